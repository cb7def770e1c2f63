/*
 * Registers three payloads under version "3". Commands from the client run on the server thread
 * through ModernRuntime.command. Update JSON from the server is handed to the screen hook.
 * Positions from the server store a device Pose in poses, keyed by device id. The static screen
 * and poses fields are mutable hooks that the client replaces or reads.
 */
package dev.jalvino.customjukeboxdiscs.modern;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModernNetwork {
    public static final Gson JSON = new Gson();
    /**
     * Holds the latest pose per device; each Position overwrites the last one, and nothing here
     * removes entries.
     */
    public static final Map<UUID, Pose> poses = new HashMap<>();
    /**
     * A no-op until replaced, so any Update received before then is dropped.
     */
    public static Consumer<String> screen = ignored -> {};

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("3");
        registrar.playToServer(Command.TYPE, Command.CODEC, (payload, context) ->
                context.enqueueWork(() -> {
                    Player sender = context.player();
                    // Commands from a sender that is not a ServerPlayer are ignored.
                    if (sender instanceof ServerPlayer player) {
                        ModernRuntime.command(player, payload);
                    }
                }));
        registrar.playToClient(Update.TYPE, Update.CODEC, (payload, context) ->
                context.enqueueWork(() -> screen.accept(payload.json)));
        registrar.playToClient(Position.TYPE, Position.CODEC, (payload, context) ->
                context.enqueueWork(() -> poses.put(payload.pose.device, payload.pose)));
    }

    public record Command(int menu, String action, String text, int value)
            implements CustomPacketPayload {
        public static final Type<Command> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath("customjukeboxdiscs", "player_command"));
        public static final StreamCodec<FriendlyByteBuf, Command> CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    buffer.writeVarInt(payload.menu);
                    // The same caps of 32 and 256 characters are used for reading; longer strings
                    // fail to encode or decode.
                    buffer.writeUtf(payload.action, 32);
                    buffer.writeUtf(payload.text, 256);
                    buffer.writeVarInt(payload.value);
                },
                buffer -> new Command(buffer.readVarInt(), buffer.readUtf(32), buffer.readUtf(256), buffer.readVarInt()));

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record Update(String json) implements CustomPacketPayload {
        public static final Type<Update> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath("customjukeboxdiscs", "player_update"));
        /**
         * The JSON is limited to 30,000 characters in both directions.
         */
        public static final StreamCodec<FriendlyByteBuf, Update> CODEC = StreamCodec.of(
                (buffer, payload) -> buffer.writeUtf(payload.json, 30_000),
                buffer -> new Update(buffer.readUtf(30_000)));

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record Pose(UUID device, double x, double y, double z, int entity, float volume, int range) {
        /**
         * The shorter constructor defaults range to 64.
         */
        public Pose(UUID device, double x, double y, double z, int entity, float volume) {
            this(device, x, y, z, entity, volume, 64);
        }
    }

    public record Position(Pose pose) implements CustomPacketPayload {
        public static final Type<Position> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath("customjukeboxdiscs", "player_position"));
        public static final StreamCodec<FriendlyByteBuf, Position> CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    var value = payload.pose;
                    // The write order must match the read order in the decoder below: UUID, three
                    // doubles, varint entity, float volume, varint range.
                    buffer.writeUUID(value.device);
                    buffer.writeDouble(value.x);
                    buffer.writeDouble(value.y);
                    buffer.writeDouble(value.z);
                    buffer.writeVarInt(value.entity);
                    buffer.writeFloat(value.volume);
                    buffer.writeVarInt(value.range);
                },
                buffer -> new Position(new Pose(buffer.readUUID(), buffer.readDouble(),
                        buffer.readDouble(), buffer.readDouble(), buffer.readVarInt(), buffer.readFloat(), buffer.readVarInt())));

        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }
}
