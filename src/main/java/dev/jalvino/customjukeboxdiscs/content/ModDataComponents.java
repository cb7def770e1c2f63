package dev.jalvino.customjukeboxdiscs.content;

import com.mojang.serialization.Codec;

import dev.jalvino.customjukeboxdiscs.content.disc.TrackReference;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Item data components; each is saved with the stack and synced to clients. */
public final class ModDataComponents {

    /**
     * Saved stacks name these components by id, so renaming one leaves the data on older stacks
     * unread.
     */
    public static final DeferredRegister<DataComponentType<?>> REGISTRAR =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "customjukeboxdiscs");

    /** The logical device of a player item or block, as a UUID string. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> PLAYER_ID =
            REGISTRAR.register("player_id", () -> DataComponentType.<String>builder().persistent(Codec.STRING).networkSynchronized(ByteBufCodecs.STRING_UTF8).build());

    /** Set on the one Music Player stack that is carried on the shoulder. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> SHOULDER_CARRY =
            REGISTRAR.register("shoulder_carry", () -> DataComponentType.<Boolean>builder().persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build());

    /** The library track a disc plays. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<TrackReference>> TRACK_REFERENCE =
            REGISTRAR.register("track_reference", () -> DataComponentType.<TrackReference>builder().persistent(TrackReference.CODEC).networkSynchronized(TrackReference.STREAM_CODEC).build());

    /** A disc's playback volume in percent. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> DISC_VOLUME =
            REGISTRAR.register("disc_volume", () -> DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT).build());

    private ModDataComponents() {
    }
}
