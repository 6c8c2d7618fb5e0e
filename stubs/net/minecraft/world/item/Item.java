// Stand-in for Minecraft 1.20.1 (not served by any registry): an item kind.
package net.minecraft.world.item;

public class Item {
}
