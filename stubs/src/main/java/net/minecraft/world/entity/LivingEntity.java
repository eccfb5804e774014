// Stand-in for Minecraft's LivingEntity: health, damage and death, effects, hands, sleeping, and the living tick.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.sounds.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private float maxHealth;
    private float health;
    protected boolean dead;
    /** Active effects by id, with the ticks each has left. */
    public final Map<String, Integer> activeEffects = new HashMap<>();
    private @Nullable BlockPos sleepingPos;
    private ItemStack mainHand = ItemStack.EMPTY, offHand = ItemStack.EMPTY;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.maxHealth = defaultMaxHealth();
        this.health = maxHealth;
    }

    /** The kind's max health (vanilla's MAX_HEALTH attribute). */
    protected float defaultMaxHealth() {
        return 20f;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0f, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
        if (health > maxHealth) health = maxHealth;
    }

    public boolean isDeadOrDying() {
        return health <= 0f;
    }

    public boolean isAlive() {
        return !isRemoved() && health > 0f;
    }

    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
        // Damage comes straight off health here; Minecraft also applies armour, resistance and a
        // brief invulnerability after each hit.
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        dead = true;
        SoundEvent sound = getDeathSound();
        if (sound != null) playSound(sound, getSoundVolume(), getVoicePitch());
        // Removal is immediate and drops no loot; Minecraft keeps the dying body about a second
        // and drops its loot.
        remove(RemovalReason.KILLED);
    }

    public boolean canAttack(LivingEntity target) {
        return target.isAlive() && !target.isInvulnerable();
    }

    protected @Nullable SoundEvent getDeathSound() {
        return SoundEvents.GENERIC_DEATH;
    }

    protected float getSoundVolume() {
        return 1f;
    }

    public float getVoicePitch() {
        return (random.nextFloat() - random.nextFloat()) * 0.2f + 1f;
    }

    public boolean removeAllEffects() {
        boolean had = !activeEffects.isEmpty();
        activeEffects.clear();
        return had;
    }

    public boolean isSleeping() {
        return sleepingPos != null;
    }

    public void stopSleeping() {
        sleepingPos = null;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    public boolean isImmobile() {
        return isDeadOrDying() || isSleeping();
    }

    /** One step of living: server-side AI, then motion, then effects running out. */
    public void aiStep() {
        if (!level().isClientSide) serverAiStep();
        Vec3 motion = getDeltaMovement();
        // Motion ignores gravity, collisions and block friction and decays by a fixed 0.6 each
        // tick; Minecraft moves living entities through travel.
        if (motion.lengthSqr() > 1.0E-6 && !isImmobile()) {
            setPos(position().add(motion));
            setDeltaMovement(motion.scale(0.6));
        } else if (motion.lengthSqr() > 0) {
            setDeltaMovement(Vec3.ZERO);
        }
        // An infinite effect (duration -1 in Minecraft) would be dropped on its first tick here.
        activeEffects.replaceAll((id, left) -> left - 1);
        activeEffects.values().removeIf(left -> left <= 0);
    }

    protected void serverAiStep() {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
        tag.putFloat("MaxHealth", maxHealth);
        if (sleepingPos != null) {
            tag.putInt("SleepingX", sleepingPos.getX());
            tag.putInt("SleepingY", sleepingPos.getY());
            tag.putInt("SleepingZ", sleepingPos.getZ());
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("MaxHealth", Tag.TAG_ANY_NUMERIC)) maxHealth = tag.getFloat("MaxHealth");
        if (tag.contains("Health", Tag.TAG_ANY_NUMERIC)) setHealth(tag.getFloat("Health"));
        sleepingPos = tag.contains("SleepingX") ? new BlockPos(tag.getInt("SleepingX"), tag.getInt("SleepingY"), tag.getInt("SleepingZ")) : null;
    }
}
