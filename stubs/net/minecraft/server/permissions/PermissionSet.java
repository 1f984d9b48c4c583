// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.server.permissions;

public record PermissionSet(PermissionLevel level) {
    public boolean hasPermission(Permission permission) {
        return permission instanceof Permission.HasCommandLevel required && level.compareTo(required.level()) >= 0;
    }
}
