// Stand-in for Minecraft's TooltipFlag: whether advanced tooltips (F3+H) and creative are on.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new Default(false, false);

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
    }
}
