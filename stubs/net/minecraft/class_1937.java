// Stand-in for Minecraft's World: a server world or a client world.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final boolean field_9236;
    private final MinecraftServer server;
    private final class_7225.class_7874 registries = new class_7225.class_7874() {
    };

    public class_1937(boolean isClient, MinecraftServer server) {
        this.field_9236 = isClient;
        this.server = server;
    }

    public boolean method_8608() {
        return this.field_9236;
    }

    public MinecraftServer method_8503() {
        return this.server;
    }

    public class_7225.class_7874 method_30349() {
        return this.registries;
    }

    /**
     * Nothing is heard here: the stand-in has no sound.
     */
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
    }
}
