// Stand-in for Minecraft's ScreenHandler: numbered slots, the cursor stack and slot clicks.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.of();
    public final class_3917<?> type;
    public final int syncId;
    public class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    public abstract boolean method_7597(class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int slot);

    protected class_1735 method_7621(class_1735 slot) {
        this.field_7761.add(slot);
        return slot;
    }

    /**
     * Adds the 27 main inventory slots, then the 9 hotbar slots below them.
     */
    protected void method_61624(class_1263 playerInventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                this.method_7621(new class_1735(playerInventory, 9 + row * 9 + column, left + column * 18, top + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            this.method_7621(new class_1735(playerInventory, column, left + column * 18, top + 58));
        }
    }

    public class_1735 method_7611(int index) {
        return this.field_7761.get(index);
    }

    /**
     * The revision is ignored here; Minecraft stores it as the handler's revision.
     */
    public void method_7619(int slot, int revision, class_1799 stack) {
        this.method_7611(slot).method_53512(stack);
    }

    /**
     * Empty here; Minecraft sends the changed contents to the client.
     */
    public void method_7609(class_1263 inventory) {
    }

    public boolean method_7613(class_1799 stack, class_1735 slot) {
        return true;
    }

    public void method_7595(class_1657 player) {
        if (!this.cursorStack.method_7960()) {
            player.method_31548().method_7398(this.cursorStack);
            this.cursorStack = class_1799.field_8037;
        }
    }

    /**
     * Merges the stack into the matching stacks of slots start to end (exclusive), then into empty
     * slots that accept it, from the last slot when fromLast. True when anything moved.
     */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = this.field_7761.get(fromLast ? end - 1 - n : start + n);
                class_1799 held = slot.method_7677();
                if (pass == 0 && !held.method_7960() && class_1799.method_31577(stack, held)) {
                    int amount = Math.min(stack.method_7947(), slot.getMaxItemCount(held) - held.method_7947());
                    if (amount > 0) {
                        stack.method_7934(amount);
                        held.method_7939(held.method_7947() + amount);
                        slot.method_7668();
                        moved = true;
                    }
                } else if (pass == 1 && held.method_7960() && slot.method_7680(stack)) {
                    // Unlike Minecraft, which fills only the first empty slot that accepts the
                    // stack and then stops, this keeps filling empty slots until the stack is used
                    // up.
                    slot.method_53512(stack.split(slot.getMaxItemCount(stack)));
                    moved = true;
                }
            }
        }
        return moved;
    }

    /**
     * A left click on a slot: pick up, put down, merge or swap with the cursor; with shift, a quick
     * move repeated while it hands back the item that stays in the slot.
     */
    public void clickSlot(int index, boolean shift, class_1657 player) {
        // Only a left click and a shift click are modelled; Minecraft's slot click also handles
        // right clicks, drags, throws and other action types.
        class_1735 slot = this.method_7611(index);
        if (shift) {
            class_1799 moved = this.method_7601(player, index);
            while (!moved.method_7960() && class_1799.method_31577(slot.method_7677(), moved)) {
                moved = this.method_7601(player, index);
            }
            return;
        }
        class_1799 held = slot.method_7677();
        if (this.cursorStack.method_7960()) {
            this.cursorStack = slot.takeStackRange(held.method_7947(), player);
        } else if (slot.method_7680(this.cursorStack)) {
            if (held.method_7960() || class_1799.method_31577(held, this.cursorStack)) {
                this.cursorStack = slot.insertStack(this.cursorStack);
            } else if (this.cursorStack.method_7947() <= slot.getMaxItemCount(this.cursorStack)) {
                slot.method_53512(this.cursorStack);
                this.cursorStack = held;
            }
        } else if (class_1799.method_31577(held, this.cursorStack)
                && held.method_7947() + this.cursorStack.method_7947() <= this.cursorStack.method_7914()) {
            class_1799 taken = slot.takeStackRange(held.method_7947(), player);
            this.cursorStack.method_7939(this.cursorStack.method_7947() + taken.method_7947());
        }
    }
}
