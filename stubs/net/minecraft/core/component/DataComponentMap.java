// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.core.component;

import java.util.Set;

public record DataComponentMap(Set<DataComponentType> types) {
    public boolean has(DataComponentType type) {
        return types.contains(type);
    }
}
