/*
 * Turns every block broken on a Forge server into one item, using a per-world table from block to
 * item. At server start, onServerStarting either builds the table or finds a saved file. To build
 * it, the code shuffles the filtered item registry and deals the items to blocks in turn. On both
 * paths it then reloads the file through loadMapping and writes an item list and an optional
 * readable pair list. onBlockBreak reads the table, adds a random entry through getRandomItem and
 * saveMapping for any block it lacks, and replaces the normal break with one spawned item. The
 * table, the seed and the Random are instance state that these methods share.
 */
package com.example.itemdumper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("randomblockswap")
public class RandomBlockSwap {
    // Déclaration des options de config pour chaque catégorie
    public static final ForgeConfigSpec.BooleanValue SAVE_SWAPS_FILE;
    /**
     * Each category flag, when false, removes its category from the item pool while a new table is
     * built. All of them default to false, so a fresh world leaves every listed category out. They
     * are read only during generation, so changing one has no effect on a world that already has
     * its mapping file.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_BOATS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_EGGS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_MINECARTS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_DISKS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_PATTERNS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_DYES;
    public static final ForgeConfigSpec.BooleanValue ENABLE_STUFF;
    public static final ForgeConfigSpec.BooleanValue ENABLE_HEADS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_BUCKETS;
    /**
     * Built from all the flags in the static block and registered by the constructor; the flags'
     * get calls are meant to run only once Forge has loaded this spec.
     */
    public static final ForgeConfigSpec COMMON_CONFIG;

    static {
        // Every key sits at the top level with no push, in the order written here, and build comes
        // after the last define so that each value belongs to COMMON_CONFIG.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // The only flag that defaults to true, so swap.txt is written unless it is turned off.
        SAVE_SWAPS_FILE = builder
            .comment("Enable or disable saving the swap.txt file (true = enabled)")
            .define("saveSwapsFile", true);
        ENABLE_BOATS = builder
            .comment("Enable or disable boats in the swap")
            .define("enableBoats", false);
        ENABLE_EGGS = builder
            .comment("Enable or disable spawn eggs in the swap")
            .define("enableEggs", false);
        ENABLE_MINECARTS = builder
            .comment("Enable or disable minecarts in the swap")
            .define("enableMinecarts", false);
        ENABLE_DISKS = builder
            .comment("Enable or disable music disks in the swap")
            .define("enableDisks", false);
        ENABLE_PATTERNS = builder
            .comment("Enable or disable patterns in the swap")
            .define("enablePatterns", false);
        ENABLE_DYES = builder
            .comment("Enable or disable dyes in the swap")
            .define("enableDyes", false);
        ENABLE_STUFF = builder
            .comment("Enable or disable stuff in the swap")
            .define("enableStuff", false);
        ENABLE_HEADS = builder
            .comment("Enable or disable heads in the swap")
            .define("enableHeads", false);
        ENABLE_BUCKETS = builder
            .comment("Enable or disable buckets in the swap")
            .define("enableBuckets", false);
        COMMON_CONFIG = builder.build();
    }

    /**
     * Filled at start from the generated or saved table and grown by onBlockBreak for blocks it
     * lacks. As a HashMap its iteration order is not sorted, and that order carries through to
     * swap.txt and the saved file.
     */
    private final Map<Block, Item> blockToRandomItem = new HashMap<>();
    /**
     * Replaced with a new seeded instance whenever a seed is set; until then it is unseeded.
     */
    private Random random = new Random();
    /**
     * -1 marks a seed not yet set, and saveMapping stores whatever value is held here, -1
     * included.
     */
    private long mappingSeed = -1;

    /**
     * Picks one entry by walking the registry iteration up to a random index, so every call costs
     * a walk of up to the whole registry. Unlike startup generation, no category filters apply
     * here, but air is skipped, as it drops nothing. The registry must hold more than air, or
     * nextInt throws.
     */
    @SuppressWarnings("deprecation")
    private Item getRandomItem() {
        int count = BuiltInRegistries.f_257033_.m_13562_();
        // The bound leaves out one slot for the skipped entry. With count 5 and one skipped entry,
        // idx falls in 0..3 and matches exactly one of the four entries left.
        int idx = random.nextInt(count - 1);
        int i = 0;
        for (Item item : BuiltInRegistries.f_257033_) {
            if (item == Items.f_41852_) continue;
            if (i == idx) return item;
            i++;
        }
        // Reached only if the walk ends before i reaches idx.
        return Items.f_41905_;
    }

