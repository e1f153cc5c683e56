// Stand-in for Minecraft's HandledScreens: the screen provider of each handler type, used to open screens.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    public static <M extends class_1703, U extends class_465<M>> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        PROVIDERS.put(type, provider);
    }

    /**
     * Creates the client's handler and its screen, makes them current and opens the screen in a
     * window of 427 by 240.
     */
    @SuppressWarnings("unchecked")
    public static <T extends class_1703> void open(class_3917<T> type, class_310 client, int syncId, class_2561 title) {
        class_3930<T, ?> provider = (class_3930<T, ?>) PROVIDERS.get(type);
        if (provider == null) {
            throw new IllegalStateException("No screen registered for the handler type " + class_7923.field_41187.getId(type));
        }
        T handler = type.create(syncId, client.field_1724.method_31548());
        class_437 screen = provider.create(handler, client.field_1724.method_31548(), title);
        client.field_1724.field_7512 = handler;
        client.field_1755 = screen;
        screen.init(client, 427, 240);
    }

    // Stand-in for HandledScreens.Provider.
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 playerInventory, class_2561 title);
    }
}
