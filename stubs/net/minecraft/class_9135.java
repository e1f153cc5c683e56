// Stand-in for Minecraft's PacketCodecs: the codecs of plain values the mod's payloads use.
package net.minecraft;

import java.nio.charset.StandardCharsets;

public class class_9135 {
    public static final class_9139<class_9129, Boolean> field_48547 = class_9139.method_56437(
            class_9129::method_52964, class_9129::readBoolean);
    public static final class_9139<class_9129, Integer> field_49675 = class_9139.method_56437(
            class_9129::method_53002, class_9129::readInt);
    /**
     * Minecraft prefixes a VarInt length and caps string length; this writes a four-byte length,
     * uncapped.
     */
    public static final class_9139<class_9129, String> field_48554 = class_9139.method_56437(
            (buf, value) -> buf.writeBytes(value.getBytes(StandardCharsets.UTF_8)),
            buf -> new String(buf.readBytes(), StandardCharsets.UTF_8));
    public static final class_9139<class_9129, class_2487> field_48556 = class_9139.method_56437(
            (buf, value) -> buf.writeBytes(value.toBytes()), buf -> class_2487.fromBytes(buf.readBytes()));
}
