// Stand-in for Minecraft's NbtCompound: typed values by key; a missing key reads as the game's default.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Reads back only a value stored as the same Java type, so an int read of a stored float gives 0
 * here, while Minecraft's compound converts any stored number; the list getter ignores its type
 * argument, and toBytes and fromBytes use Java serialization, not the game's NBT format.
 */
public class class_2487 implements class_2520 {
    private final Map<String, Serializable> values = new HashMap<>();

    public boolean method_10545(String key) {
        return this.values.containsKey(key);
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return this.values.put(key, element) instanceof class_2520 previous ? previous : null;
    }

    public void method_10569(String key, int value) {
        this.values.put(key, value);
    }

    public void method_10548(String key, float value) {
        this.values.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        this.values.put(key, value);
    }

    public void method_10582(String key, String value) {
        this.values.put(key, value);
    }

    public int method_10550(String key) {
        return this.values.get(key) instanceof Integer value ? value : 0;
    }

    public float method_10583(String key) {
        return this.values.get(key) instanceof Float value ? value : 0.0F;
    }

    public boolean method_10577(String key) {
        return this.values.get(key) instanceof Boolean value && value;
    }

    public String method_10558(String key) {
        return this.values.get(key) instanceof String value ? value : "";
    }

    public class_2487 method_10562(String key) {
        return this.values.get(key) instanceof class_2487 value ? value : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        return this.values.get(key) instanceof class_2499 value ? value : new class_2499();
    }

    /**
     * Reads a UUID stored in its int-array form; any other value is refused.
     */
    public UUID method_25926(String key) {
        if (!(this.values.get(key) instanceof int[] value) || value.length != 4) {
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4 at " + key);
        }
        return new UUID((long) value[0] << 32 | value[1] & 0xFFFFFFFFL, (long) value[2] << 32 | value[3] & 0xFFFFFFFFL);
    }

    public byte[] toBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(this);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    public static class_2487 fromBytes(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (class_2487) in.readObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
