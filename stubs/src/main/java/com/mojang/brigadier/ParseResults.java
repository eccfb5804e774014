// Stand-in for brigadier's ParseResults: a parsed command ready to run, or why it could not be parsed.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import org.jetbrains.annotations.Nullable;

public class ParseResults<S> {
    private final @Nullable CommandContext<S> context;
    private final @Nullable CommandSyntaxException error;
    private final StringReader reader;

    public ParseResults(@Nullable CommandContext<S> context, @Nullable CommandSyntaxException error, StringReader reader) {
        this.context = context;
        this.error = error;
        this.reader = reader;
    }

    public @Nullable CommandContext<S> getContext() {
        return context;
    }

    public @Nullable CommandSyntaxException getError() {
        return error;
    }

    public StringReader getReader() {
        return reader;
    }
}
