// Stand-in for Fabric's PayloadTypeRegistry: the codec of each payload id, one registry a direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry("client to server");
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry("server to client");
    private final String direction;
    private final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String direction) {
        this.direction = direction;
    }

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        this.codecs.put(id, codec);
    }

    /**
     * Encodes the payload with its registered codec and decodes it on the other side, as the
     * connection does; a payload whose type isn't registered for this direction can't be sent.
     */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T transport(T payload) {
        class_9139<class_9129, T> codec = (class_9139<class_9129, T>) this.codecs.get(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + payload.method_56479().id() + " is not registered " + this.direction);
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        T decoded = codec.decode(buf);
        if (buf.isReadable()) {
            throw new IllegalStateException("Payload " + payload.method_56479().id() + " was larger than its codec read");
        }
        return decoded;
    }
}
