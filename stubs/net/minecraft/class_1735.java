// Stand-in for Minecraft's Slot: one stack of an inventory, placed at x, y within a screen.
package net.minecraft;

public class class_1735 {
    public final class_1263 inventory;
    private final int index;
    public final int x;
    public final int y;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public class_1799 method_7677() {
        return this.inventory.method_5438(this.index);
    }

    public boolean method_7681() {
        return !this.method_7677().method_7960();
    }

    public void method_53512(class_1799 stack) {
        this.inventory.method_5447(this.index, stack);
        this.method_7668();
    }

    public void method_7668() {
        this.inventory.method_5431();
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public class_1799 method_7671(int amount) {
        return this.inventory.method_5434(this.index, amount);
    }

    public void method_7667(class_1657 player, class_1799 stack) {
        this.method_7668();
    }

    public void method_7670(class_1799 newStack, class_1799 originalStack) {
        int amount = originalStack.method_7947() - newStack.method_7947();
        if (amount > 0) {
            this.method_7678(originalStack, amount);
        }
    }

    protected void method_7678(class_1799 stack, int amount) {
    }

    protected void method_7669(class_1799 stack) {
    }

    public int getMaxItemCount(class_1799 stack) {
        return Math.min(this.inventory.method_58350(stack), stack.method_7914());
    }

    /**
     * Takes up to amount from the slot and lets the slot react to the taking.
     */
    public class_1799 takeStackRange(int amount, class_1657 player) {
        // Minecraft's version first checks that the player may take from the slot; this stub takes
        // without that check.
        class_1799 taken = this.method_7671(amount);
        if (!taken.method_7960()) {
            this.method_7667(player, taken);
        }
        return taken;
    }

    /**
     * Puts as much of the stack as the slot takes into it and returns what is left.
     */
    public class_1799 insertStack(class_1799 stack) {
        if (stack.method_7960() || !this.method_7680(stack)) {
            return stack;
        }
        class_1799 held = this.method_7677();
        int amount = Math.min(stack.method_7947(), this.getMaxItemCount(stack) - held.method_7947());
        if (held.method_7960()) {
            this.method_53512(stack.split(amount));
        } else if (class_1799.method_31577(held, stack) && amount > 0) {
            stack.method_7934(amount);
            held.method_7939(held.method_7947() + amount);
            this.method_53512(held);
        }
        return stack;
    }
}
