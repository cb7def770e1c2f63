package dev.jalvino.customjukeboxdiscs.modern;

/** Uses elapsed real time so the raise/lower motion is frame-rate independent. */
public final class ShoulderAnimation {
    private double last = Double.NaN;
    private float progress;

    public float sample(boolean raised, double seconds) {
        if (!Double.isNaN(last)) {
            // Progress moves four units per second, so a full raise or lower takes 0.25 s; a
            // negative time step counts as zero.
            float delta = (float) Math.max(0.0, seconds - last) * 4.0f;
            progress = Math.clamp(progress + (raised ? delta : -delta), 0f, 1f);
        }
        last = seconds;
        // Smoothstep easing, 3p²−2p³; for example p=0.5 gives 0.5 and p=0.25 gives 0.15625.
        return progress * progress * (3f - 2f * progress);
    }
}
