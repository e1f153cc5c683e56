// Stand-in for Fabric Loader: reads every fabric.mod.json on the class path and hands out its entrypoints by key.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static FabricLoader instance;
    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    this.mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) {
            instance = new FabricLoader();
        }
        return instance;
    }

    public List<String> getModIds() {
        return this.mods.stream().map(mod -> mod.get("id").getAsString()).toList();
    }

    /**
     * A new instance of each class declared under the key, a plain name or an object with "value".
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : this.mods) {
            JsonObject declared = mod.getAsJsonObject("entrypoints");
            if (declared == null || !declared.has(key)) {
                continue;
            }
            for (JsonElement entry : declared.getAsJsonArray(key)) {
                String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    // Each call builds fresh instances, while Fabric Loader creates each
                    // entrypoint once and hands back the same object on later calls. A class that
                    // cannot be created fails here with IllegalStateException rather than Fabric's
                    // entrypoint exception.
                    entrypoints.add(type.cast(Class.forName(className).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create the entrypoint " + className, e);
                }
            }
        }
        return entrypoints;
    }
}
