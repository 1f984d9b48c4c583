// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class EntityType<T> {
    public static final EntityType<?> ZOMBIE = register("zombie");
    public static final EntityType<?> SKELETON = register("skeleton");
    public static final EntityType<?> CREEPER = register("creeper");

    private static EntityType<?> register(String name) {
        return BuiltInRegistries.ENTITY_TYPE.register(name, new EntityType<>());
    }

    public static Identifier getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }
}
