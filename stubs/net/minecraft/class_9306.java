// Stand-in for Minecraft's TradedItem: an item and a count wanted in a trade.
package net.minecraft;

import java.util.Optional;

public record class_9306(class_1792 item, int comp_2425, class_1799 comp_2427) {
    public static final class_9139<class_9129, class_9306> field_49394 = class_9139.method_56437(
            (buf, tradedItem) -> class_1799.field_48349.encode(buf, tradedItem.comp_2427()),
            buf -> {
                class_1799 stack = class_1799.field_48349.decode(buf);
                return new class_9306(stack.method_7909(), stack.method_7947());
            });
    public static final class_9139<class_9129, Optional<class_9306>> field_49395 = class_9139.method_56437(
            (buf, tradedItem) -> {
                buf.method_52964(tradedItem.isPresent());
                tradedItem.ifPresent(value -> field_49394.encode(buf, value));
            },
            buf -> buf.readBoolean() ? Optional.of(field_49394.decode(buf)) : Optional.empty());

    public class_9306(class_1792 item, int count) {
        this(item, count, new class_1799(item, count));
    }

    /**
     * Compares only the item; Minecraft's TradedItem also tests the stack's components against its
     * component predicate.
     */
    public boolean method_57552(class_1799 stack) {
        return stack.method_7909() == this.item;
    }
}
