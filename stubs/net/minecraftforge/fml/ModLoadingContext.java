// Stand-in for Forge 47 (not served by any registry): the context of the mod being constructed.
package net.minecraftforge.fml;

import java.nio.file.Paths;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String modId;

    public static ModLoadingContext get() { return INSTANCE; }

    // Host side: set from the @Mod annotation before the mod is constructed
    public void setModId(String modId) { this.modId = modId; }

    // Loads config/<modid>-<type>.toml under the server folder into the spec
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        spec.load(Paths.get("config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
