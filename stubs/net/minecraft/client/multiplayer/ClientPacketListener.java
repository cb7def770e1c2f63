// Stand-in for Minecraft: the connection straight to the server player.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public record ClientPacketListener(ServerPlayer remote) {}
