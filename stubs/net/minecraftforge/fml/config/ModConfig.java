// Stand-in for Forge 47 (not served by any registry): config types.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
