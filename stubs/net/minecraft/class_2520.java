// Stand-in for Minecraft's NbtElement: a value that a compound or a list holds.
package net.minecraft;

import java.io.Serializable;

public interface class_2520 extends Serializable {
}
