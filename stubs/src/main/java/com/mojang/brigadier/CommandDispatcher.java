// Stand-in for brigadier's CommandDispatcher: the command tree; parses a command line against it and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.*;
import java.util.*;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new LinkedHashMap<>();
        Command<S> command = parseNodes(root, new StringReader(input), args);
        // Runs only the one parsed command; brigadier's execute also follows redirects and forks.
        return command.run(new CommandContext<>(source, args));
    }

    /** Reads one child of the node off the reader (trying each), then the rest below it; the command at the end. */
    private Command<S> parseNodes(CommandNode<S> node, StringReader reader, Map<String, Object> args) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException deeperError = null, tokenError = null;
        // Every child is tried in insertion order and the first whole parse wins, and no
        // requirement is checked; brigadier instead tries only the literal child matching the next
        // word when there is one, otherwise only the argument children, and skips nodes the source
        // may not use.
        for (CommandNode<S> child : node.getChildren()) {
            reader.setCursor(start);
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            try {
                parseOne(child, reader, childArgs);
                if (reader.canRead() && reader.peek() != ' ')
                    throw CommandSyntaxException.error("Expected whitespace to end one argument, but found trailing data", reader);
            } catch (CommandSyntaxException e) {
                if (tokenError == null || child instanceof ArgumentCommandNode) tokenError = e;
                continue;
            }
            try {
                Command<S> command;
                if (!reader.canRead()) {
                    command = child.getCommand();
                    if (command == null) throw CommandSyntaxException.error("Unknown or incomplete command, see below for error", reader);
                } else {
                    reader.skip();
                    command = parseNodes(child, reader, childArgs);
                }
                args.clear();
                args.putAll(childArgs);
                return command;
            } catch (CommandSyntaxException e) {
                if (deeperError == null) deeperError = e;
            }
        }
        reader.setCursor(start);
        if (deeperError != null) throw deeperError;
        if (node == root || tokenError == null)
            throw CommandSyntaxException.error(node == root ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command", reader);
        throw tokenError;
    }

    private void parseOne(CommandNode<S> child, StringReader reader, Map<String, Object> args) throws CommandSyntaxException {
        if (child instanceof LiteralCommandNode<S> literal) {
            String word = literal.getLiteral();
            int start = reader.getCursor();
            if (reader.canRead(word.length()) && reader.getString().startsWith(word, start)) {
                reader.setCursor(start + word.length());
                if (!reader.canRead() || reader.peek() == ' ') return;
            }
            reader.setCursor(start);
            throw CommandSyntaxException.error("Incorrect argument for command", reader);
        } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
            args.put(argument.getName(), argument.getType().parse(reader));
        }
    }
}
