// Stand-in for Fabric Loader (not its code): ModInitializer.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
