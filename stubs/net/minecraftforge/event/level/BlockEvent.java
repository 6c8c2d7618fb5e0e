// Stand-in for Forge 47 (not served by any registry): events about a block in a level.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final LevelAccessor level;
    private final BlockPos pos;

    public BlockEvent(LevelAccessor level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public LevelAccessor getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    // Posted before a player breaks a block; cancelling it stops the break
    public static class BreakEvent extends BlockEvent {
        private int exp;

        public BreakEvent(LevelAccessor level, BlockPos pos, int exp) {
            super(level, pos);
            this.exp = exp;
        }

        public int getExpToDrop() { return exp; }

        public void setExpToDrop(int exp) { this.exp = exp; }
    }
}
