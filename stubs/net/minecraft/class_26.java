// Stand-in for Minecraft's PersistentStateManager: states kept as data/KEY.dat under the world folder.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores each state as Java-serialized bytes, not as the game's compressed NBT with a data
 * version, and a failed read throws here, while Minecraft logs the error and creates the state
 * anew.
 */
public class class_26 {
    private final Path directory;
    private final class_7225.class_7874 registries;
    private final Map<String, class_18> loadedStates = new HashMap<>();

    public class_26(Path directory, class_7225.class_7874 registries) {
        this.directory = directory;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) this.loadedStates.computeIfAbsent(id, key -> {
            Path file = this.directory.resolve(key + ".dat");
            try {
                return Files.exists(file)
                        ? type.deserializer().apply(class_2487.fromBytes(Files.readAllBytes(file)), this.registries)
                        : type.constructor().get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() {
        try {
            Files.createDirectories(this.directory);
            for (Map.Entry<String, class_18> entry : this.loadedStates.entrySet()) {
                if (entry.getValue().isDirty()) {
                    byte[] bytes = entry.getValue().method_75(new class_2487(), this.registries).toBytes();
                    Files.write(this.directory.resolve(entry.getKey() + ".dat"), bytes);
                    entry.getValue().setDirty(false);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
