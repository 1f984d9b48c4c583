// Brigadier stand-in (not served here): a small working replacement, only what the mod and the stand-in server call.
// It parses a typed line against the registered tree: literals before arguments, a node whose requirement the
// source fails is not there, and the last word's completions come from the literals and the suggestion providers.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        // Brigadier reads the line with a StringReader, so an argument type may take spaces or
        // quoted text; this stub trims the line and splits it on runs of spaces, so each argument
        // is exactly one word.
        ArgumentBuilder<S, ?> node = walk(List.of(input.trim().split(" +")), source, arguments);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input.trim());
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Brigadier's getCompletionSuggestions takes the ParseResults from parse, not a raw string and
     * source.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        List<String> words = new ArrayList<>(List.of(input.split(" ", -1)));
        String last = words.remove(words.size() - 1);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(words, source, arguments);
        List<String> result = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) continue;
            result.addAll(child.listSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder(last)).join().list());
        }
        result.sort(null);
        return CompletableFuture.completedFuture(new Suggestions(result));
    }

    private ArgumentBuilder<S, ?> walk(List<String> words, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (String word : words) {
            List<ArgumentBuilder<S, ?>> children = new ArrayList<>(node.getArguments());
            children.sort(Comparator.comparing(child -> child instanceof RequiredArgumentBuilder));
            CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : children) {
                if (!child.getRequirement().test(source)) continue;
                try {
                    child.parse(word, arguments);
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    if (child instanceof RequiredArgumentBuilder) error = e;
                }
            }
            if (next == null) throw error;
            node = next;
        }
        return node;
    }
}
