// Stand-in for Minecraft (not the game's code): Registry.
package net.minecraft;

public interface class_2378<T> {
    class_2960 method_10221(T value);

    /** The entry under that id, or null when there is none. */
    T method_10223(class_2960 id);

    void register(class_2960 id, T value);

    static <T> T method_10230(class_2378<? super T> registry, class_2960 id, T entry) {
        registry.register(id, entry);
        return entry;
    }
}
