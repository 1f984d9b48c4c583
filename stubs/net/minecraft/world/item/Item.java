// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;

public class Item {
    private final DataComponentMap components;

    public Item(DataComponentType... components) {
        this.components = new DataComponentMap(Set.of(components));
    }

    public DataComponentMap components() {
        return components;
    }
}
