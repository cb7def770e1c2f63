package dev.jalvino.customjukeboxdiscs.content.rack;

import java.util.OptionalInt;

import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/** Resolves a hit on the rack's flat click face to a 3×3 slot, independent of how the model is rotated. */
public final class RackSlots {
    public static final int ROWS = 3;
    public static final int COLUMNS = 3;
    public static final int SIZE = ROWS * COLUMNS;

    private RackSlots() {}

    /**
     * Resolves {@code localHit} (block-local, 0..1 per axis) on {@code facing} to a slot index.
     * Slot 0 is the top-left of a cabinet viewed front-on — drawn the same way whichever way the
     * cabinet faces — and the last is the bottom-right.
     */
    public static OptionalInt slotAt(Direction facing, Direction hitFace, Vec3 localHit) {
        if (hitFace != facing) return OptionalInt.empty();
        // The axis that runs left to right from the clicker's own point of view changes with the
        // direction the cabinet faces.
        double across = switch (facing) {
            case NORTH -> 1 - localHit.x;
            case SOUTH -> localHit.x;
            case WEST -> localHit.z;
            case EAST -> 1 - localHit.z;
            default -> -1;
        };
        // Facings that are not horizontal map to -1 so that a click on an up or down face never
        // resolves to a slot.
        if (across < 0) return OptionalInt.empty();
        // The clamp keeps a hit at exactly 1.0 in the last column; across 0.7 gives (int)(2.1) =
        // column 2.
        int column = Mth.clamp((int) (across * COLUMNS), 0, COLUMNS - 1);
        // The y axis is flipped so that row 0 is the top; y 0.9 gives (int)(0.3) = row 0, and y
        // 0.1 gives row 2.
        int row = Mth.clamp((int) ((1 - localHit.y) * ROWS), 0, ROWS - 1);
        // Row-major order, so row 1, column 2 gives slot 5.
        return OptionalInt.of(row * COLUMNS + column);
    }

    public static int column(int slot) {
        return slot % COLUMNS;
    }

    public static int row(int slot) {
        return slot / COLUMNS;
    }
}
