// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.core.component;

public class DataComponentType {
}
