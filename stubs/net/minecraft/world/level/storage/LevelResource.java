// Stand-in for Minecraft 1.20.1 (not served by any registry): a path inside the world folder.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    // The world folder itself
    public static final LevelResource f_78182_ = new LevelResource("");
}
