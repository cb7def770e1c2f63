/*
 * Keeps at most one playing sound per device on the client: play replaces any sound already
 * running for the payload's device, stop removes and halts it, and each TrackSound repositions and
 * re-levels itself every tick from the pose that ModernNetwork holds for its device.
 */
package dev.jalvino.customjukeboxdiscs.client;

import dev.jalvino.customjukeboxdiscs.content.disc.TrackReference;
import dev.jalvino.customjukeboxdiscs.modern.ModernNetwork;
import dev.jalvino.customjukeboxdiscs.network.payload.JukeboxPlay;
import dev.jalvino.customjukeboxdiscs.network.payload.PlaybackAnchor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Client side of playback: one sound per device, started and stopped by the server's payloads. */
public final class ClientPlayback {
    /**
     * Keyed by device UUID; entries leave only through stop.
     */
    private static final Map<UUID, TrackSound> PLAYING = new HashMap<>();

    public static void play(JukeboxPlay payload) {
        // Stopping first halts the old sound before its map entry is overwritten; without this the
        // old sound would keep playing with nothing left to stop it.
        stop(payload.anchor());
        TrackSound sound = new TrackSound(payload.anchor().device(), payload.track(), payload.elapsedMillis());
        PLAYING.put(payload.anchor().device(), sound);
        Minecraft.getInstance().getSoundManager().play(sound);
    }

    public static void stop(PlaybackAnchor anchor) {
        TrackSound sound = PLAYING.remove(anchor.device());
        if (sound != null) Minecraft.getInstance().getSoundManager().stop(sound);
    }

    /**
     * A track from an offset. Each tick it takes the device's latest pose: the pose's entity when the
     * client knows it, else the pose's position; the volume falls off linearly to silence at the pose's range from the listener's eyes.
     */
    public static final class TrackSound extends AbstractTickableSoundInstance {
        public final UUID device;
        public final TrackReference track;
        public final long offsetMillis;

        TrackSound(UUID device, TrackReference track, long offsetMillis) {
            // The event id comes from the track's hash, so a hash h gives
            // customjukeboxdiscs:track/h; with attenuation off, only the volume set in tick
            // decides loudness.
            super(SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("customjukeboxdiscs", "track/" + track.sha256())), SoundSource.RECORDS, SoundInstance.createUnseededRandom());
            this.device = device; this.track = track; this.offsetMillis = offsetMillis;
            attenuation = SoundInstance.Attenuation.NONE;
            // Runs tick once so position and volume are set before the sound manager first plays
            // the sound.
            tick();
        }

        @Override
        public void tick() {
            ModernNetwork.Pose pose = ModernNetwork.poses.get(device);
            Minecraft minecraft = Minecraft.getInstance();
            // Without a pose or a local player the sound is muted for this tick, not stopped.
            if (pose == null || minecraft.player == null) { volume = 0; return; }
            Entity entity = pose.entity() >= 0 ? minecraft.level.getEntity(pose.entity()) : null;
            Vec3 at = entity != null ? new Vec3(entity.getX(), entity.getEyeY(), entity.getZ()) : new Vec3(pose.x(), pose.y(), pose.z());
            x = at.x; y = at.y; z = at.z;
            Vec3 ears = new Vec3(minecraft.player.getX(), minecraft.player.getEyeY(), minecraft.player.getZ());
            // Example: pose volume 0.8, range 16, listener 4 blocks away gives 0.8 × (1 − 4/16) =
            // 0.6; at 16 blocks or more, max clamps it to 0.
            volume = pose.volume() * (float) Math.max(0, 1 - Math.sqrt(ears.distanceToSqr(at)) / pose.range());
        }
    }

    private ClientPlayback() {}
}
