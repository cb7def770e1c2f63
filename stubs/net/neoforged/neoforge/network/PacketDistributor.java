// Stand-in for NeoForge.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        player.connection.sent.add(payload);
        Minecraft client = Minecraft.getInstance();
        // Handled at once locally, and only if the client plays this player.
        PayloadRegistrar.deliver(true, payload, client.isPlaying(player) ? client.player : null);
    }

    private PacketDistributor() {}
}
