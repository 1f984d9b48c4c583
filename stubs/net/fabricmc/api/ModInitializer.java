// Fabric stand-in (not served here): only what the mod and the stand-in server call.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
