// Brigadier stand-in (not served here): a small working replacement, only what the mod and the stand-in server call.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> list) {
}
