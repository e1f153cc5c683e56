// Stand-in for Fabric's ServerTickEvents: the server fires START_SERVER_TICK at the start of each tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    public static final Event<StartTick> START_SERVER_TICK = new Event<>(listeners -> server -> {
        for (StartTick listener : listeners) {
            listener.onStartTick(server);
        }
    });

    public interface StartTick {
        void onStartTick(MinecraftServer server);
    }
}
