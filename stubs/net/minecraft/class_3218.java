// Stand-in for Minecraft's ServerWorld: a server world with its persistent states.
package net.minecraft;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, Path worldFolder) {
        super(false, server);
        this.persistentStateManager = new class_26(worldFolder.resolve("data"), this.method_30349());
    }

    public class_26 method_17983() {
        return this.persistentStateManager;
    }
}
