// Stand-in for Minecraft's RegistryWrapper; items resolve through the global registries here.
package net.minecraft;

public interface class_7225 {
    // Stand-in for RegistryWrapper.WrapperLookup.
    interface class_7874 {
    }
}
