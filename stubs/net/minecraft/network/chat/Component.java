// Minecraft stand-in (not served here): only what the mod and the stand-in server call.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }
}
