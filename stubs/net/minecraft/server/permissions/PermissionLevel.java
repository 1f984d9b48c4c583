// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.server.permissions;

public enum PermissionLevel {
    ALL, MODERATORS, GAMEMASTERS, ADMINS, OWNERS
}
