// Stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    private int id = IDS.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private final Level level;
    private double x, y, z;
    private boolean removed, shiftKeyDown;

    protected Entity(Level level) { this.level = level; }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    /**
     * Always 0 in this stub, unlike Minecraft, where the eye height comes from the entity's size
     * and pose.
     */
    public float getEyeHeight() { return 0; }
    public double getEyeY() { return y + getEyeHeight(); }
    public double distanceToSqr(Vec3 target) { return position().distanceToSqr(target); }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; level.removeEntity(this); }
    public boolean isAlive() { return !removed; }
    public boolean isSpectator() { return false; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean sneaking) { shiftKeyDown = sneaking; }
}
