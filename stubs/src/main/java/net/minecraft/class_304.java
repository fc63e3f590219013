// Stand-in for Minecraft (not the game's code): KeyBinding.
package net.minecraft;

public class class_304 {
    public final String translationKey;
    public final int code;
    public final String category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    /** The keyboard's event: a press counts once for wasPressed, and the key stays down until released. */
    public void onKey(boolean down) {
        if (down) {
            timesPressed++;
        }
        pressed = down;
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }
}
