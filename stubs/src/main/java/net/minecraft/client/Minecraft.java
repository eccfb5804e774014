// Stand-in for Minecraft's client: player, level, screen, options, window, renderers and the client task queue.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.*;
import java.util.concurrent.Executor;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;

public class Minecraft implements Executor {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Font font = new Font();
    /**
     * This gui-scaled size is fixed, while the game's window takes its size from the real window
     * and the gui scale option.
     */
    private final Window window = new Window(427, 240);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** Queues the task onto the client; runTasks runs it at the start of the next client tick. */
    @Override
    public void execute(Runnable task) {
        // The task is always queued, even when called on the client thread, where Minecraft's own
        // executor runs it at once.
        tasks.add(task);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }

    public Window getWindow() {
        return window;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public GuiGraphics renderGui() {
        GuiGraphics graphics = new GuiGraphics();
        if (screen != null) screen.render(graphics, 0, 0, 0f);
        return graphics;
    }
}
