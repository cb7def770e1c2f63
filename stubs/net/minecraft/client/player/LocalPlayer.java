// Stand-in for Minecraft.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, ServerPlayer remote) {
        super(level);
        setId(remote.getId());
        uuid = remote.getUUID();
    }
}
