// Stand-in for Minecraft's Entity: place, look, name, invulnerability, removal and save/load to NBT.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps an entity's place, look, name, invulnerability, removal state and NBT round trip, and
 * tells its level through a callback when it is removed.
 */
public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean invulnerable;
    private @Nullable Component customName;
    private boolean shiftKeyDown;
    private @Nullable RemovalReason removalReason;
    private EntityInLevelCallback levelCallback = EntityInLevelCallback.NULL;
    protected final Random random = new Random();
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    /** Moves the entity object to another level (the caller adds it there). */
    public void setLevel(Level level) {
        this.level = level;
    }

    public @Nullable MinecraftServer getServer() {
        return level.getServer();
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public Random getRandom() {
        return random;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public double getY(double scale) {
        return y + getBbHeight() * scale;
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85f;
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    public Vec3 getEyePosition(float partialTick) {
        // partialTick is ignored here, while Minecraft interpolates from the previous tick's
        // position.
        return getEyePosition();
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void moveTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    /**
     * These setters wrap and clamp the angle, while Minecraft's setters store it as given.
     */
    public void setYRot(float yRot) { this.yRot = yRot % 360f; }
    public void setXRot(float xRot) { this.xRot = Math.max(-90f, Math.min(90f, xRot)); }

    public Vec3 getViewVector(float partialTick) {
        return Vec3.directionFromRotation(xRot, yRot);
    }

    /** Ray-casts from the eyes along the look direction through the level's blocks. */
    public HitResult pick(double reach, float partialTick, boolean fluids) {
        Vec3 from = getEyePosition(partialTick);
        return level.clip(from, from.add(getViewVector(partialTick).scale(reach)));
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 v) {
        this.deltaMovement = v;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        setDeltaMovement(new Vec3(dx, dy, dz));
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public double distanceToSqr(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Vec3 v) {
        return distanceToSqr(v.x, v.y, v.z);
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // This lacks the bypasses-invulnerability damage tag check that Minecraft also makes.
        return isRemoved() || invulnerable && !source.isCreativePlayer();
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    /**
     * This follows the shift key here, while Minecraft reads the crouching pose.
     */
    public boolean isCrouching() {
        return shiftKeyDown;
    }

    public boolean isSecondaryUseActive() {
        return shiftKeyDown;
    }

    public @Nullable Component getCustomName() {
        return customName;
    }

    public void setCustomName(@Nullable Component name) {
        this.customName = name;
    }

    public Component getTypeName() {
        return type.getDescription();
    }

    public Component getName() {
        return customName != null ? customName : getTypeName();
    }

    public void tick() {
        baseTick();
    }

    /**
     * This only counts ticks, while Minecraft's baseTick also handles fire, water and portals.
     */
    public void baseTick() {
        tickCount++;
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound(null, x, y, z, sound, getSoundSource(), volume, pitch);
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public @Nullable RemovalReason getRemovalReason() {
        return removalReason;
    }

    public void setLevelCallback(EntityInLevelCallback callback) {
        this.levelCallback = callback;
    }

    /** Marks the entity removed and tells its level, which lets it go (and saves it when the reason says so). */
    public void setRemoved(RemovalReason reason) {
        // The callback runs only on the first removal and is then dropped, while Minecraft's
        // setRemoved calls it each time and also dismounts riders.
        if (removalReason == null) {
            removalReason = reason;
            EntityInLevelCallback callback = levelCallback;
            levelCallback = EntityInLevelCallback.NULL;
            callback.onRemove(reason);
        }
    }

    /** Host: lets a removed entity object be added to a level again (it is loaded back or reused). */
    public void unsetRemoved() {
        removalReason = null;
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public @Nullable String getEncodeId() {
        ResourceLocation id = EntityType.getKey(type);
        return id == null ? null : id.toString();
    }

    /** Writes "id" and the entity's state; false for kinds that are not saved this way (players). */
    public boolean save(CompoundTag tag) {
        String id = getEncodeId();
        // A removal reason that should not save does not block the write here, unlike Minecraft.
        if (id == null || !type.canSerialize()) return false;
        tag.putString("id", id);
        saveWithoutId(tag);
        return true;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Writes only a subset of Minecraft's keys, with no fire, air, fall distance, tags or
        // passengers.
        ListTag pos = new ListTag();
        pos.add(DoubleTag.valueOf(x));
        pos.add(DoubleTag.valueOf(y));
        pos.add(DoubleTag.valueOf(z));
        tag.put("Pos", pos);
        ListTag motion = new ListTag();
        motion.add(DoubleTag.valueOf(deltaMovement.x));
        motion.add(DoubleTag.valueOf(deltaMovement.y));
        motion.add(DoubleTag.valueOf(deltaMovement.z));
        tag.put("Motion", motion);
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.valueOf(yRot));
        rotation.add(FloatTag.valueOf(xRot));
        tag.put("Rotation", rotation);
        tag.putUUID("UUID", uuid);
        tag.putBoolean("Invulnerable", invulnerable);
        if (customName != null) tag.putString("CustomName", Component.Serializer.toJson(customName));
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE);
        if (pos.size() == 3) setPos(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        ListTag motion = tag.getList("Motion", Tag.TAG_DOUBLE);
        if (motion.size() == 3) setDeltaMovement(motion.getDouble(0), motion.getDouble(1), motion.getDouble(2));
        ListTag rotation = tag.getList("Rotation", Tag.TAG_FLOAT);
        if (rotation.size() == 2) {
            setYRot(rotation.getFloat(0));
            setXRot(rotation.getFloat(1));
        }
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        invulnerable = tag.getBoolean("Invulnerable");
        if (tag.contains("CustomName", Tag.TAG_STRING)) {
            try {
                customName = Component.Serializer.fromJson(tag.getString("CustomName"));
            } catch (RuntimeException e) {
                customName = null;
            }
        }
        readAdditionalSaveData(tag);
    }

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "', " + uuid + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }

    /**
     * Three of Minecraft's five removal reasons, each with only a save flag and no destroy flag.
     */
    public enum RemovalReason {
        KILLED(false),
        DISCARDED(false),
        UNLOADED_TO_CHUNK(true);

        private final boolean save;

        RemovalReason(boolean save) {
            this.save = save;
        }

        public boolean shouldSave() {
            return save;
        }
    }
}
