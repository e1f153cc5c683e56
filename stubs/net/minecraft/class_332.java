// Stand-in for Minecraft's DrawContext (the renderer): draws nothing and prints a line for each call.
package net.minecraft;

import java.io.PrintStream;
import java.util.function.Function;

/**
 * Ignores the texture size and the u, v offset in the sprite-region call and draws the whole
 * sprite; prints only the count for a stack overlay, without Minecraft's durability bar and
 * cooldown; and prints only the name for an item tooltip, not its full tooltip lines.
 */
public class class_332 {
    private final PrintStream out;
    private final class_4587 matrices = new class_4587();

    public class_332(PrintStream out) {
        this.out = out;
    }

    public class_4587 method_51448() {
        return this.matrices;
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        this.out.printf("text \"%s\" at %d,%d%n", text.getString(), x, y);
        return x + textRenderer.method_27525(text);
    }

    public void method_25290(Function<class_2960, class_1921> renderLayers, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        this.draw("texture", texture, "assets/" + texture.namespace() + "/" + texture.path(), x, y, width, height);
    }

    public void method_52706(Function<class_2960, class_1921> renderLayers, class_2960 sprite, int x, int y, int width, int height) {
        this.draw("sprite", sprite, "assets/" + sprite.namespace() + "/textures/gui/sprites/" + sprite.path() + ".png", x, y, width, height);
    }

    public void method_52708(Function<class_2960, class_1921> renderLayers, class_2960 sprite, int textureWidth, int textureHeight, int u, int v, int x, int y, int width, int height) {
        this.method_52706(renderLayers, sprite, x, y, width, height);
    }

    /**
     * The game's own art isn't here, so only a missing postman-mod resource is marked.
     */
    private void draw(String kind, class_2960 id, String resource, int x, int y, int width, int height) {
        boolean missing = id.namespace().equals("postman-mod") && class_332.class.getClassLoader().getResource(resource) == null;
        this.out.printf("%s %s at %d,%d size %dx%d%s%n", kind, id, x, y, width, height, missing ? " MISSING" : "");
    }

    public void method_51445(class_1799 stack, int x, int y) {
        this.out.printf("item %s at %d,%d%n", stack, x, y);
    }

    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        this.method_51432(textRenderer, stack, x, y, null);
    }

    public void method_51432(class_327 textRenderer, class_1799 stack, int x, int y, String countOverride) {
        if (!stack.method_7960() && (countOverride != null || stack.method_7947() != 1)) {
            this.out.printf("count \"%s\" at %d,%d%n", countOverride == null ? stack.method_7947() : countOverride, x, y);
        }
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        this.out.printf("tooltip \"%s\" at %d,%d%n", text.getString(), x, y);
    }

    public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) {
        this.out.printf("tooltip %s \"%s\" at %d,%d%n", stack, stack.method_7964().getString(), x, y);
    }
}
