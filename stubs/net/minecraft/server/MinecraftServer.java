// Stand-in for Minecraft: a single-player server over a world folder.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Path worldFolder;
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld = new ServerLevel(this);
    private int tickCount;

    public MinecraftServer(Path worldFolder) { this.worldFolder = worldFolder; }

    /**
     * Minecraft also posts ServerAboutToStartEvent and ServerStartedEvent.
     */
    public void start() { NeoForge.EVENT_BUS.post(new ServerStartingEvent(this)); }

    public void tick() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        overworld.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /**
     * Minecraft saves and posts ServerStoppingEvent first, while this posts only
     * ServerStoppedEvent.
     */
    public void stop() {
        playerList.getPlayers().forEach(playerList::remove);
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    public int getTickCount() { return tickCount; }
    public PlayerList getPlayerList() { return playerList; }
    public ServerLevel overworld() { return overworld; }
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }
    public Path getWorldPath(LevelResource resource) { return worldFolder.resolve(resource.id()); }
}
