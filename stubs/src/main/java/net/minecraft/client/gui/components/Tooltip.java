// Stand-in for Minecraft's Tooltip: splitting a text into tooltip-wide lines.
package net.minecraft.client.gui.components;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Tooltip {
    public static final int MAX_WIDTH = 170;

    public static List<FormattedCharSequence> splitTooltip(Minecraft minecraft, Component text) {
        return minecraft.font.split(text, MAX_WIDTH);
    }
}
