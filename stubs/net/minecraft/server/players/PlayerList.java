// Stand-in for Minecraft.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() { return List.copyOf(players); }
    public ServerPlayer getPlayer(UUID id) { return players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null); }

    /**
     * No login event is posted here, unlike NeoForge, which posts one when a player joins.
     */
    public ServerPlayer placeNewPlayer(ServerPlayer player) { players.add(player); return player; }

    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        if (Minecraft.getInstance().isPlaying(player)) Minecraft.getInstance().disconnect();
    }
}
