// Stand-in for Minecraft's MinecraftServer: three flat levels, a task queue run at each tick's start, players, commands, start/stop to a WorldStorage.
package net.minecraft.server;

import java.util.*;
import java.util.concurrent.Executor;
import net.minecraft.commands.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;
import standin.WorldStorage;

public class MinecraftServer implements Executor {
    private final WorldStorage storage;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int tickCount;
    private boolean running;
    /** What was said to the server console (command output of non-player sources). */
    public final List<Component> consoleMessages = new ArrayList<>();

    /** A server over the given save: the overworld, the nether and the end (not started yet). */
    public MinecraftServer(WorldStorage storage) {
        BuiltInRegistries.bootstrap();
        this.storage = storage;
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(this, key));
        this.playerList = new PlayerList(this);
        this.commands = new Commands(Commands.CommandSelection.INTEGRATED, CommandBuildContext.simple(RegistryAccess.BUILT_IN));
    }

    public WorldStorage getWorldStorage() {
        return storage;
    }

    public @Nullable ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public void sendSystemMessage(Component message) {
        consoleMessages.add(message);
    }

    /** Queues the task; it runs at the start of the next server tick. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks (and those they queue), then ticks every level: its entities and players. */
    public void tickServer() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick();
    }

    /** Starts the server: the entities saved at the last stop are loaded back into their levels (Hooks.entityLoad). */
    public void startServer() {
        if (running) return;
        running = true;
        for (ServerLevel level : levels.values()) level.loadSavedEntities();
    }

    /** Stops the server: queued tasks run, players are saved and leave, each level's entities are saved and unloaded, dirty saved data is written. */
    public void stopServer() {
        if (!running) return;
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        playerList.removeAll();
        for (ServerLevel level : levels.values()) level.saveAndUnloadAll();
        running = false;
    }
}
