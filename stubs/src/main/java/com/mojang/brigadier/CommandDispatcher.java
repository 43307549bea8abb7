// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses input against it for a source
// (a node whose requirement fails is not there for that source; a redirect goes on with the target's children),
// runs the command found, and lists completions for partly typed input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {

    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, source -> true, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> parse = parse(root, new StringReader(input), source, new HashMap<>());
        if (parse.node() == null) {
            if (parse.error() != null) throw parse.error();
            throw new CommandSyntaxException(parse.start() == 0 ? "Unknown command" : "Incorrect argument for command",
                    input, parse.start());
        }
        if (parse.node().getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        }
        return parse.node().getCommand().run(new CommandContext<>(source, parse.arguments()));
    }

    /**
     * Completions for the last word of the input, from the children of the node before it.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        Parse<S> parse = parse(root, new StringReader(input), source, new HashMap<>());
        SuggestionsBuilder builder = new SuggestionsBuilder(input, parse.start());
        CommandContext<S> context = new CommandContext<>(source, parse.arguments());
        for (CommandNode<S> child : parse.parent().getChildren()) {
            if (child.getRequirement().test(source)) child.listSuggestions(context, builder);
        }
        return builder.buildFuture();
    }

    /**
     * Where parsing stopped: the last node read (null if none of parent's children could be read from
     * start on), the node whose children it was among, and the arguments read so far.
     */
    private record Parse<S>(CommandNode<S> parent, int start, CommandNode<S> node, Map<String, Object> arguments,
                            CommandSyntaxException error) {
    }

    private Parse<S> parse(CommandNode<S> parent, StringReader reader, S source, Map<String, Object> arguments) {
        Parse<S> best = null;
        CommandSyntaxException error = null;
        for (CommandNode<S> child : relevantChildren(parent, reader)) {
            if (!child.getRequirement().test(source)) continue;
            StringReader childReader = new StringReader(reader);
            Map<String, Object> childArguments = new HashMap<>(arguments);
            try {
                child.parse(childReader, childArguments);
                if (childReader.canRead() && childReader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
                            childReader.getString(), childReader.getCursor());
                }
            } catch (CommandSyntaxException e) {
                error = e;
                continue;
            }
            Parse<S> candidate;
            if (childReader.canRead()) {
                childReader.skip();
                CommandNode<S> next = child.getRedirect() == null ? child : child.getRedirect();
                candidate = parse(next, childReader, source, childArguments);
            } else {
                candidate = new Parse<>(parent, reader.getCursor(), child, childArguments, null);
            }
            if (best == null || candidate.start() > best.start()) best = candidate;
        }
        return best != null ? best : new Parse<>(parent, reader.getCursor(), null, arguments, error);
    }

    /**
     * A literal that matches the next word is the only way on; otherwise each argument is tried.
     */
    private List<CommandNode<S>> relevantChildren(CommandNode<S> parent, StringReader reader) {
        String rest = reader.getString().substring(reader.getCursor());
        CommandNode<S> literal = parent.getChild(rest.split(" ", 2)[0]);
        if (literal instanceof LiteralCommandNode) return List.of(literal);
        return parent.getChildren().stream().filter(child -> !(child instanceof LiteralCommandNode)).toList();
    }

}
