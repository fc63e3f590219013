/*
 * Holds the mod's settings as one shared object that load() replaces from config/chainmining.json
 * and get() returns. Each load swaps in a new object, so callers should read through get() each
 * time instead of keeping a reference.
 */
package com.example.chainmining.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ChainMiningConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts with defaults, so get() gives usable values even before load() runs.
     */
    private static ChainMiningConfig instance = new ChainMiningConfig();

    // 每次连锁操作最多挖掘的方块数
    public int maxBlocksPerOperation = 64;

    // 读取 config/chainmining.json；文件不存在时写入默认值，读取失败时保留默认值
    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("chainmining.json");
        // Resetting first means a failed, empty or partial read ends on defaults rather than on
        // values from an earlier load.
        instance = new ChainMiningConfig();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                // An empty file parses to null, hence the check. Keys absent from the JSON keep
                // their field defaults, since Gson builds the object through the no-argument
                // constructor.
                ChainMiningConfig loaded = GSON.fromJson(reader, ChainMiningConfig.class);
                if (loaded != null) {
                    instance = loaded;
                }
            } catch (IOException | JsonParseException e) {
                System.out.println("[ChainMining] Could not read " + file + ", using defaults: " + e.getMessage());
            }
        } else {
            try {
                Files.createDirectories(file.getParent());
                Files.writeString(file, GSON.toJson(instance));
            } catch (IOException e) {
                System.out.println("[ChainMining] Could not write " + file + ": " + e.getMessage());
            }
        }
    }

    public static ChainMiningConfig get() {
        return instance;
    }
}
