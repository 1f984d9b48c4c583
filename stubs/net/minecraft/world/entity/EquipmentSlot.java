// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    FEET, LEGS, CHEST, HEAD
}
