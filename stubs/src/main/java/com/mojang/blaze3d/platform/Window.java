// Stand-in for blaze3d's Window: a handle, a GUI size and the keys held down (set by the host).
package com.mojang.blaze3d.platform;

import java.util.*;

public class Window {
    private static final Map<Long, Window> BY_HANDLE = new HashMap<>();
    private static long nextHandle = 1;

    private final long handle;
    private final int guiScaledWidth;
    private final int guiScaledHeight;
    private final Set<Integer> keysDown = new HashSet<>();

    public Window(int guiScaledWidth, int guiScaledHeight) {
        // Handles count up from 1 in this stub, unlike Minecraft, where getWindow returns the real
        // GLFW window pointer.
        this.handle = nextHandle++;
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
        BY_HANDLE.put(handle, this);
    }

    public static Window byHandle(long handle) {
        return BY_HANDLE.get(handle);
    }

    public long getWindow() {
        return handle;
    }

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }

    public void setKey(int key, boolean down) {
        if (down) keysDown.add(key);
        else keysDown.remove(key);
    }

    public boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }
}
