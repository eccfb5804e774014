/*
 * Subclass of the game item that sends tooltip building to compatAppendHoverText, a hook without
 * the level argument.
 */
package net.jalrerix.friendsforlife.util;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * Proxy of {@link net.minecraft.world.item.Item}.
 */
public class Item extends net.minecraft.world.item.Item {
    public Item(net.minecraft.world.item.Item.Properties properties) {
        super(properties);
    }

    /**
     * By default the hook adds nothing, so list stays unchanged unless a subclass overrides it.
     */
    protected void compatAppendHoverText(ItemStack stack, List<Component> list, TooltipFlag flag) {
    }

    @Override
    public void appendHoverText(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
        // The level, which may be null, is dropped here.
        this.compatAppendHoverText(stack, list, flag);
    }
}
