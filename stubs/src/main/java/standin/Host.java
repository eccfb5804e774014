// Stand-in for the game itself: boots a world with one player, loads the mod through Fabric or NeoForge, and turns game inputs into the loader's events.
package standin;

import com.mojang.brigadier.tree.CommandNode;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.*;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.api.FabricLoader;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.Commands;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.jetbrains.annotations.Nullable;

public class Host {
    public static final String PLAYER_NAME = "Player";
    private static boolean booted;

    public final Path gameDir;
    public final boolean fabric;
    public final WorldStorage storage = new WorldStorage();
    public final Minecraft client;
    public final UUID playerUuid = offlineUuid(PLAYER_NAME);
    public MinecraftServer server;
    /** The local user's player on the server (null while he is not joined). */
    public ServerPlayer player;
    /** NeoForge: the loaded mods (their mod buses and configs). */
    public final List<ModContainer> mods = new ArrayList<>();

    /** Boots the world in gameDir (config/ lives there), loads the mod as the loader ("fabric" or "neoforge") does, starts the server and joins the client. One Host per JVM. */
    public Host(Path gameDir, String loader) {
        if (!loader.equals("fabric") && !loader.equals("neoforge")) throw new IllegalArgumentException("Unknown loader " + loader);
        if (booted) throw new IllegalStateException("One Host per JVM: the mod's registrations are static");
        booted = true;
        this.gameDir = gameDir.toAbsolutePath();
        this.fabric = loader.equals("fabric");
        try {
            Files.createDirectories(this.gameDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        GameFolder.set(this.gameDir);
        if (fabric) {
            Hooks.entityLoad = (entity, level) -> ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, level);
            Hooks.entityUnload = (entity, level) -> ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, level);
        } else {
            Hooks.entityLoad = (entity, level) -> NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, level));
            Hooks.entityUnload = (entity, level) -> NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, level));
        }
        BuiltInRegistries.bootstrap();
        this.client = new Minecraft();
        if (fabric) {
            for (ModInitializer init : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) init.onInitialize();
            for (ClientModInitializer init : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) init.onInitializeClient();
        } else {
            mods.addAll(ModLoader.load(Dist.CLIENT));
        }
        startServer();
        join();
    }

    // Server and client lifecycle

    /** A new server over the world storage: commands registered, saved entities loaded back, then SERVER_STARTED / ServerStartedEvent. */
    private void startServer() {
        server = new MinecraftServer(storage);
        Commands commands = server.getCommands();
        if (fabric) {
            CommandRegistrationCallback.EVENT.invoker().register(commands.getDispatcher(), commands.getBuildContext(), commands.getSelection());
        } else {
            NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        }
        server.startServer();
        if (fabric) ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        else NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    /** The local user joins: his server player is placed (his saved state read back), the client gets its LocalPlayer and level, then JOIN / LoggingIn. */
    public void join() {
        if (player != null) throw new IllegalStateException("Already joined");
        player = new ServerPlayer(server, server.overworld(), playerUuid, PLAYER_NAME);
        server.getPlayerList().placeNewPlayer(player);
        client.level = new ClientLevel(player.level().dimension(), player.level());
        client.player = new LocalPlayer(client.level, playerUuid, PLAYER_NAME, player.getInventory());
        syncClient();
        LocalConnection.set(server);
        if (fabric) ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new ClientPacketListener(), new PacketSender() {}, client);
        else NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    /** The local user leaves: DISCONNECT / LoggingOut, his server player is saved and removed, the client drops its player, level and screen. */
    public void leave() {
        if (player == null) throw new IllegalStateException("Not joined");
        if (fabric) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new ClientPacketListener(), client);
        else NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        server.getPlayerList().remove(player);
        player = null;
        LocalConnection.set(null);
        client.setScreen(null);
        client.player = null;
        client.level = null;
    }

    /** Leaves, stops the server (everything saved into the same WorldStorage), starts a new server that reads it back, and joins again. */
    public void restartServer() {
        if (player != null) leave();
        server.stopServer();
        startServer();
        join();
    }

    /** A second player, on the server only (no client: what is sent to him is dropped). */
    public ServerPlayer addServerPlayer(String name) {
        ServerPlayer other = new ServerPlayer(server, server.overworld(), offlineUuid(name), name);
        server.getPlayerList().placeNewPlayer(other);
        return other;
    }

    /** Fabric: a data run: the fabric-datagen entrypoints get a generator, returned with the providers they added. */
    public FabricDataGenerator runDataGeneration() {
        if (!fabric) throw new IllegalStateException("Data generation is a Fabric entrypoint");
        FabricDataGenerator generator = new FabricDataGenerator();
        for (DataGeneratorEntrypoint e : FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class))
            e.onInitializeDataGenerator(generator);
        return generator;
    }

    // Time

    /** One server tick (tasks, entities, END_SERVER_TICK / ServerTickEvent.Post), then one client tick (tasks, local player, END_CLIENT_TICK / ClientTickEvent.Post). */
    public void tick() {
        if (!fabric) NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(server));
        server.tickServer();
        if (fabric) ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        else NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        syncClient();
        client.runTasks();
        if (!fabric) NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (client.player != null) client.player.tick();
        if (fabric) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        else NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    // The player

    public LocalPlayer localPlayer() {
        return client.player;
    }

    public ServerLevel level() {
        return player.serverLevel();
    }

    /** Puts a stack in the player's inventory (shared with the client). */
    public boolean give(ItemStack stack) {
        return player.addItem(stack);
    }

    public ItemStack hold(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    public ItemStack held() {
        return player.getMainHandItem();
    }

    public void sneak(boolean sneaking) {
        player.setShiftKeyDown(sneaking);
        syncClient();
    }

    public void setCreative(boolean creative) {
        player.setGameMode(creative ? GameType.CREATIVE : GameType.SURVIVAL);
        syncClient();
    }

    public void teleport(double x, double y, double z) {
        player.teleportTo(x, y, z);
        syncClient();
    }

    /** Turns the player's head toward the point (from his eyes). */
    public void lookAt(Vec3 target) {
        Vec3 d = target.subtract(player.getEyePosition());
        double horizontal = Math.sqrt(d.x * d.x + d.z * d.z);
        look((float) Math.toDegrees(Math.atan2(-d.x, d.z)), (float) Math.toDegrees(-Math.atan2(d.y, horizontal)));
    }

    /** Sets the look direction: yaw (0 = south, 90 = west) and pitch (positive = down). */
    public void look(float yRot, float xRot) {
        player.setYRot(yRot);
        player.setXRot(xRot);
        syncClient();
    }

    /** Copies place, look, sneaking and game mode of the server player onto the client's (a new client level if he changed dimension). */
    private void syncClient() {
        LocalPlayer local = client.player;
        if (local == null || player == null) return;
        if (!client.level.dimension().equals(player.level().dimension())) {
            client.level = new ClientLevel(player.level().dimension(), player.level());
            local.setLevel(client.level);
        }
        local.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
        local.setShiftKeyDown(player.isShiftKeyDown());
        if (local.getGameMode() != player.getGameMode()) local.setGameMode(player.getGameMode());
    }

    // Using items

    /** Uses the held item: on the client (LocalPlayer, client level), then on the server; each side skips it while the item cools down there. Returns the server's result. */
    public InteractionResult useItem() {
        useItem(client.player, client.level);
        return useItem(player, level());
    }

    private InteractionResult useItem(Player user, Level level) {
        ItemStack stack = user.getItemInHand(InteractionHand.MAIN_HAND);
        if (stack.isEmpty() || user.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.getItem().use(level, user, InteractionHand.MAIN_HAND);
        if (result.getObject() != stack) user.setItemInHand(InteractionHand.MAIN_HAND, result.getObject());
        return result.getResult();
    }

    /**
     * Uses the held item on an entity, client side then server side. Fabric: UseEntityCallback with the hit result, then
     * (if it passed) without; NeoForge: PlayerInteractEvent.EntityInteract. On the server, when nothing took it, the
     * vanilla interaction follows (sitting, saddle, armour, chest, horse inventory). Returns the server's result.
     */
    public InteractionResult useOn(Entity target) {
        InteractionHand hand = InteractionHand.MAIN_HAND;
        EntityHitResult hit = new EntityHitResult(target);
        if (fabric) {
            if (useEntityCallback(client.player, client.level, hand, target, hit) == InteractionResult.PASS)
                useEntityCallback(client.player, client.level, hand, target, null);
            InteractionResult result = useEntityCallback(player, level(), hand, target, hit);
            if (result == InteractionResult.PASS) result = useEntityCallback(player, level(), hand, target, null);
            return result != InteractionResult.PASS ? result : player.interactOn(target, hand);
        }
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(client.player, hand, target));
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, hand, target));
        return event.isCanceled() ? event.getCancellationResult() : player.interactOn(target, hand);
    }

    private static InteractionResult useEntityCallback(Player user, Level level, InteractionHand hand, Entity target, @Nullable EntityHitResult hit) {
        return UseEntityCallback.EVENT.invoker().interact(user, level, hand, target, hit);
    }

    /** Opens a tamed horse's inventory for the player (as sneak-using it does). */
    public void openHorseInventory(AbstractHorse horse) {
        horse.openCustomInventoryScreen(player);
        if (player.containerMenu == null) throw new IllegalStateException("The horse's inventory did not open");
    }

    public void closeContainer() {
        player.closeContainer();
    }

    // Keys

    /** Presses a key: held in the window, and, while no screen is open (an open screen takes the key), one click for every key mapping bound to it. */
    public void pressKey(int key) {
        client.getWindow().setKey(key, true);
        if (client.screen == null) KeyMapping.click(key);
    }

    public void releaseKey(int key) {
        client.getWindow().setKey(key, false);
    }

    // Entities

    /** Spawns an animal (untamed) at the place, in the player's level. */
    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level());
        if (entity == null) throw new IllegalArgumentException("Cannot create " + type);
        entity.moveTo(x, y, z);
        if (!level().addFreshEntity(entity)) throw new IllegalStateException("Could not add " + entity);
        return entity;
    }

    /** Spawns a pet tamed by the owner at the place: a wolf, cat or parrot (TamableAnimal) or a horse or donkey. */
    public <T extends Entity> T spawnPet(EntityType<T> type, Player owner, double x, double y, double z) {
        T entity = type.create(owner.level());
        if (entity instanceof TamableAnimal tame) tame.tame(owner);
        else if (entity instanceof AbstractHorse horse) horse.tameWithName(owner);
        else throw new IllegalArgumentException(type + " cannot be a pet");
        entity.moveTo(x, y, z);
        if (!((ServerLevel) owner.level()).addFreshEntity(entity)) throw new IllegalStateException("Could not add " + entity);
        return entity;
    }

    public @Nullable Entity entity(UUID uuid) {
        for (ServerLevel level : server.getAllLevels()) {
            Entity e = level.getEntity(uuid);
            if (e != null) return e;
        }
        return null;
    }

    /** Hurts the target: by the attacker (a player, or a mob), or by nothing (generic damage) when it is null. */
    public boolean hurt(LivingEntity target, float amount, @Nullable LivingEntity attacker) {
        DamageSource source = attacker instanceof Player p ? target.damageSources().playerAttack(p)
                : attacker != null ? target.damageSources().mobAttack(attacker) : target.damageSources().generic();
        return target.hurt(source, amount);
    }

    /** Unloads the entity from its level (as an unloading chunk does); its data stays in the world storage. */
    public void unload(Entity entity) {
        if (!((ServerLevel) entity.level()).unloadEntity(entity.getUUID())) throw new IllegalStateException(entity + " is not loaded");
    }

    /** Loads an unloaded entity back into the level (a new object with the same UUID), or null when none is stored. */
    public @Nullable Entity load(ServerLevel level, UUID uuid) {
        return level.loadEntity(uuid);
    }

    /** Sets the player's respawn point (as sleeping in a bed does), in his current dimension. */
    public void setRespawnPoint(BlockPos pos) {
        player.setRespawnPosition(player.level().dimension(), pos, 0f, false, true);
    }

    // Rendering and commands

    /** Draws a frame: the world-render events with a fresh PoseStack and the camera at the player's eyes (Fabric AFTER_ENTITIES, NeoForge every RenderLevelStageEvent stage), then the open screen. */
    public GuiGraphics renderFrame() {
        Camera camera = client.gameRenderer.getMainCamera();
        camera.setup(client.player);
        PoseStack poseStack = new PoseStack();
        if (fabric) {
            WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(poseStack, camera));
        } else {
            for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values())
                NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, camera));
        }
        return client.renderGui();
    }

    /** Runs a command line as the player and returns the messages he received from it. */
    public List<Component> command(String line) {
        return command(player, line);
    }

    public List<Component> command(ServerPlayer as, String line) {
        int before = as.messages.size();
        server.getCommands().performPrefixedCommand(as.createCommandSourceStack(), line);
        return new ArrayList<>(as.messages.subList(before, as.messages.size()));
    }

    // The README's start

    /** What the mod registered, as lines: items, sounds, components, creative tabs, commands, key mappings, config file. */
    public List<String> describeRegistrations(String modId) {
        List<String> out = new ArrayList<>();
        out.add("Items: " + ids(BuiltInRegistries.ITEM, modId));
        out.add("Sounds: " + ids(BuiltInRegistries.SOUND_EVENT, modId));
        out.add("Components: " + ids(BuiltInRegistries.DATA_COMPONENT_TYPE, modId));
        for (var e : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet()) {
            CreativeModeTab tab = e.getValue();
            List<String> items = new ArrayList<>();
            for (ItemStack stack : tab.getDisplayItems()) {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
                if (e.getKey().getNamespace().equals(modId) || id.getNamespace().equals(modId)) items.add(id.toString());
            }
            if (!items.isEmpty()) out.add("Creative tab " + e.getKey() + " \"" + tab.getDisplayName().getString() + "\": " + items);
        }
        List<String> commands = new ArrayList<>();
        for (CommandNode<?> node : server.getCommands().getDispatcher().getRoot().getChildren()) commands.add("/" + node.getName());
        out.add("Commands: " + commands);
        List<String> keys = new ArrayList<>();
        for (KeyMapping key : client.options.keyMappings)
            keys.add(key.getName() + " (key " + key.getDefaultKey().getValue() + ", " + key.getCategory() + ")");
        out.add("Key mappings: " + keys);
        Path config = fabric ? GameFolder.config().resolve(modId + "-config.json5") : configFile();
        try {
            out.add("Config " + config + ":");
            out.addAll(Files.readAllLines(config, StandardCharsets.UTF_8));
        } catch (IOException e) {
            out.add("(no config file: " + e.getMessage() + ")");
        }
        return out;
    }

    private Path configFile() {
        for (ModContainer mod : mods) for (ModConfig config : mod.getConfigs()) return config.getFullPath();
        return GameFolder.config();
    }

    private static List<String> ids(Registry<?> registry, String modId) {
        List<String> ids = new ArrayList<>();
        for (ResourceLocation id : registry.keySet()) if (id.getNamespace().equals(modId)) ids.add(id.getPath());
        return ids;
    }

    private static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Boots the loader named in args[0] ("fabric" by default) in run/, prints what the mod registered, then runs each line of standard input as a command of the player and prints the replies. */
    public static void main(String[] args) throws IOException {
        String loader = args.length > 0 ? args[0] : "fabric";
        Host host = new Host(Path.of("run"), loader);
        System.out.println("friendsforlife on " + loader + ", player " + PLAYER_NAME + ", game folder " + host.gameDir);
        host.describeRegistrations("friendsforlife").forEach(System.out::println);
        System.out.println("Type commands (e.g. /listpets); each line runs as " + PLAYER_NAME + ".");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.isBlank()) continue;
            for (Component reply : host.command(line.trim())) System.out.println(reply.getString());
            host.tick();
        }
    }
}
