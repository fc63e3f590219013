// Stand-in for Minecraft (not the game's code): Hand.
package net.minecraft;

public enum class_1268 {
    field_5808
}
