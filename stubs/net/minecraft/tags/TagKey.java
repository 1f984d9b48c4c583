// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.tags;

import java.util.Set;

public record TagKey<T>(Set<T> values) {
}
