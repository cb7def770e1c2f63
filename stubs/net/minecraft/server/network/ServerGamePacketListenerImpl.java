// Stand-in for Minecraft: keeps every payload sent to the player.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ServerGamePacketListenerImpl {
    /**
     * Recorded here instead of sent over a network.
     */
    public final List<CustomPacketPayload> sent = new ArrayList<>();
    /** The payload channels this client declared when it joined: all that the mod registered. */
    public final Set<Identifier> channels = new HashSet<>(PayloadRegistrar.channels());

    public boolean hasChannel(CustomPacketPayload.Type<?> type) { return channels.contains(type.id()); }
}
