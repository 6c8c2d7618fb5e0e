/*
 * Tests the RandomBlockSwap mod end to end through StandInServer. Each test writes a config file,
 * constructs the mod so it registers on the shared static event bus, and posts a server start over
 * a temporary world folder. It then reads the Java-serialized mapping file, swap.txt and
 * items.txt, or breaks blocks and checks the item entities dropped. The mods list keeps every
 * constructed mod so that unload can unregister them; otherwise a second start in one test would
 * run two mods' handlers on the same bus.
 */
package com.example.itemdumper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

/** Drives the mod through the stand-in server, as Forge loads it. */
class RandomBlockSwapTest {
    /**
     * The stub registry adds these eight blocks beyond the Blocks constants. With the default
     * config the table holds exactly these, so its size and key set are checked against this list.
     */
    private static final List<String> ORDINARY_BLOCKS = List.of("minecraft:stone", "minecraft:dirt",
        "minecraft:grass_block", "minecraft:sand", "minecraft:gravel", "minecraft:oak_log", "minecraft:oak_planks",
        "minecraft:cobblestone");

    /**
     * JUnit gives each test a fresh directory, so no mapping leaks between tests. The config
     * folder and items.txt, though, sit under the working directory and are overwritten on each
     * start.
     */
    @TempDir
    Path worlds;

    private final List<RandomBlockSwap> mods = new ArrayList<>();

    @AfterEach
    void unload() {
        // This unregisters every mod built so far without clearing the list. Unregistering a
        // target that is already gone just removes nothing in the stub bus.
        mods.forEach(MinecraftForge.EVENT_BUS::unregister);
    }

    // Writes the config file as a user would, then loads the mod and starts a server on the world
    private MinecraftServer start(Path world, String config) throws IOException {
        Files.createDirectories(Paths.get("config"));
        // The file must exist before the mod is constructed, because construction registers the
        // config and reads it at once. An empty string gives an existing file with no keys, so
        // every option takes its default.
        Files.writeString(Paths.get("config", "randomblockswap-common.toml"), config);
        unload();
        mods.add(StandInServer.loadMod());
        return StandInServer.start(world);
    }

