// Stand-in for Minecraft's client: player, level, screen, options, window, renderers and the client task queue.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;

public class Minecraft implements Executor {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Font font = new Font();
    private final Window window = new Window(427, 240);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private ClientPacketListener connection;

    /** Host: creates the one client; getInstance returns it from then on. */
    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Host: the client joins the world with this level and player; returns the new connection. */
    public ClientPacketListener join(ClientLevel level, LocalPlayer player) {
        this.level = level;
        this.player = player;
        this.connection = new ClientPacketListener(this);
        return connection;
    }

    /** Host: the client leaves: the screen closes, player, level and connection are dropped. */
    public void leave() {
        setScreen(null);
        player = null;
        level = null;
        connection = null;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** Queues the task onto the client; runTasks runs it at the start of the next client tick. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Host: runs the queued tasks, and those they queue, until the queue is empty. */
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

    /** Host: draws the open screen, if any, on a fresh GuiGraphics and returns it. */
    public GuiGraphics renderGui() {
        GuiGraphics graphics = new GuiGraphics();
        if (screen != null) screen.render(graphics, 0, 0, 0f);
        return graphics;
    }
}
