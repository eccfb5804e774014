package net.jalrerix.friendsforlife.util;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

/**
 * Proxy of {@link class_1792}.
 */
public class Item extends class_1792 {
    public Item(class_1792.class_1793 properties) {
        super(properties);
    }

    protected void compatAppendHoverText(class_1799 ctx, List<class_2561> list, class_1836 flag) {
    }

    /**
     * Hover text goes through compatAppendHoverText, which adds nothing by default. Subclasses
     * override it, and they do not receive the level.
     */
    @Override
    public void method_7851(class_1799 ctx, @Nullable class_1937 level, List<class_2561> list, class_1836 flag) {
        this.compatAppendHoverText(ctx, list, flag);
    }
}
