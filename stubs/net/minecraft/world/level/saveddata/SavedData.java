// Stand-in for Minecraft: world data kept by the server (in memory here).
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
    private boolean dirty;

    public void setDirty() { dirty = true; }
    public boolean isDirty() { return dirty; }
}
