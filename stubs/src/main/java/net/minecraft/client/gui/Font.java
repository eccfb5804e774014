// Stand-in for Minecraft's Font: every character is 6 px wide; splits text into lines on word boundaries.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public int width(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** Lines of at most maxWidth px, broken at the last space that fits (a word too long is cut). */
    public List<String> splitLines(String text, int maxWidth) {
        int maxChars = Math.max(1, maxWidth / CHAR_WIDTH);
        List<String> lines = new ArrayList<>();
        for (String rest : text.split("\n", -1)) {
            while (rest.length() > maxChars) {
                int cut = rest.lastIndexOf(' ', maxChars);
                if (cut <= 0) {
                    lines.add(rest.substring(0, maxChars));
                    rest = rest.substring(maxChars);
                } else {
                    lines.add(rest.substring(0, cut));
                    rest = rest.substring(cut + 1);
                }
            }
            lines.add(rest);
        }
        return lines;
    }

    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String line : splitLines(text.getString(), maxWidth)) {
            out.add(FormattedCharSequence.forward(line, Style.EMPTY));
        }
        return out;
    }
}
