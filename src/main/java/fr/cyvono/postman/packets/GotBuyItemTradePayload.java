/*
 * Network payload carrying one trade id string under "postman-mod:got_buy_item". CODEC reads and
 * writes that string through class_9135.field_48554, the accessor and the constructor, and
 * method_56479 returns ID.
 */
package fr.cyvono.postman.packets;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record GotBuyItemTradePayload(String tradeId) implements class_8710 {
    public static final class_8710.class_9154<GotBuyItemTradePayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655("postman-mod", "got_buy_item"));
    public static final class_9139<class_9129, GotBuyItemTradePayload> CODEC = class_9139
            .method_56434(class_9135.field_48554, GotBuyItemTradePayload::tradeId, GotBuyItemTradePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
