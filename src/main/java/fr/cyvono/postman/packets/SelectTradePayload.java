/*
 * Network payload carrying one int recipe index under "postman-mod:select_trade". CODEC maps it
 * with class_9135.field_49675 through the accessor and constructor, and method_56479 returns ID.
 */
package fr.cyvono.postman.packets;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SelectTradePayload(int recipeIndex) implements class_8710 {
    public static final class_8710.class_9154<SelectTradePayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655("postman-mod", "select_trade"));
    public static final class_9139<class_9129, SelectTradePayload> CODEC = class_9139
            .method_56434(class_9135.field_49675, SelectTradePayload::recipeIndex, SelectTradePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
