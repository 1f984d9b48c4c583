// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.server.permissions;

public interface Permission {
    record HasCommandLevel(PermissionLevel level) implements Permission {
    }
}
