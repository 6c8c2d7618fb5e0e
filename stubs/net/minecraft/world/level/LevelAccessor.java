// Stand-in for Minecraft 1.20.1 (not served by any registry): a level, client or server side.
package net.minecraft.world.level;

public interface LevelAccessor {
    boolean m_5776_();
}
