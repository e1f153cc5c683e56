// Stand-in for Minecraft's PlayerEntity (with the Entity and LivingEntity members the mod calls).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1657 {
    private final class_1937 world;
    private final UUID uuid;
    public final String name;
    private final class_1661 inventory = new class_1661(this);
    public final Map<class_2960, Integer> stats = new HashMap<>();
    public class_1703 field_7512;

    public class_1657(class_1937 world, UUID uuid, String name) {
        this.world = world;
        this.uuid = uuid;
        this.name = name;
    }

    public class_1937 method_37908() {
        return this.world;
    }

    public MinecraftServer method_5682() {
        return this.world.method_8503();
    }

    public class_7225.class_7874 method_56673() {
        return this.world.method_30349();
    }

    public UUID method_5667() {
        return this.uuid;
    }

    public class_1661 method_31548() {
        return this.inventory;
    }

    /**
     * Always the stack in slot 0, whatever the hand; Minecraft gives the selected hotbar slot or
     * the offhand stack.
     */
    public class_1799 method_5998(class_1268 hand) {
        return this.inventory.method_5438(0);
    }

    public OptionalInt method_17355(class_3908 factory) {
        return OptionalInt.empty();
    }

    public void method_7281(class_2960 stat) {
        this.stats.merge(stat, 1, Integer::sum);
    }

    /**
     * The position is fixed at 0 here; Minecraft returns the entity's coordinates.
     */
    public double method_23317() {
        return 0.0;
    }

    public double method_23318() {
        return 0.0;
    }

    public double method_23321() {
        return 0.0;
    }
}
