/*
 * Keeps music players and jukeboxes sounding while they ride a Create contraption. The contraption
 * entity class and its methods are found by reflection once, and the server tick then scans every
 * entity of that class in every level. For each block in the contraption's block map, the local
 * centre is turned into a world position. Music players report their saved PlayerId to
 * ModernRuntime. Vanilla jukebox tags holding a disc with a track reference are advanced one tick
 * and reported to ServerRuntime. Jukebox ids reported on the previous tick but not on this one are
 * stopped.
 */
package dev.jalvino.customjukeboxdiscs.modern;

import dev.jalvino.customjukeboxdiscs.content.ModBlocks;
import dev.jalvino.customjukeboxdiscs.content.ModDataComponents;
import dev.jalvino.customjukeboxdiscs.content.disc.TrackReference;
import dev.jalvino.customjukeboxdiscs.network.payload.PlaybackAnchor;
import dev.jalvino.customjukeboxdiscs.server.ServerRuntime;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

import org.slf4j.LoggerFactory;

/**
 * Optional Create integration. Create's classes are never referenced directly; they are resolved
 * once on the first tick and reflection failures disable only this integration.
 */
public final class CreatePlayback {
    /**
     * Jukebox ids reported on the previous tick, mapped to their level. This is the only record
     * used to stop a jukebox once it is no longer found.
     */
    private static final Map<UUID, ServerLevel> MOVING_JUKEBOXES = new HashMap<>();

    /**
     * Set before resolving, so the lookup runs at most once until clear() resets it.
     */
    private static boolean initialized;
    /**
     * A null value means the integration is off; every tick checks it before scanning.
     */
    private static Class<?> entityType;
    private static Method contraption;
    private static Method blocks;
    private static Method transform;

    public static void tick(MinecraftServer server) {
        if (!initialized) {
            initialized = true;
            if (!ModList.get().isLoaded("create")) return;
            try {
                entityType = Class.forName("com.simibubi.create.content.contraptions.AbstractContraptionEntity");
                contraption = entityType.getMethod("getContraption");
                transform = entityType.getMethod("toGlobalVector", Vec3.class, float.class);
                // getBlocks is looked up on whatever type getContraption declares as its return
                // type.
                blocks = contraption.getReturnType().getMethod("getBlocks");
            } catch (ReflectiveOperationException error) {
                disable(error);
            }
        }
        if (entityType == null) return;

        Map<UUID, ServerLevel> touched = new HashMap<>();
        try {
            for (ServerLevel level : server.getAllLevels()) {
                for (Entity entity : level.getAllEntities()) {
                    if (!entityType.isInstance(entity) || entity.isRemoved()) continue;
                    Object structure = contraption.invoke(entity);
                    if (structure == null) continue;
                    // If the result is not a Map, the ClassCastException is caught below and
                    // disables the integration.
                    for (Object value : ((Map<?, ?>) blocks.invoke(structure)).values()) {
                        if (!(value instanceof StructureTemplate.StructureBlockInfo info) || info.nbt() == null) continue;
                        if (!info.state().is(ModBlocks.MUSIC_PLAYER.get()) && !info.state().is(Blocks.JUKEBOX)) continue;
                        // The block centre is converted to world space with 1 as the float
                        // argument.
                        Vec3 world = (Vec3) transform.invoke(entity, Vec3.atCenterOf(info.pos()), 1F);
                        if (info.state().is(ModBlocks.MUSIC_PLAYER.get())) {
                            String saved = info.nbt().getStringOr("PlayerId", "");
                            if (saved.isEmpty()) continue;
                            UUID id = UUID.fromString(saved);
                            ModernRuntime.touch(id, level, world, -1, null);
                            continue;
                        }
                        CompoundTag tag = info.nbt();
                        // Both keys must be present; otherwise the jukebox is treated as not
                        // playing and its id is not touched.
                        if (!tag.contains("ticks_since_song_started") || !tag.contains("RecordItem")) continue;
                        ItemStack stack = ItemStack.CODEC.parse(level.registryAccess().createSerializationContext(
                                NbtOps.INSTANCE), tag.getCompoundOrEmpty("RecordItem")).result().orElse(ItemStack.EMPTY);
                        TrackReference track = stack.get(ModDataComponents.TRACK_REFERENCE.get());
                        if (track == null) continue;
                        long ticks = Math.max(0, tag.getLongOr("ticks_since_song_started", 0));
                        // The duration is rounded up to whole 50 ms ticks, so 1000 ms ends at tick
                        // 20 and 1001 ms at tick 21. Removing the key makes later ticks skip this
                        // block, and because the id is no longer touched, it is stopped below.
                        if (ticks >= (track.durationMillis() + 49) / 50) {
                            tag.remove("ticks_since_song_started");
                            continue;
                        }
                        // A name-based UUID built from the contraption's UUID and the packed local
                        // position gives the same id on every tick.
                        UUID id = UUID.nameUUIDFromBytes(
                                ("jukebox:" + entity.getUUID() + ":" + info.pos().asLong()).getBytes(
                                StandardCharsets.UTF_8));
                        int range = tag.getIntOr("CustomJukeboxRange", 64);
                        // The elapsed ticks times 50 give the position in ms. Volume defaults to
                        // 100 and range to 64 when the values are absent.
                        ServerRuntime.touchMovingJukebox(id, level, world, track, ticks * 50,
                                stack.getOrDefault(ModDataComponents.DISC_VOLUME.get(), 100), range);
                        touched.put(id, level);
                        // Writing the count back into the block's tag makes the next tick read one
                        // more.
                        tag.putLong("ticks_since_song_started", ticks + 1);
                    }
                }
            }
        } catch (ReflectiveOperationException | ClassCastException error) {
            disable(error);
        }
        // Any jukebox missing this tick is stopped, whether its contraption is gone, the tag is
        // removed or the song ended.
        MOVING_JUKEBOXES.forEach((id, level) -> {
            if (!touched.containsKey(id)) ServerRuntime.stop(level, PlaybackAnchor.device(id));
        });
        MOVING_JUKEBOXES.clear();
        MOVING_JUKEBOXES.putAll(touched);
    }

    /**
     * Nulls entityType while initialized stays true, so no later tick retries the lookup until
     * clear().
     */
    private static void disable(Exception error) {
        entityType = null;
        LoggerFactory.getLogger("CustomJukeboxDiscs")
                .error("Create playback API is incompatible; stationary and portable players remain available", error);
    }

    /**
     * Resets the state so the next tick resolves Create again; the map is emptied without stopping
     * anything.
     */
    public static void clear() {
        MOVING_JUKEBOXES.clear();
        initialized = false;
        entityType = null;
    }
}
