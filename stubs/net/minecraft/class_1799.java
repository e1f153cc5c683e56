// Stand-in for Minecraft's ItemStack: an item and a count; stored as {id, count}.
package net.minecraft;

import java.util.Optional;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    public static final class_9139<class_9129, class_1799> field_48349 = class_9139.method_56437(
            (buf, stack) -> class_9135.field_48556.encode(buf, (class_2487) stack.method_57358(null)),
            buf -> method_57360(null, class_9135.field_48556.decode(buf)).orElse(field_8037));
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        // Empty stacks give null here; Minecraft gives air instead.
        return this.method_7960() ? null : this.item;
    }

    public boolean method_7960() {
        return this.item == null || this.count <= 0;
    }

    public int method_7947() {
        return this.method_7960() ? 0 : this.count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        this.count -= amount;
    }

    public int method_7914() {
        return this.item == null ? 64 : this.item.getMaxCount();
    }

    public void method_58408(int maxCount) {
        this.count = Math.min(this.count, maxCount);
    }

    public class_1799 method_46651(int count) {
        return this.method_7960() ? field_8037 : new class_1799(this.item, count);
    }

    public class_1799 method_7972() {
        return this.method_46651(this.count);
    }

    public class_1799 split(int amount) {
        class_1799 part = this.method_46651(Math.min(amount, this.count));
        this.count -= part.method_7947();
        return part;
    }

    public class_2561 method_7964() {
        return class_2561.method_43471(this.item.getTranslationKey());
    }

    /**
     * Empty here; Minecraft adds the crafted amount to the player's stats and lets the item react.
     */
    public void method_7982(class_1937 world, class_1657 player, int amount) {
    }

    public static boolean method_31577(class_1799 left, class_1799 right) {
        return left.method_7909() == right.method_7909();
    }

    public class_2520 method_57358(class_7225.class_7874 registries) {
        if (this.method_7960()) {
            throw new IllegalStateException("Cannot encode an empty stack");
        }
        // Only id and count are written; Minecraft also stores the stack's components.
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41178.getId(this.item).toString());
        nbt.method_10569("count", this.count);
        return nbt;
    }

    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 nbt) {
        class_2487 compound = (class_2487) nbt;
        class_1792 item = class_7923.field_41178.get(class_2960.method_60654(compound.method_10558("id")));
        return item == null ? Optional.empty() : Optional.of(new class_1799(item, compound.method_10550("count")));
    }

    @Override
    public String toString() {
        return this.method_7960() ? "empty" : this.method_7947() + " " + class_7923.field_41178.getId(this.item);
    }
}
