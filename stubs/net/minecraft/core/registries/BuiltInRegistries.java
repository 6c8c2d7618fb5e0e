// Stand-in for Minecraft 1.20.1 (not served by any registry): the block and item registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<Block> f_256975_ = new Registry<>();
    public static final Registry<Item> f_257033_ = new Registry<>();

    static {
        f_256975_.registerFields(Blocks.class, Blocks.f_50016_);
        f_257033_.registerFields(Items.class, Items.f_41852_);
        // A few ordinary blocks, each with its item, and plain items
        for (String id : new String[] {"stone", "dirt", "grass_block", "sand", "gravel", "oak_log", "oak_planks", "cobblestone"}) {
            f_256975_.register(id, new Block());
            f_257033_.register(id, new Item());
        }
        for (String id : new String[] {"apple", "diamond", "stick", "coal"}) {
            f_257033_.register(id, new Item());
        }
    }

    private BuiltInRegistries() {
    }
}
