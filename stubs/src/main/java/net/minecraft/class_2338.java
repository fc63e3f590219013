// Stand-in for Minecraft (not the game's code): BlockPos.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    /**
     * Always new; Minecraft returns itself for zero offsets.
     */
    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    public class_2338 method_10093(class_2350 direction) {
        return method_10069(direction.method_10148(), direction.method_10164(), direction.method_10165());
    }

    public class_2338 method_10086(int distance) {
        return method_10069(0, distance, 0);
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
