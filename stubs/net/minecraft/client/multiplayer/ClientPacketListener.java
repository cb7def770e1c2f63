// Stand-in for Minecraft: the client's connection, here straight to its server player.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public record ClientPacketListener(ServerPlayer remote) {}
