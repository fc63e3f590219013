// Stand-in for Minecraft (not the game's code): LivingEntity.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    public class_1268 method_6058() {
        return class_1268.field_5808;
    }

    /** Shows the breaking tool's particles to others; nothing to show here. */
    public void method_20236(class_1268 hand) {
    }
}
