// Stand-in for Minecraft's Style: the text colour.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

public final class Style {
    /**
     * Only a colour; Minecraft's Style also holds bold, italic, click and hover.
     */
    public static final Style EMPTY = new Style(null);

    private final @Nullable TextColor color;

    private Style(@Nullable TextColor color) {
        this.color = color;
    }

    public @Nullable TextColor getColor() { return color; }

    public Style withColor(@Nullable TextColor c) { return new Style(c); }
    public Style withColor(ChatFormatting f) { return withColor(TextColor.fromLegacyFormat(f)); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(s.color, color);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(color);
    }
}
