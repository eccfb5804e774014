// Stand-in for Minecraft's Mob: goals, navigation, a target, and the player interaction (mobInteract).
package net.minecraft.world.entity;

import net.minecraft.world.*;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector;
    protected final GoalSelector targetSelector;
    protected PathNavigation navigation;
    private @Nullable LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.goalSelector = new GoalSelector();
        this.targetSelector = new GoalSelector();
        this.navigation = new PathNavigation(this);
        if (!level.isClientSide) registerGoals();
    }

    protected void registerGoals() {
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    /** Blocks per tick at speed modifier 1 (vanilla's MOVEMENT_SPEED attribute). */
    public float getSpeed() {
        return 0.25f;
    }

    /** Whether this mob may pick entities of the given kind as targets (every kind: this world has no ghasts). */
    public boolean canAttackType(EntityType<?> type) {
        return true;
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        return canAttackType(target.getType()) && super.canAttack(target);
    }

    public @Nullable LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    @Override
    protected void serverAiStep() {
        // Minecraft leaves dropping a target to the target goals rather than clearing it here.
        if (target != null && (target.isRemoved() || !canAttack(target))) target = null;
        // Both selectors fully re-evaluate every tick; Minecraft does that only every other tick
        // and just ticks running goals in between.
        targetSelector.tick();
        goalSelector.tick();
        if (isImmobile()) navigation.stop();
        else navigation.tick();
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (!isAlive()) return InteractionResult.PASS;
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
