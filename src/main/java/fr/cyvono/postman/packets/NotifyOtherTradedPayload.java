/*
 * Network payload carrying one boolean under "postman-mod:notify_others". CODEC links
 * class_9135.field_48547 to the record accessor and constructor, so the flag is the whole wire
 * content, and method_56479 returns ID.
 */
package fr.cyvono.postman.packets;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record NotifyOtherTradedPayload(boolean notifyOthers) implements class_8710 {
    public static final class_8710.class_9154<NotifyOtherTradedPayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655("postman-mod", "notify_others"));
    public static final class_9139<class_9129, NotifyOtherTradedPayload> CODEC = class_9139
            .method_56434(class_9135.field_48547, NotifyOtherTradedPayload::notifyOthers, NotifyOtherTradedPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
