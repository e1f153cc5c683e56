// Stand-in for Minecraft's Screen: a title and a window size; its mouse events do nothing by default.
package net.minecraft;

public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /**
     * Opens the screen in a window of the given size, as the client does.
     */
    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.textRenderer;
        this.field_22789 = width;
        this.field_22790 = height;
        this.method_25426();
    }

    public class_2561 getTitle() {
        return this.field_22785;
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }
}
