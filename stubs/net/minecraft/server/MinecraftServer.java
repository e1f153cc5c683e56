// Stand-in for Minecraft's MinecraftServer: the overworld, its players, its tasks and its ticks.
package net.minecraft.server;

import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_7225;

public class MinecraftServer {
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();

    public MinecraftServer(Path worldFolder) {
        this.overworld = new class_3218(this, worldFolder);
    }

    public class_3218 method_30002() {
        return this.overworld;
    }

    public class_7225.class_7874 method_30611() {
        return this.overworld.method_30349();
    }

    public class_3324 method_3760() {
        return this.playerManager;
    }

    /**
     * Runs the task on the server thread, which here is the caller's.
     */
    public void execute(Runnable task) {
        task.run();
    }

    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
    }

    public void save() {
        this.overworld.method_17983().save();
    }
}
