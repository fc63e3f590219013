// Stand-in for the Minecraft client and integrated server in one process, as in single-player (not the
// game's code). Reads a player's actions, one a line, and prints what the game would show.
package net.minecraft;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.impl.StandInLauncher;
import net.minecraft.server.MinecraftServer;

public class StandInGame {
    public final class_310 client = class_310.method_1551();
    public final MinecraftServer server = new MinecraftServer();
    public final class_3222 player;
    private final PrintStream screen;

    /** Starts the integrated server and joins the player; the mods must have been started. */
    public StandInGame(PrintStream screen) {
        this.screen = screen;
        client.screen = screen;
        server.start();
        player = new class_3222(server.world, "Player");
        player.field_13987 = new class_3244(server);
        client.field_1724 = new class_746(client, "Player");
        client.serverPlayer = player;
    }

    public static void main(String[] args) throws Exception {
        PrintStream screen = System.out;
        System.setOut(System.err); // log lines go to the log, not the screen
        StandInLauncher.startMods();
        StandInGame game = new StandInGame(screen);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            game.run(line);
        }
    }

    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty() || a[0].startsWith("#")) {
            return;
        }
        try {
            class_1937 world = server.world;
            switch (a[0]) {
                case "set" -> world.method_8652(pos(a, 1), block(a[4]).method_9564(), 3);
                case "fill" -> {
                    class_2338 from = pos(a, 1), to = pos(a, 4);
                    class_2680 state = block(a[7]).method_9564();
                    for (int x = Math.min(from.x(), to.x()); x <= Math.max(from.x(), to.x()); x++)
                        for (int y = Math.min(from.y(), to.y()); y <= Math.max(from.y(), to.y()); y++)
                            for (int z = Math.min(from.z(), to.z()); z <= Math.max(from.z(), to.z()); z++)
                                world.method_8652(new class_2338(x, y, z), state, 3);
                }
                case "hold" -> {
                    class_1799 stack = new class_1799(registered(class_7923.field_41178, a[1], "item"));
                    stack.method_7974(a.length > 2 ? Integer.parseInt(a[2]) : 0);
                    player.method_31548().main.set(0, stack);
                }
                case "press", "release" -> {
                    KeyBindingHelper.REGISTERED.stream().filter(k -> a[1].equalsIgnoreCase(String.valueOf((char) k.code)))
                            .findFirst().orElseThrow(() -> new IllegalArgumentException("no key bound to " + a[1]))
                            .onKey(a[0].equals("press"));
                    // Client tick listeners run once after each key action and at no other time,
                    // while the Minecraft client ticks continuously, so a key state is only seen
                    // on the tick that follows it.
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                }
                case "sneak" -> player.sneaking = on(a[1]);
                case "creative" -> player.creative = on(a[1]);
                case "face" -> player.facing = Arrays.stream(class_2350.values()).filter(d -> d.id.equals(a[1]) && d.method_10164() == 0)
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("no facing " + a[1]));
                case "break" -> player.tryBreakBlock(pos(a, 1));
                case "block" -> screen.println(class_7923.field_41175.method_10221(world.method_8320(pos(a, 1)).method_26204()));
                case "status" -> {
                    class_1799 held = player.method_6047();
                    screen.println("held: " + class_7923.field_41178.method_10221(held.method_7909()) + " x" + held.method_7947()
                            + " damage " + held.method_7919() + "/" + held.method_7936());
                    screen.println("blocks: " + counts(world.states.values().stream().map(s -> new class_1799(s.method_26204()))));
                    screen.println("dropped: " + counts(world.droppedItems.values().stream().flatMap(l -> l.stream())));
                    screen.println("inventory: " + counts(player.method_31548().main.stream()));
                }
                default -> throw new IllegalArgumentException("unknown action");
            }
            server.runTasks();
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            screen.println("can't understand '" + line.trim() + "': " + e.getMessage());
        }
    }

    private static class_2338 pos(String[] a, int from) {
        return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static class_2248 block(String id) {
        return registered(class_7923.field_41175, id, "block");
    }

    private static <T> T registered(class_2378<T> registry, String id, String what) {
        T entry = registry.method_10223(new class_2960(id));
        if (entry == null) {
            throw new IllegalArgumentException("unknown " + what + " " + id);
        }
        return entry;
    }

    private static boolean on(String value) {
        if (!value.equals("on") && !value.equals("off")) {
            throw new IllegalArgumentException("on or off, not " + value);
        }
        return value.equals("on");
    }

    /** Counts by id, sorted by id; "-" when none. */
    private static String counts(Stream<class_1799> stacks) {
        Map<String, Integer> counts = new TreeMap<>();
        stacks.filter(s -> !s.method_7960())
                .forEach(s -> counts.merge(class_7923.field_41178.method_10221(s.method_7909()).toString(), s.method_7947(), Integer::sum));
        return counts.isEmpty() ? "-" : counts.entrySet().stream().map(e -> e.getKey() + " " + e.getValue()).collect(Collectors.joining(", "));
    }
}
