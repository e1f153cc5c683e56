// Stand-in for Minecraft's MinecraftClient: one client a player, the one being served answering getInstance.
package net.minecraft;

public class class_310 {
    private static class_310 current;
    public final class_1937 field_1687;
    public final class_1657 field_1724;
    public final class_3222 connection;
    public final class_327 textRenderer = new class_327();
    public class_437 field_1755;

    public class_310(class_1937 world, class_1657 player, class_3222 connection) {
        this.field_1687 = world;
        this.field_1724 = player;
        this.connection = connection;
    }

    public static class_310 method_1551() {
        return current;
    }

    /**
     * Runs the task as the given client, then hands back to the one served before.
     */
    public static void runAs(class_310 client, Runnable task) {
        class_310 previous = current;
        current = client;
        try {
            task.run();
        } finally {
            current = previous;
        }
    }
}
