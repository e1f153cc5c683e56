// Stand-in for Minecraft's PacketCodec: encodes a value into a buffer and decodes it back.
package net.minecraft;

import java.util.function.Function;

public interface class_9139<B, V> {
    void encode(B buf, V value);

    V decode(B buf);

    static <B, V> class_9139<B, V> method_56437(class_9142<B, V> encoder, class_9141<B, V> decoder) {
        return new class_9139<>() {
            public void encode(B buf, V value) {
                encoder.encode(buf, value);
            }

            public V decode(B buf) {
                return decoder.decode(buf);
            }
        };
    }

    static <B, C, T> class_9139<B, C> method_56434(class_9139<? super B, T> codec, Function<C, T> from, Function<T, C> to) {
        return method_56437((buf, value) -> codec.encode(buf, from.apply(value)), buf -> to.apply(codec.decode(buf)));
    }
}