    // The table as saved in the world's mapping file
    @SuppressWarnings("unchecked")
    private static Map<String, String> mapping(Path world) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(world.resolve("itemdumper_mapping.dat")))) {
            Map<String, String> table = (Map<String, String>) in.readObject();
            // The seed entry is not a block id, so it is removed before tests count or compare
            // entries.
            table.remove("__SEED__");
            return table;
        }
    }

    // Writes a mapping file as another program might have left it
    private static void save(Path world, Object mapping) throws IOException {
        Files.createDirectories(world);
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(world.resolve("itemdumper_mapping.dat")))) {
            out.writeObject(mapping);
        }
    }

    private static Block block(String id) {
        // An unknown id gives air in the stub registry, not null.
        return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(id));
    }

    // Breaks the block and returns its one drop
    private static ItemEntity drop(MinecraftServer server, Block block) {
        ServerLevel level = server.m_129783_();
        int before = level.getEntities().size();
        StandInServer.breakBlock(level, new BlockPos(10, 64, -3), block);
        // Exactly one new entity must appear, so a break that drops nothing or several fails here.
        // The new drop is then the entity at index before.
        assertEquals(before + 1, level.getEntities().size());
        return level.getEntities().get(before);
    }

    @Test
    void firstStartWritesAFilteredTableSwapListAndItemList() throws Exception {
        Path world = worlds.resolve("world");
        start(world, "");
        Map<String, String> table = mapping(world);
        assertEquals(ORDINARY_BLOCKS.size(), table.size());
        assertTrue(table.keySet().containsAll(ORDINARY_BLOCKS));
        // Every other Items constant the mod names falls under a filter that is off by default
        table.values().forEach(item -> assertTrue(item.equals("minecraft:f_41905_") || !item.startsWith("minecraft:f_"), item));

        List<String> swaps = Files.readAllLines(world.resolve("swap.txt"));
        // swap.txt has four lines before the pairs and one "block -> item" line per table entry; 8
        // entries give 12 lines.
        assertEquals(table.size() + 4, swaps.size());
        table.forEach((block, item) -> assertTrue(swaps.contains(block + " -> " + item)));

        List<String> ids = new ArrayList<>();
        // items.txt must list every registered item id in registration order, air included, as the
        // stub registry iterates them.
        BuiltInRegistries.f_257033_.forEach(item -> ids.add(BuiltInRegistries.f_257033_.m_7981_(item).toString()));
        assertEquals(ids, Files.readAllLines(Paths.get("items.txt")));
    }

    @Test
    void laterStartReadsTheSameTable() throws Exception {
        Path world = worlds.resolve("world");
        MinecraftServer first = start(world, "");
        Map<String, Item> drops = new HashMap<>();
        ORDINARY_BLOCKS.forEach(id -> drops.put(id, drop(first, block(id)).stack().item()));
        // This restarts on the same folder after recording the first server's drops. Equal drops
        // show that the table is read back rather than drawn anew.
        MinecraftServer later = start(world, "");
        ORDINARY_BLOCKS.forEach(id -> assertEquals(drops.get(id), drop(later, block(id)).stack().item(), id));
    }

    @Test
    void configDecidesSwapFileAndHeads() throws Exception {
        Path noSwaps = worlds.resolve("noSwaps");
        // With saveSwapsFile off, the mapping is still saved but swap.txt is not written.
        start(noSwaps, "saveSwapsFile = false\n");
        assertTrue(Files.exists(noSwaps.resolve("itemdumper_mapping.dat")));
        assertFalse(Files.exists(noSwaps.resolve("swap.txt")));

        Path heads = worlds.resolve("heads");
        start(heads, "enableHeads = true\n");
        Map<String, String> table = mapping(heads);
        // The 12 head blocks join the ordinary ones
        assertEquals(ORDINARY_BLOCKS.size() + 12, table.size());
        assertTrue(table.containsKey("minecraft:f_50316_"));
    }

    @Test
    void breakDropsTheMappedItemInsteadOfTheBlock() throws Exception {
        Path world = worlds.resolve("world");
        MinecraftServer server = start(world, "");
        ServerLevel level = server.m_129783_();
        BlockPos pos = new BlockPos(10, 64, -3);
        BlockEvent.BreakEvent event = StandInServer.breakBlock(level, pos, block("minecraft:stone"));

        // A cancelled break with zero experience and air left behind means the mod removed the
        // block itself. It then spawned one entity of the mapped item, centred on the block: 10 +
        // 0.5, 64 + 0.5 and -3 + 0.5 = -2.5.
        assertTrue(event.isCanceled());
        assertEquals(0, event.getExpToDrop());
        assertEquals(Blocks.f_50016_, level.m_8055_(pos).m_60734_());
        assertEquals(1, level.getEntities().size());
        ItemEntity drop = level.getEntities().get(0);
        assertEquals(mapping(world).get("minecraft:stone"), BuiltInRegistries.f_257033_.m_7981_(drop.stack().item()).toString());
        assertEquals(1, drop.stack().count());
        assertEquals(List.of(10.5, 64.5, -2.5), List.of(drop.x(), drop.y(), drop.z()));
    }

    @Test
    void blockOutsideTheTableKeepsItsRandomItemAcrossRestarts() throws Exception {
        Path world = worlds.resolve("world");
        // f_50316_ is not in the table a default start writes. Still, its first break saves an
        // entry for it, and a restart drops the same item.
        Item first = drop(start(world, ""), Blocks.f_50316_).stack().item();
        assertEquals(BuiltInRegistries.f_257033_.m_7981_(first).toString(), mapping(world).get("minecraft:f_50316_"));
        assertEquals(first, drop(start(world, ""), Blocks.f_50316_).stack().item());
    }

    @Test
    void clientSideBreakIsLeftAlone() throws Exception {
        start(worlds.resolve("world"), "");
        // A level whose m_5776_ gives true stands for the client side. post returning false and
        // the experience staying at 3 show the mod neither cancels nor alters the event.
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(() -> true, new BlockPos(0, 64, 0), 3);
        assertFalse(MinecraftForge.EVENT_BUS.post(event));
        assertEquals(3, event.getExpToDrop());
    }

    @Test
    void mappingEntriesWithUnknownIdsAreDropped() throws Exception {
        Path world = worlds.resolve("world");
        // Of the three entries only stone maps between ids both registries know. An entry with an
        // unknown block or item id vanishes, so swap.txt lists just the stone line after its first
        // four lines.
        save(world, new HashMap<>(Map.of("__SEED__", "42", "minecraft:stone", "minecraft:diamond",
            "minecraft:removed_block", "minecraft:apple", "minecraft:dirt", "minecraft:removed_item")));
        start(world, "");
        List<String> swaps = Files.readAllLines(world.resolve("swap.txt"));
        assertEquals(List.of("minecraft:stone -> minecraft:diamond"), swaps.subList(4, swaps.size()));
    }

    @Test
    void mappingFileOfAnotherKindIsNotReadAndBreaksStillDrop() throws Exception {
        Path world = worlds.resolve("world");
        // A serialized list instead of a map must not stop the start. The mod writes a fresh
        // table, and stone's drop matches it.
        save(world, new ArrayList<>(ORDINARY_BLOCKS));
        Item item = drop(start(world, ""), block("minecraft:stone")).stack().item();
        assertEquals(BuiltInRegistries.f_257033_.m_7981_(item).toString(), mapping(world).get("minecraft:stone"));
    }
}
