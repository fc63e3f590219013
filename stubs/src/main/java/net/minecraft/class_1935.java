// Stand-in for Minecraft (not the game's code): ItemConvertible.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
