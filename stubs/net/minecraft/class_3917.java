// Stand-in for Minecraft's ScreenHandlerType: creates the client's handler through its factory.
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final class_3918<T> factory;

    public class_3917(class_3918<T> factory, class_7699 requiredFeatures) {
        this.factory = factory;
    }

    public T create(int syncId, class_1661 playerInventory) {
        return this.factory.create(syncId, playerInventory);
    }

    // Stand-in for ScreenHandlerType.Factory.
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
