// Stand-in for Minecraft's ServerPlayerEntity: opens screens on the server and on its own client.
package net.minecraft;

import java.util.OptionalInt;
import java.util.UUID;

/**
 * Opens the matching client screen directly within the same call, while Minecraft sends the client
 * a packet to open it.
 */
public class class_3222 extends class_1657 {
    public class_310 client;
    private int screenHandlerSyncId;

    public class_3222(class_3218 world, UUID uuid, String name) {
        super(world, uuid, name);
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (this.field_7512 != null) {
            this.field_7512.method_7595(this);
        }
        this.screenHandlerSyncId = this.screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(this.screenHandlerSyncId, this.method_31548(), this);
        if (handler == null) {
            return OptionalInt.empty();
        }
        this.field_7512 = handler;
        class_310.runAs(this.client, () -> class_3929.open(handler.type, this.client, handler.syncId, factory.getDisplayName()));
        return OptionalInt.of(handler.syncId);
    }
}
