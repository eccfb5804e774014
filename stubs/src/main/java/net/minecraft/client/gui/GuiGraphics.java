// Stand-in for Minecraft's GuiGraphics: records the text drawn on it.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record DrawnText(String text, int x, int y, int color) {
    }

    /** Every text drawn, in order, with its left edge. */
    public final List<DrawnText> drawn = new ArrayList<>();
    /** The same texts, as plain strings. */
    public final List<String> texts = new ArrayList<>();

    public int drawString(Font font, String text, int x, int y, int color) {
        drawn.add(new DrawnText(text, x, y, color));
        texts.add(text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, String text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawCenteredString(font, text.getString(), centerX, y, color);
    }
}
