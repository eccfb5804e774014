// Stand-in for Minecraft's Level: a dimension of a flat world (solid at y <= 63), its players and recorded sounds.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.Nullable;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("minecraft", "the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("minecraft", "the_end"));
    /** The top of the flat ground: blocks at this height and below are solid unless the host set them. */
    public static final int GROUND_TOP = 63;

    /** A sound played in the level (except: the player who made it and does not hear it, or null). */
    public record PlayedSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                              float volume, float pitch) {
    }

    /** What a server level and the client's view of it share: blocks, spawn point and time. */
    protected static class WorldData {
        final Map<BlockPos, Boolean> blocks = new HashMap<>();
        BlockPos spawnPos = new BlockPos(0, GROUND_TOP + 1, 0);
        float spawnAngle;
        long gameTime;
    }

    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    protected final WorldData worldData;
    private final DamageSources damageSources = new DamageSources();
    protected final List<Player> players = new ArrayList<>();
    public final List<PlayedSound> playedSounds = new ArrayList<>();

    /** With sameWorld given, this level shows that level's blocks, spawn and time (the client's view of a server level). */
    protected Level(ResourceKey<Level> dimension, boolean isClientSide, @Nullable Level sameWorld) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.worldData = sameWorld != null ? sameWorld.worldData : new WorldData();
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public @Nullable MinecraftServer getServer() {
        return null;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    protected void advanceTime() {
        worldData.gameTime++;
    }

    public boolean isSolid(BlockPos pos) {
        Boolean set = worldData.blocks.get(pos);
        return set != null ? set : pos.getY() <= GROUND_TOP;
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return !isSolid(pos);
    }

    /** Host: makes the block solid (true) or air (false). */
    public void setBlock(BlockPos pos, boolean solid) {
        worldData.blocks.put(pos, solid);
    }

    /** The nearest spot at the column of pos (within range up or down) where an entity can stand, or null. */
    public @Nullable BlockPos findStandingPos(BlockPos pos, int range) {
        for (int d = 0; d <= range; d++) {
            for (int dy : new int[]{d, -d}) {
                BlockPos p = pos.above(dy);
                if (isEmptyBlock(p) && isEmptyBlock(p.above()) && isSolid(p.below())) return p;
            }
        }
        return null;
    }

    /** Casts a ray from one point to another; the first solid block hit, or a MISS at the end point. */
    public BlockHitResult clip(Vec3 from, Vec3 to) {
        Vec3 d = to.subtract(from);
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        BlockPos start = new BlockPos(x, y, z);
        if (isSolid(start)) return new BlockHitResult(Direction.getNearest(-d.x, -d.y, -d.z), start);
        int stepX = (int) Math.signum(d.x), stepY = (int) Math.signum(d.y), stepZ = (int) Math.signum(d.z);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1 / d.x);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1 / d.y);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1 / d.z);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : (stepX > 0 ? x + 1 - from.x : from.x - x) * tDeltaX;
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : (stepY > 0 ? y + 1 - from.y : from.y - y) * tDeltaY;
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : (stepZ > 0 ? z + 1 - from.z : from.z - z) * tDeltaZ;
        while (true) {
            double t;
            Direction face;
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                t = tMaxX;
                x += stepX;
                tMaxX += tDeltaX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (tMaxY <= tMaxZ) {
                t = tMaxY;
                y += stepY;
                tMaxY += tDeltaY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tMaxZ;
                z += stepZ;
                tMaxZ += tDeltaZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
            if (t > 1) break;
            BlockPos pos = new BlockPos(x, y, z);
            if (isSolid(pos)) return new BlockHitResult(face, pos);
        }
        return BlockHitResult.miss(Direction.getNearest(d.x, d.y, d.z), BlockPos.containing(to));
    }

    public BlockPos getSharedSpawnPos() {
        return worldData.spawnPos;
    }

    public float getSharedSpawnAngle() {
        return worldData.spawnAngle;
    }

    public void setDefaultSpawnPos(BlockPos pos, float angle) {
        worldData.spawnPos = pos;
        worldData.spawnAngle = angle;
    }

    public void addPlayer(Player player) {
        if (!players.contains(player)) players.add(player);
    }

    public void removePlayer(Player player) {
        players.remove(player);
    }

    public @Nullable Player getPlayerByUUID(UUID uuid) {
        for (Player p : players) if (p.getUUID().equals(uuid)) return p;
        return null;
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        playedSounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }
}
