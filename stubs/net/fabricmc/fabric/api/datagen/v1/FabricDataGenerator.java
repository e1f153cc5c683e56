// Stand-in for Fabric's FabricDataGenerator: the mod adds no providers, so it holds none.
package net.fabricmc.fabric.api.datagen.v1;

public final class FabricDataGenerator {
}
