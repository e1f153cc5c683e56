// Stand-in for Minecraft's RegistryByteBuf: bytes written in order, then read back in the same order.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class class_9129 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] bytes;
    private int readIndex;

    public void method_52964(boolean value) {
        this.written.write(value ? 1 : 0);
    }

    public void method_53002(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            this.written.write(value >> shift);
        }
    }

    public void method_52941(float value) {
        this.method_53002(Float.floatToIntBits(value));
    }

    /**
     * Unlike Netty's writeBytes, which writes only the bytes, this stub first writes their length
     * as a four-byte int, which readBytes reads back first.
     */
    public void writeBytes(byte[] value) {
        this.method_53002(value.length);
        this.written.writeBytes(value);
    }

    public boolean readBoolean() {
        return this.next() != 0;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = value << 8 | this.next();
        }
        return value;
    }

    public float readFloat() {
        return Float.intBitsToFloat(this.readInt());
    }

    public byte[] readBytes() {
        int length = this.readInt();
        this.readIndex += length;
        if (this.readIndex > this.bytes.length) {
            throw new IndexOutOfBoundsException("read past the end of the buffer");
        }
        return Arrays.copyOfRange(this.bytes, this.readIndex - length, this.readIndex);
    }

    public boolean isReadable() {
        return this.readIndex < this.written.size();
    }

    private int next() {
        if (this.bytes == null) {
            this.bytes = this.written.toByteArray();
        }
        if (this.readIndex >= this.bytes.length) {
            throw new IndexOutOfBoundsException("read past the end of the buffer");
        }
        return this.bytes[this.readIndex++] & 0xFF;
    }
}
