// Stand-in for Minecraft (not the game's code): Direction, in the game's order.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0, "down"),
    field_11036(0, 1, 0, "up"),
    field_11043(0, 0, -1, "north"),
    field_11035(0, 0, 1, "south"),
    field_11039(-1, 0, 0, "west"),
    field_11034(1, 0, 0, "east");

    private final int x, y, z;
    /**
     * Minecraft's Direction keeps this name private, read through getName().
     */
    public final String id;

    class_2350(int x, int y, int z, String id) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.id = id;
    }

    public int method_10148() {
        return x;
    }

    public int method_10164() {
        return y;
    }

    public int method_10165() {
        return z;
    }
}
