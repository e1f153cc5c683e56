/*
 * Network payload carrying one class_2487 value under the id "postman-mod:create_hdv_trade". CODEC
 * pairs class_9135.field_48556 with the record accessor and constructor, so encoding writes the
 * value and decoding rebuilds the record.
 */
package fr.cyvono.postman.packets;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record CreateTradePayload(class_2487 hdvTradeOffer) implements class_8710 {
    public static final class_8710.class_9154<CreateTradePayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655("postman-mod", "create_hdv_trade"));
    public static final class_9139<class_9129, CreateTradePayload> CODEC = class_9139
            .method_56434(class_9135.field_48556, CreateTradePayload::hdvTradeOffer, CreateTradePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
