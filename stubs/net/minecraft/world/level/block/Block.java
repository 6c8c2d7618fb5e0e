// Stand-in for Minecraft 1.20.1 (not served by any registry): a block kind.
package net.minecraft.world.level.block;

public class Block {
}
