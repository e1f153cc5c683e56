// Stand-in for Minecraft's Stats: the stats the mod counts.
package net.minecraft;

public class class_3468 {
    public static final class_2960 field_15378 = class_2960.method_60656("traded_with_villager");
}
