// Stand-in for Minecraft (not the game's code): PlayerEntity.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final String name;
    public boolean creative;

    protected class_1657(class_1937 world, String name) {
        super(null, world);
        this.name = name;
    }

    /** initDataTracker: the player's own values; PlayerEntityMixin adds the mod's at its end. */
    @Override
    protected void method_5693() {
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 method_6047() {
        return inventory.main.get(0);
    }

    public boolean method_7337() {
        return creative;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public abstract void method_7353(class_2561 message, boolean overlay);
}
