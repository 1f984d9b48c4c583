// Fabric stand-in (not served here): only what the mod and the stand-in server call.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
}
