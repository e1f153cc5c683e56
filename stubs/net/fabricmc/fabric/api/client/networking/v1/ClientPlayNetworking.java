// Stand-in for Fabric's ClientPlayNetworking: client receivers, and sending to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /**
     * Sends from the client being served to its player on the server.
     */
    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        ServerPlayNetworking.receive(client.connection, PayloadTypeRegistry.playC2S().transport(payload));
    }

    /**
     * Hands a payload that came from the server to the client's receiver, if there is one.
     */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_310 client, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            class_310.runAs(client, () -> handler.receive(payload, new Context(client, client.field_1724)));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client, class_1657 player) {
    }
}
