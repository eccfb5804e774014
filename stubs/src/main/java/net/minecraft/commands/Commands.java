// Stand-in for Minecraft's Commands: the server's command dispatcher and the literal/argument builders.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;

public class Commands {
    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final CommandSelection selection;
    private final CommandBuildContext buildContext;

    /**
     * Unlike Minecraft's constructor, this registers no vanilla commands, so the dispatcher starts
     * empty.
     */
    public Commands(CommandSelection selection, CommandBuildContext buildContext) {
        this.selection = selection;
        this.buildContext = buildContext;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public CommandSelection getSelection() {
        return selection;
    }

    public CommandBuildContext getBuildContext() {
        return buildContext;
    }

    /** Runs a command line (a leading "/" is dropped); a syntax error is sent to the source as a failure and gives 0. */
    public int performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        // Only syntax errors are caught here and other exceptions propagate; Minecraft's also
        // catches those and reports a generic command failure.
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            Component text = CommandSourceStack.fromMessage(e.getRawMessage());
            source.sendFailure(e.getContext() == null ? text : Component.empty().append(text).append("\n" + e.getContext()));
            return 0;
        }
    }
}
