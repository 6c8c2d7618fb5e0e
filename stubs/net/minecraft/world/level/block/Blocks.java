// Stand-in for Minecraft 1.20.1 (not served by any registry): the block constants the mod names,
// each registered under "minecraft:" + its field name; f_50016_ is air.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block f_50016_ = new Block(),
        f_50627_ = new Block(), f_50626_ = new Block(), f_50752_ = new Block(), f_50085_ = new Block(), f_50447_ = new Block(),
        f_50448_ = new Block(), f_50272_ = new Block(), f_50454_ = new Block(), f_50677_ = new Block(), f_152480_ = new Block(),
        f_50375_ = new Block(), f_50678_ = new Block(), f_50316_ = new Block(), f_50317_ = new Block(), f_50314_ = new Block(),
        f_50315_ = new Block(), f_50318_ = new Block(), f_50319_ = new Block(), f_50320_ = new Block(), f_50321_ = new Block(),
        f_260630_ = new Block(), f_260585_ = new Block(), f_50312_ = new Block(), f_50313_ = new Block();

    private Blocks() {
    }
}
