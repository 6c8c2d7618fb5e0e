// Stand-in for Minecraft 1.20.1 (not served by any registry): the server's one level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel implements LevelAccessor {
    private final MinecraftServer server;
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    private final List<ItemEntity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server) { this.server = server; }

    public MinecraftServer m_7654_() { return server; }

    @Override
    public boolean m_5776_() { return false; }

    // Air where nothing was placed
    public BlockState m_8055_(BlockPos pos) { return new BlockState(blocks.getOrDefault(pos, Blocks.f_50016_)); }

    /**
     * Here removal only deletes the map entry, with none of the neighbour updates the game's level
     * sends.
     */
    public boolean m_7471_(BlockPos pos, boolean isMoving) { return blocks.remove(pos) != null; }

    public boolean m_7967_(ItemEntity entity) { return entities.add(entity); }

    // Host side
    public void setBlock(BlockPos pos, Block block) { blocks.put(pos, block); }

    public List<ItemEntity> getEntities() { return entities; }
}
