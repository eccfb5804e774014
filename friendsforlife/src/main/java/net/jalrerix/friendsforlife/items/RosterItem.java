/*
 * Implements the roster item: a plain use opens the pet roster screen on the client, and a
 * sneaking use sets the player's default home on the server. The default home is stored through
 * HomeBlock at the block picked by RaycastHelper, in the player's current dimension. The ocarina's
 * send-home path falls back to this home when a pet has none of its own.
 */
package net.jalrerix.friendsforlife.items;

import java.util.List;

import net.jalrerix.friendsforlife.RaycastHelper;
import net.jalrerix.friendsforlife.client.RosterScreen;
import net.jalrerix.friendsforlife.homeblock.HomeBlock;
import net.jalrerix.friendsforlife.util.Item;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

public class RosterItem extends Item {

    public RosterItem(net.minecraft.world.item.Item.Properties settings) {
        super(settings);
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> use(Level world, @NotNull Player player, @NotNull InteractionHand hand) {
        // Each use runs on both client and server, and these two checks split the work: the screen
        // opens only client-side and the home is written only server-side. A sneaking use on the
        // client and a plain use on the server do nothing but return success.
        if (world.isClientSide() && !player.isShiftKeyDown()) {
            openRosterScreen();
            // Plays the page-turn sound for this player on the client side.
            player.playSound(SoundEvents.BOOK_PAGE_TURN, 1.0F, 1.0F);
        }
        if(!world.isClientSide() && player.isShiftKeyDown()){
            ResourceKey<Level> dim = player.level().dimension();
            BlockPos pos = RaycastHelper.getSafeBlock(player);

            // The cast to ServerPlayer relies on this branch running only on the server.
            HomeBlock.get(world.getServer()).setHome((ServerPlayer) player, pos, dim);
            player.displayClientMessage(Component.translatable("message.friendsforlife.default_home_set"), true);
        }

        return InteractionResultHolder.success(player.getItemInHand(hand));
    }

    /**
     * Kept in its own client-only method so RosterScreen and Minecraft are referenced only from
     * the client branch.
     */
    @OnlyIn(Dist.CLIENT)
    private void openRosterScreen() {
        Minecraft.getInstance().setScreen(new RosterScreen());
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    protected void compatAppendHoverText(ItemStack stack, List<Component> tooltip, TooltipFlag tooltipFlag) {
        // Same layout as the ocarina tooltip: holding Shift shows the wrapped info text as plain
        // grey lines, otherwise a single hint line is added.
        if (Screen.hasShiftDown()) {
            List<FormattedCharSequence> lines = Tooltip.splitTooltip(Minecraft.getInstance(),
                    Component.translatable("tooltip.friendsforlife.roster.info"));
            for (FormattedCharSequence line : lines) {
                StringBuilder sb = new StringBuilder();
                line.accept((index, style, codePoint) -> {
                    sb.appendCodePoint(codePoint);
                    return true;
                });
                tooltip.add(Component.literal(sb.toString()).withStyle(ChatFormatting.GRAY));
            }
        } else {
            tooltip.add(Component.translatable("tooltip.friendsforlife.more_info").withStyle(ChatFormatting.GRAY));
        }
    }
}
