// Stand-in for NeoForge.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
    /**
     * Handles the payload at once, with no network send.
     */
    public static void sendToServer(CustomPacketPayload payload) { PayloadRegistrar.deliver(false, payload, Minecraft.getInstance().getConnection().remote()); }

    private ClientPacketDistributor() {}
}