    private File getMappingFile(ServerLevel world) {
        // Resolved from this world's server folder, so each world keeps its own table;
        // saveMapping, loadMapping and onServerStarting all go through this one path.
        return new File(world.m_7654_().m_129843_(LevelResource.f_78182_).toFile(), "itemdumper_mapping.dat");
    }

    @SuppressWarnings("deprecation")
    private void saveMapping(ServerLevel world) {
        // Rewrites the whole file on every call, so each new association from onBlockBreak costs a
        // full write of the table.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getMappingFile(world)))) {
            // Blocks and items go in as id strings so loadMapping can look them up again in the
            // registries. The seed shares the map under a key that no id can take, because ids
            // always print with a namespace and a colon.
            Map<String, String> serializableMap = new HashMap<>();
            serializableMap.put("__SEED__", String.valueOf(mappingSeed));
            for (Map.Entry<Block, Item> entry : blockToRandomItem.entrySet()) {
                String blockId = BuiltInRegistries.f_256975_.m_7981_(entry.getKey()).toString();
                String itemId = BuiltInRegistries.f_257033_.m_7981_(entry.getValue()).toString();
                serializableMap.put(blockId, itemId);
            }
            out.writeObject(serializableMap);
        } catch (IOException e) {
            // The in-memory table still keeps its entries, but the file misses them, so the next
            // start would not see them.
            System.err.println("[ItemDumper] Error saving mapping: " + e.getMessage());
        }
    }

    /**
     * Reads back the String-to-String map written by saveMapping. Ids the registries don't hold
     * resolve to air and are dropped. A read or class failure is only logged, and the method then
     * continues with whatever was already in the table.
     */
    @SuppressWarnings("unchecked")
    private void loadMapping(ServerLevel world) {
        File file = getMappingFile(world);
        // A missing file leaves the table, the seed and the Random as they were.
        if (!file.exists()) return;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Only the kind of map that saveMapping writes is read
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.util.HashMap;java.util.Map$Entry;java.lang.String;!*"));
            Map<String, String> serializableMap = (Map<String, String>) in.readObject();
            if (serializableMap.containsKey("__SEED__")) {
                // Accepts the decimal text that saveMapping writes, -1 included.
                mappingSeed = Long.parseLong(serializableMap.get("__SEED__"));
                // Rebuilding Random from the saved seed restarts its sequence. Blocks first met
                // after a load therefore draw the same series of picks on each start of this
                // world, given the same registry.
                random = new Random(mappingSeed);
            }
            for (Map.Entry<String, String> entry : serializableMap.entrySet()) {
                // The seed entry is not a block id and would not resolve as one.
                if (entry.getKey().equals("__SEED__")) continue;
                Block block = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(entry.getKey()));
                Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(entry.getValue()));
                if (block != Blocks.f_50016_ && item != Items.f_41852_) {
                    // put overwrites, so a loaded entry replaces anything the table held for the
                    // same block.
                    blockToRandomItem.put(block, item);
                }
            }
            System.out.println("[ItemDumper] Mapping loaded: " + blockToRandomItem.size() + " associations");
        } catch (IOException | ClassNotFoundException e) {
            System.err.println("[ItemDumper] Error loading mapping: " + e.getMessage());
        }
    }

    public RandomBlockSwap() {
        // The spec must be registered here, at construction, for Forge to load it before the flags
        // are read at server start; register(this) then subscribes both annotated instance
        // methods.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, COMMON_CONFIG);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    @SuppressWarnings("unused")
    public void onServerStarting(ServerStartingEvent event) {
        // The files come from this one level's server, while onBlockBreak uses the same table for
        // whichever level the break happens in.
        ServerLevel world = event.getServer().m_129783_();
        // The table belongs to one world, so the previous world's entries go
        blockToRandomItem.clear();
        File mappingFile = getMappingFile(world);
        // A new table is built only when no file exists. Otherwise the file is the only source, so
        // config changes leave an existing world's pairs as they are.
        if (!mappingFile.exists()) {
            // Création d'une seed aléatoire unique
            mappingSeed = UUID.randomUUID().getMostSignificantBits() ^ System.nanoTime();
            random = new Random(mappingSeed);
            // --- Association blocs -> items ---
            List<Item> allItems = new ArrayList<>();
            // The registry is walked in its iteration order and shuffled afterwards, so the result
            // depends on both the seed and that order.
            for (Item item : BuiltInRegistries.f_257033_) {
                // Filtres individuels simples
                if (item == Items.f_41852_ || item == Items.f_41829_ || item == Items.f_42007_ || item == Items.f_42256_ || item == Items.f_42257_ || item == Items.f_42116_ || item == Items.f_42657_ || item == Items.f_42751_ || item == Items.f_42263_ || item == Items.f_42352_ || item == Items.f_42615_ || item == Items.f_42614_ || item == Items.f_42690_ || item == Items.f_42750_ || item == Items.f_42676_ || item == Items.f_151033_ || item == Items.f_42127_ || item == Items.f_42353_) continue;
                // Filtres par catégories selon la config
                if (!ENABLE_BOATS.get() && isBoatStuff(item)) continue;
                if (!ENABLE_EGGS.get() && isSpawnEgg(item)) continue;
                if (!ENABLE_MINECARTS.get() && isMinecartStuff(item)) continue;
                if (!ENABLE_DISKS.get() && isMusicDisc(item)) continue;
                if (!ENABLE_PATTERNS.get() && isPattern(item)) continue;
                if (!ENABLE_DYES.get() && isDye(item)) continue;
                if (!ENABLE_STUFF.get() && isStuff(item)) continue;
                if (!ENABLE_HEADS.get() && isHead(item)) continue;
                if (!ENABLE_BUCKETS.get() && isBucket(item)) continue;
                allItems.add(item);
            }
            // Shuffled with the seeded Random, so the same seed and the same registry give the
            // same order.
            Collections.shuffle(allItems, random);

            // Counts mapped blocks only; skipped blocks do not advance it.
            int i = 0;
            for (Block block : BuiltInRegistries.f_256975_) {
                // Filtres individuels simples
                if (block == Blocks.f_50016_ || block == Blocks.f_50627_ || block == Blocks.f_50626_ || block == Blocks.f_50752_ || block == Blocks.f_50085_ || block == Blocks.f_50447_ || block == Blocks.f_50448_ || block == Blocks.f_50272_ || block == Blocks.f_50454_ || block == Blocks.f_50677_ || block == Blocks.f_152480_ || block == Blocks.f_50375_ || block == Blocks.f_50678_) continue;
                // Filtres par catégories selon la config
                if (!ENABLE_HEADS.get() && isHeadBlock(block)) continue;
                // Items are dealt in turn and reused. With 800 items, the 801st mapped block (i =
                // 800) gets allItems.get(0) again, so some items drop from several blocks. At
                // least one item must survive filtering, as i % 0 throws ArithmeticException.
                Item item = allItems.get(i % allItems.size());
                blockToRandomItem.put(block, item);
                i++;
            }
            // Saved first so the load below reads back exactly what was just built.
            saveMapping(world);
        }
        // Runs on both paths. After generation it rereads the file and replaces random with one
        // rebuilt from the saved seed, which restarts its sequence; otherwise it is where the
        // table comes from.
        loadMapping(world);
        // --- Génération du fichier items.txt contenant tous les items ---
        try (PrintWriter out = new PrintWriter("items.txt")) {
            for (Item item : BuiltInRegistries.f_257033_) {
                out.println(BuiltInRegistries.f_257033_.m_7981_(item));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // --- Génération du fichier swap.txt pour chaque monde ---
        if (SAVE_SWAPS_FILE.get()) {
            File worldDir = world.m_7654_().m_129843_(LevelResource.f_78182_).toFile();
            File pairFile = new File(worldDir, "swap.txt");
            try (PrintWriter out = new PrintWriter(pairFile)) {
                out.println("# List of block -> item pairs generated by RandomBlockSwap");
                out.println("# Format: block -> item");
                out.println("# World: " + worldDir.getName());
                out.println();
                for (Map.Entry<Block, Item> entry : blockToRandomItem.entrySet()) {
                    String blockId = BuiltInRegistries.f_256975_.m_7981_(entry.getKey()).toString();
                    String itemId = BuiltInRegistries.f_257033_.m_7981_(entry.getValue()).toString();
                    out.println(blockId + " -> " + itemId);
                }
                System.out.println("[RandomBlockSwap] Pairs saved in " + pairFile.getAbsolutePath());
            } catch (IOException e) {
                System.err.println("[RandomBlockSwap] Error saving pairs: " + e.getMessage());
            }
        }
    }

    // --- Méthodes utilitaires de filtrage ---
    private static boolean isBucket(Item item) {
        // Pure identity checks against a fixed set of constants, so an item matches only if it is
        // one of these exact instances and any other registry entry never matches.
        return item == Items.f_42446_
            || item == Items.f_42447_
            || item == Items.f_42448_
            || item == Items.f_151055_
            || item == Items.f_42455_
            || item == Items.f_42456_
            || item == Items.f_42457_
            || item == Items.f_42458_
            || item == Items.f_42459_
            || item == Items.f_151057_
            || item == Items.f_220210_;
    }

    private static boolean isStuff(Item item) {
        // Same identity-check form as the other filters; read only when ENABLE_STUFF is false and
        // only while a new table is built.
        return item == Items.f_42423_
            || item == Items.f_42428_
            || item == Items.f_42386_
            || item == Items.f_42433_
            || item == Items.f_42391_
            || item == Items.f_42396_
            || item == Items.f_42424_
            || item == Items.f_42429_
            || item == Items.f_42387_
            || item == Items.f_42434_
            || item == Items.f_42392_
            || item == Items.f_42397_
            || item == Items.f_42421_
            || item == Items.f_42426_
            || item == Items.f_42384_
            || item == Items.f_42431_
            || item == Items.f_42389_
            || item == Items.f_42394_
            || item == Items.f_42422_
            || item == Items.f_42427_
            || item == Items.f_42385_
            || item == Items.f_42432_
            || item == Items.f_42390_
            || item == Items.f_42395_
            || item == Items.f_42420_
            || item == Items.f_42425_
            || item == Items.f_42383_
            || item == Items.f_42430_
            || item == Items.f_42388_
            || item == Items.f_42393_
            || item == Items.f_42464_
            || item == Items.f_42407_
            || item == Items.f_42468_
            || item == Items.f_42476_
            || item == Items.f_42472_
            || item == Items.f_42480_
            || item == Items.f_42354_
            || item == Items.f_42465_
            || item == Items.f_42408_
            || item == Items.f_42469_
            || item == Items.f_42477_
            || item == Items.f_42473_
            || item == Items.f_42481_
            || item == Items.f_42466_
            || item == Items.f_42462_
            || item == Items.f_42470_
            || item == Items.f_42478_
            || item == Items.f_42474_
            || item == Items.f_42482_
            || item == Items.f_42467_
            || item == Items.f_42463_
            || item == Items.f_42471_
            || item == Items.f_42479_
            || item == Items.f_42475_
            || item == Items.f_42483_
            || item == Items.f_42653_
            || item == Items.f_42652_
            || item == Items.f_42651_
            || item == Items.f_42654_
            || item == Items.f_42411_
            || item == Items.f_42717_
            || item == Items.f_42740_
            || item == Items.f_42713_
            || item == Items.f_42523_
            || item == Items.f_42684_
            || item == Items.f_42685_;
    }

    private static boolean isDye(Item item) {
        // Matched by identity; read only under ENABLE_DYES during generation.
        return item == Items.f_42535_
            || item == Items.f_42536_
            || item == Items.f_42537_
            || item == Items.f_42538_
            || item == Items.f_42539_
            || item == Items.f_42540_
            || item == Items.f_42489_
            || item == Items.f_42490_
            || item == Items.f_42491_
            || item == Items.f_42492_
            || item == Items.f_42493_
            || item == Items.f_42494_
            || item == Items.f_42495_
            || item == Items.f_42496_
            || item == Items.f_42497_
            || item == Items.f_42498_;
    }

    private static boolean isHead(Item item) {
        // Matched by identity; the same ENABLE_HEADS flag also drives isHeadBlock on the block
        // side.
        return item == Items.f_42680_
            || item == Items.f_42681_
            || item == Items.f_42682_
            || item == Items.f_42683_
            || item == Items.f_260451_
            || item == Items.f_42679_;
    }

    private static boolean isBoatStuff(Item item) {
        // Matched by identity; read only under ENABLE_BOATS during generation.
        return item == Items.f_42453_
            || item == Items.f_220207_
            || item == Items.f_42742_
            || item == Items.f_220208_
            || item == Items.f_42743_
            || item == Items.f_220200_
            || item == Items.f_42744_
            || item == Items.f_220201_
            || item == Items.f_42745_
            || item == Items.f_220202_
            || item == Items.f_271386_
            || item == Items.f_271490_
            || item == Items.f_42746_
            || item == Items.f_220203_
            || item == Items.f_220204_
            || item == Items.f_220205_
            || item == Items.f_244624_
            || item == Items.f_244260_;
    }

    private static boolean isPattern(Item item) {
        // Matched by identity; read only under ENABLE_PATTERNS during generation.
        return item == Items.f_42720_
            || item == Items.f_42721_
            || item == Items.f_42722_
            || item == Items.f_42723_
            || item == Items.f_186364_
            || item == Items.f_42725_
            || item == Items.f_265918_
            || item == Items.f_265996_
            || item == Items.f_266078_
            || item == Items.f_265914_
            || item == Items.f_265887_
            || item == Items.f_266029_
            || item == Items.f_265965_
            || item == Items.f_265964_
            || item == Items.f_265946_
            || item == Items.f_265974_
            || item == Items.f_265858_
            || item == Items.f_266114_
            || item == Items.f_276612_
            || item == Items.f_276546_
            || item == Items.f_276537_
            || item == Items.f_276465_
            || item == Items.f_276433_
            || item == Items.f_279633_
            || item == Items.f_279642_
            || item == Items.f_279634_
            || item == Items.f_279567_
            || item == Items.f_279583_
            || item == Items.f_279650_
            || item == Items.f_279619_
            || item == Items.f_279616_
            || item == Items.f_279584_
            || item == Items.f_279623_
            || item == Items.f_279606_
            || item == Items.f_279598_
            || item == Items.f_279559_
            || item == Items.f_279560_
            || item == Items.f_279647_
            || item == Items.f_279528_
            || item == Items.f_279545_
            || item == Items.f_279529_
            || item == Items.f_279570_
            || item == Items.f_279636_;
    }

    private static boolean isMusicDisc(Item item) {
        // Matched by identity; read only under ENABLE_DISKS during generation.
        return item == Items.f_42752_
            || item == Items.f_42701_
            || item == Items.f_42702_
            || item == Items.f_42703_
            || item == Items.f_42704_
            || item == Items.f_42705_
            || item == Items.f_42706_
            || item == Items.f_42707_
            || item == Items.f_42708_
            || item == Items.f_42709_
            || item == Items.f_42710_
            || item == Items.f_42711_
            || item == Items.f_186363_
            || item == Items.f_283830_
            || item == Items.f_220217_
            || item == Items.f_42712_
            || item == Items.f_220218_;
    }

    private static boolean isMinecartStuff(Item item) {
        // Matched by identity; read only under ENABLE_MINECARTS during generation.
        return item == Items.f_42449_
            || item == Items.f_42519_
            || item == Items.f_42520_
            || item == Items.f_42693_
            || item == Items.f_42694_
            || item == Items.f_42650_;
    }

    private static boolean isSpawnEgg(Item item) {
        // Matched by identity; read only under ENABLE_EGGS during generation.
        return item == Items.f_220212_
            || item == Items.f_151060_
            || item == Items.f_42547_
            || item == Items.f_42548_
            || item == Items.f_42549_
            || item == Items.f_42550_
            || item == Items.f_243767_
            || item == Items.f_42551_
            || item == Items.f_42552_
            || item == Items.f_42553_
            || item == Items.f_42554_
            || item == Items.f_42555_
            || item == Items.f_42556_
            || item == Items.f_42557_
            || item == Items.f_42558_
            || item == Items.f_42559_
            || item == Items.f_254703_
            || item == Items.f_42560_
            || item == Items.f_42561_
            || item == Items.f_42562_
            || item == Items.f_42563_
            || item == Items.f_220213_
            || item == Items.f_42564_
            || item == Items.f_151061_
            || item == Items.f_151062_
            || item == Items.f_42565_
            || item == Items.f_42566_
            || item == Items.f_42567_
            || item == Items.f_42621_
            || item == Items.f_254737_
            || item == Items.f_42622_
            || item == Items.f_42623_
            || item == Items.f_42624_
            || item == Items.f_42625_
            || item == Items.f_42626_
            || item == Items.f_42627_
            || item == Items.f_42628_
            || item == Items.f_42629_
            || item == Items.f_42630_
            || item == Items.f_42631_
            || item == Items.f_42632_
            || item == Items.f_42633_
            || item == Items.f_42634_
            || item == Items.f_42635_
            || item == Items.f_42636_
            || item == Items.f_42637_
            || item == Items.f_42638_
            || item == Items.f_42639_
            || item == Items.f_42640_
            || item == Items.f_42641_
            || item == Items.f_42642_
            || item == Items.f_42643_
            || item == Items.f_42644_
            || item == Items.f_271374_
            || item == Items.f_254656_
            || item == Items.f_42645_
            || item == Items.f_42646_
            || item == Items.f_42595_
            || item == Items.f_42596_
            || item == Items.f_220214_
            || item == Items.f_42597_
            || item == Items.f_42598_
            || item == Items.f_42599_
            || item == Items.f_42600_
            || item == Items.f_42601_
            || item == Items.f_42602_
            || item == Items.f_42603_
            || item == Items.f_220215_
            || item == Items.f_42604_
            || item == Items.f_254669_
            || item == Items.f_42605_
            || item == Items.f_42606_
            || item == Items.f_42607_
            || item == Items.f_42608_
            || item == Items.f_42609_
            || item == Items.f_42610_
            || item == Items.f_42611_;
    }

    // Filtre la tête
    private static boolean isHeadBlock(Block block) {
        // Applied to blocks rather than items under the same ENABLE_HEADS flag, so one flag
        // removes entries from both the item pool and the set of mapped blocks.
        return block == Blocks.f_50316_
            || block == Blocks.f_50317_
            || block == Blocks.f_50314_
            || block == Blocks.f_50315_
            || block == Blocks.f_50318_
            || block == Blocks.f_50319_
            || block == Blocks.f_50320_
            || block == Blocks.f_50321_
            || block == Blocks.f_260630_
            || block == Blocks.f_260585_
            || block == Blocks.f_50312_
            || block == Blocks.f_50313_;
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // Returns when m_5776_ is true; the ServerLevel cast below relies on this check.
        if (event.getLevel().m_5776_()) return;
        ServerLevel world = (ServerLevel) event.getLevel();
        BlockPos pos = event.getPos();
        // The block is read from the state at pos before the level call further down touches that
        // position.
        Block originalBlock = world.m_8055_(pos).m_60734_();
        Item randomItem = blockToRandomItem.get(originalBlock);
        // Blocks left out at generation get their pick here. Because getRandomItem skips the
        // category filters, such a block can drop an item that generation would have excluded.
        if (randomItem == null) {
            // Nouvelle association : ajoutée à la table avant la sauvegarde
            randomItem = getRandomItem();
            blockToRandomItem.put(originalBlock, randomItem);
            // Saved at once, so the new pick survives a restart.
            saveMapping(world);
        }
        // With no experience and the event cancelled, Forge's own break handling is stopped; the
        // level call and the spawned entity below stand in for it.
        event.setExpToDrop(0);
        event.setCanceled(true);
        world.m_7471_(pos, false);
        // Always one item, whatever the block would normally drop.
        ItemStack stack = new ItemStack(randomItem, 1);
        // Centres the drop in the block, so pos (10, 64, -3) spawns the item at (10.5, 64.5,
        // -2.5).
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_() + 0.5;
        double z = pos.m_123343_() + 0.5;
        ItemEntity entity = new ItemEntity(world, x, y, z, stack);
        world.m_7967_(entity);
    }
}
