// Stand-in for Minecraft's Options: the registered key mappings.
package net.minecraft.client;

import java.util.*;

public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
