// Stand-in for Minecraft's HandledScreen: a screen over a handler, its background centred in the window.
package net.minecraft;

/**
 * Draws only the title, at 8, 6, in the foreground and leaves out the player-inventory label; the
 * render skips slot highlights and the cursor stack; and the tooltip tests every slot against the
 * point, while Minecraft uses only the focused slot.
 */
public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected final class_2561 field_29347 = class_2561.method_43471("container.inventory");
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected int field_25269 = 8;
    protected int field_25270;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(this.field_22793, this.field_22785, 8, 6, 4210752, false);
    }

    /**
     * Background, then the slots' stacks, then the foreground, drawn relative to the background.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_2389(context, delta, mouseX, mouseY);
        for (class_1735 slot : this.field_2797.field_7761) {
            if (slot.method_7681()) {
                context.method_51445(slot.method_7677(), this.field_2776 + slot.x, this.field_2800 + slot.y);
                context.method_51431(this.field_22793, slot.method_7677(), this.field_2776 + slot.x, this.field_2800 + slot.y);
            }
        }
        this.method_2388(context, mouseX, mouseY);
    }

    protected boolean method_2378(int x, int y, int width, int height, double pointX, double pointY) {
        pointX -= this.field_2776;
        pointY -= this.field_2800;
        return pointX >= x - 1 && pointX < x + width + 1 && pointY >= y - 1 && pointY < y + height + 1;
    }

    protected void method_2380(class_332 context, int x, int y) {
        for (class_1735 slot : this.field_2797.field_7761) {
            if (this.field_2797.cursorStack.method_7960() && slot.method_7681() && this.method_2378(slot.x, slot.y, 16, 16, x, y)) {
                context.method_51446(this.field_22793, slot.method_7677(), x, y);
            }
        }
    }
}
