// Stand-in for Minecraft (not the game's code): PacketByteBuf, over a Netty buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2540 {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    public boolean readBoolean() {
        return parent.readBoolean();
    }

    public class_2540 method_52964(boolean value) {
        parent.writeBoolean(value);
        return this;
    }

    /**
     * Reads a fixed four-byte int; Minecraft encodes enum ordinals as VarInts.
     */
    public <T extends Enum<T>> T method_10818(Class<T> enumClass) {
        return enumClass.getEnumConstants()[parent.readInt()];
    }

    public class_2540 method_10817(Enum<?> value) {
        parent.writeInt(value.ordinal());
        return this;
    }

    public ByteBuf copy() {
        return parent.copy();
    }
}
