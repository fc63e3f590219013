// Stand-in for Minecraft (not the game's code): Entity.
package net.minecraft;

public abstract class class_1297 {
    protected final class_2945 field_6011;
    private final class_1937 world;
    public boolean sneaking;
    public class_2350 facing = class_2350.field_11043;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.world = world;
        this.field_6011 = new class_2945(this);
        method_5693();
    }

    protected abstract void method_5693();

    public class_1937 method_37908() {
        return world;
    }

    public class_2945 method_5841() {
        return field_6011;
    }

    public boolean method_5715() {
        return sneaking;
    }

    /**
     * A plain field here; Minecraft derives this facing from the yaw.
     */
    public class_2350 method_5735() {
        return facing;
    }

    public abstract class_2561 method_5477();
}
