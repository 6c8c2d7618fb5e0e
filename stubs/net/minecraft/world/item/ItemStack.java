// Stand-in for Minecraft 1.20.1 (not served by any registry): a count of one item kind.
package net.minecraft.world.item;

public record ItemStack(Item item, int count) {
}
