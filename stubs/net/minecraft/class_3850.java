// Stand-in for Minecraft's VillagerData: the experience bounds of the trade levels 1 to 5.
package net.minecraft;

public class class_3850 {
    private static final int[] LEVEL_BASE_EXPERIENCE = {0, 10, 70, 150, 250};

    public static boolean method_19196(int level) {
        return level >= 1 && level < 5;
    }

    public static int method_19194(int level) {
        return method_19196(level) ? LEVEL_BASE_EXPERIENCE[level - 1] : 0;
    }

    public static int method_19195(int level) {
        return method_19196(level) ? LEVEL_BASE_EXPERIENCE[level] : 0;
    }
}
