// Stand-in for NeoForge.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /**
     * Both tables are static and shared by every registrar, so the version plays no part.
     */
    private static final Map<Identifier, Registration<?>> TO_SERVER = new HashMap<>(), TO_CLIENT = new HashMap<>();

    public PayloadRegistrar(String version) {}

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { return add(TO_SERVER, type, new Registration<>(codec, handler)); }
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { return add(TO_CLIENT, type, new Registration<>(codec, handler)); }

    private PayloadRegistrar add(Map<Identifier, Registration<?>> table, CustomPacketPayload.Type<?> type, Registration<?> registration) { table.put(type.id(), registration); return this; }

    public static Set<Identifier> channels() { Set<Identifier> all = new HashSet<>(TO_SERVER.keySet()); all.addAll(TO_CLIENT.keySet()); return all; }

    /**
     * Encodes and decodes in memory and runs the handler at once on the calling thread, with no
     * connection; an unregistered type throws IllegalStateException.
     */
    public static void deliver(boolean toClient, CustomPacketPayload payload, Player receiver) {
        Registration<?> registration = (toClient ? TO_CLIENT : TO_SERVER).get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unknown payload " + payload.type().id());
        registration.deliver(payload, receiver);
    }

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload, Player receiver) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            codec.encode(buffer, (T) payload);
            T copy = codec.decode(buffer);
            // A null receiver still round-trips through the codec but skips the handler.
            if (receiver != null) handler.handle(copy, () -> receiver);
        }
    }
}
