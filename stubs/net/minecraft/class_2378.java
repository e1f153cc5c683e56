// Stand-in for Minecraft's Registry: values stored by id, looked up either way.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Registering an id again overwrites it here, while Minecraft's registry throws on a duplicate
 * key.
 */
public class class_2378<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public T get(class_2960 id) {
        return this.byId.get(id);
    }

    public class_2960 getId(T entry) {
        return this.ids.get(entry);
    }
}
