// Stand-in for Minecraft 1.20.1 (not served by any registry): a dropped item in a level.
package net.minecraft.world.entity.item;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public record ItemEntity(LevelAccessor level, double x, double y, double z, ItemStack stack) {
}
