// Stand-in for a Forge 47 server (Forge and Minecraft are not served by any registry): loads the mod
// as Forge does, starts a world and breaks the blocks named on the command line.
// Usage, from the server folder: StandInServer <world folder> <block id>...
package standin;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import com.example.itemdumper.RandomBlockSwap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

public final class StandInServer {
    // Experience the game would drop for the break, as for an ore
    private static final int GAME_EXP = 3;

    public static void main(String[] args) {
        loadMod();
        ServerLevel level = start(Paths.get(args[0])).m_129783_();
        for (int i = 1; i < args.length; i++) {
            Block block = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(args[i]));
            if (block == Blocks.f_50016_) {
                System.out.println(args[i] + ": air or not in the block registry, skipped");
                continue;
            }
            BlockPos pos = new BlockPos(i - 1, 64, 0);
            int before = level.getEntities().size();
            BlockEvent.BreakEvent event = breakBlock(level, pos, block);
            StringBuilder line = new StringBuilder(args[i] + " at " + pos.x() + " " + pos.y() + " " + pos.z()
                + ": cancelled " + event.isCanceled() + ", exp " + event.getExpToDrop()
                + ", now " + BuiltInRegistries.f_256975_.m_7981_(level.m_8055_(pos).m_60734_()) + ", drops");
            List<ItemEntity> drops = level.getEntities().subList(before, level.getEntities().size());
            for (ItemEntity drop : drops) {
                line.append(" [").append(BuiltInRegistries.f_257033_.m_7981_(drop.stack().item())).append(" x")
                    .append(drop.stack().count()).append(" at ").append(drop.x()).append(' ')
                    .append(drop.y()).append(' ').append(drop.z()).append(']');
            }
            if (drops.isEmpty()) line.append(" nothing");
            System.out.println(line);
        }
    }

    // Sets the mod id from @Mod, then constructs the mod, which registers its config and handlers
    public static RandomBlockSwap loadMod() {
        ModLoadingContext.get().setModId(RandomBlockSwap.class.getAnnotation(Mod.class).value());
        return new RandomBlockSwap();
    }

    // Creates the server over the world folder and posts its start
    public static MinecraftServer start(Path worldFolder) {
        MinecraftServer server = new MinecraftServer(worldFolder);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        return server;
    }

    // Places the block, then posts its break as a player's would be
    public static BlockEvent.BreakEvent breakBlock(ServerLevel level, BlockPos pos, Block block) {
        level.setBlock(pos, block);
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, pos, GAME_EXP);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    private StandInServer() {
    }
}
