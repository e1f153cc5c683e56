/*
 * Network payload carrying one trade id string under "postman-mod:select_hdv_trade". On the server
 * side, HdvScreenHandler.selectTradeToBuy sends one to its player with the id it was given.
 */
package fr.cyvono.postman.packets;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SelectHdvTradePayload(String hdvTradeId) implements class_8710 {
    public static final class_8710.class_9154<SelectHdvTradePayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655("postman-mod", "select_hdv_trade"));
    public static final class_9139<class_9129, SelectHdvTradePayload> CODEC = class_9139
            .method_56434(class_9135.field_48554, SelectHdvTradePayload::hdvTradeId, SelectHdvTradePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
