// Stand-in for Minecraft's Item: a max stack count and the registry key given to its settings.
package net.minecraft;

public class class_1792 {
    private final int maxCount;
    private final class_5321<class_1792> key;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.key = settings.key;
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.PASS;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public String getTranslationKey() {
        // Slashes in the path stay as they are, where Minecraft turns them into dots.
        return "item." + this.key.value().namespace() + "." + this.key.value().path();
    }

    // Stand-in for Item.Settings.
    public static class class_1793 {
        private int maxCount = 64;
        private class_5321<class_1792> key;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }
    }
}
