package com.example.chainmining.mining;

import net.minecraft.class_2561;

public enum MiningMode {
    /**
     * Declaration order sets the ordinals and the cycle used by next(), so reordering the
     * constants changes both.
     */
    MODE_3X3("mode.chainmining.3x3", 1),
    MODE_STAIRCASE_DOWN("mode.chainmining.staircase_down", 0), // Radius 0 for fixed staircase
    MODE_STAIRCASE_UP("mode.chainmining.staircase_up", 0);     // Radius 0 for fixed staircase

    private final String translationKey;
    private final int radius; // Radius for 3x3 mode, ignored for staircase modes

    MiningMode(String translationKey, int radius) {
        this.translationKey = translationKey;
        this.radius = radius;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public class_2561 getDisplayName() {
        return class_2561.method_43471(translationKey);
    }

    public int getRadius() {
        return radius;
    }
    
    // Cycles to the next mode, wrapping around
    public MiningMode next() {
        MiningMode[] modes = MiningMode.values();
        // Wraps past the last constant: MODE_STAIRCASE_UP has ordinal 2, and (2 + 1) % 3 = 0 gives
        // MODE_3X3.
        return modes[(this.ordinal() + 1) % modes.length];
    }
}
