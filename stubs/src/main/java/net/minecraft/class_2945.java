// Stand-in for Minecraft (not the game's code): DataTracker: values keyed per tracked value.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private final Map<class_2940<?>, Object> values = new HashMap<>();

    public class_2945(class_1297 trackedEntity) {
    }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        return new class_2940<>();
    }

    public <T> void method_12784(class_2940<T> key, T initialValue) {
        if (values.putIfAbsent(key, initialValue) != null) {
            throw new IllegalArgumentException("Duplicate tracked value");
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("Value not tracked");
        }
        return (T) values.get(key);
    }

    /**
     * Neither marks the value dirty nor notifies the entity, as Minecraft does on a change.
     */
    public <T> void method_12778(class_2940<T> key, T value) {
        method_12789(key);
        values.put(key, value);
    }
}
