// Stand-in for Minecraft 1.20.1 (not served by any registry): a server over one world folder.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldFolder;
    /**
     * This stub holds a single level, whereas the game's server holds one level per dimension.
     */
    private final ServerLevel level = new ServerLevel(this);

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        try {
            Files.createDirectories(worldFolder);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Path m_129843_(LevelResource resource) { return worldFolder.resolve(resource.id()); }

    public ServerLevel m_129783_() { return level; }
}
