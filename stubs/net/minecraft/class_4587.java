// Stand-in for Minecraft's MatrixStack: the renderer stand-in draws nothing, so nothing is transformed.
package net.minecraft;

public class class_4587 {
    public void method_22903() {
    }

    public void method_22909() {
    }

    public void method_46416(float x, float y, float z) {
    }
}
