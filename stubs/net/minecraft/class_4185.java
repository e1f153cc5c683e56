// Stand-in for Minecraft's ButtonWidget (with the ClickableWidget and Widget members the mod calls).
package net.minecraft;

/**
 * Has no active flag and plays no click sound when pressed, draws the message at x + 4, y + 6
 * instead of centring it, always uses the plain button sprite, even when hovered, and ignores the
 * narration supplier, all unlike Minecraft's button.
 */
public class class_4185 {
    public static final class_7841 field_40754 = () -> { };
    private final class_2561 message;
    private final class_4241 onPress;
    private int x;
    private int y;
    private int width;
    private final int height;
    protected boolean field_22762;
    public boolean field_22764 = true;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narrationSupplier) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public int method_46426() {
        return this.x;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public int method_25368() {
        return this.width;
    }

    public void method_25358(int width) {
        this.width = width;
    }

    public boolean method_25367() {
        return this.field_22762;
    }

    private boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (this.field_22764) {
            this.field_22762 = this.isMouseOver(mouseX, mouseY);
            context.method_52706(class_1921::method_62277, class_2960.method_60656("widget/button"), this.x, this.y, this.width, this.height);
            if (!this.message.getString().isEmpty()) {
                context.method_51439(new class_327(), this.message, this.x + 4, this.y + 6, 0xFFFFFF, true);
            }
        }
    }

    /**
     * Presses the button when it is visible and the left button hits it.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.field_22764 && button == 0 && this.isMouseOver(mouseX, mouseY)) {
            this.onPress.onPress(this);
            return true;
        }
        return false;
    }

    // Stand-in for ButtonWidget.PressAction.
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    // Stand-in for ButtonWidget.NarrationSupplier: the stand-in narrates nothing.
    public interface class_7841 {
        void narrate();
    }

    // Stand-in for ButtonWidget.Builder: a button 150 by 20 at 0, 0.
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_4185 method_46431() {
            return new class_4185(0, 0, 150, 20, this.message, this.onPress, field_40754);
        }
    }
}
