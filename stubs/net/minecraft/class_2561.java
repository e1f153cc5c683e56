// Stand-in for Minecraft's Text: a translation key with arguments, resolved through the lang files loaded.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills in arguments with String.format, so any Java format spec works and a bad one throws, while
 * Minecraft's translations take only %s and %n$s and show the translation unformatted when
 * formatting fails.
 */
public final class class_2561 {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String key;
    private final Object[] args;

    private class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    /**
     * Loads assets/NAMESPACE/lang/en_us.json from the class path, when there is one.
     */
    public static void loadLanguage(String namespace) {
        try (InputStream in = class_2561.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() { }.getType()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getString() {
        return String.format(LANGUAGE.getOrDefault(this.key, this.key), this.args);
    }

    @Override
    public String toString() {
        return this.getString();
    }
}
