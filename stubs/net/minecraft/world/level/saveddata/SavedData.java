// Stand-in for Minecraft: kept in memory.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
    /** Nothing is written to disk here, so there is nothing to mark. */
    public void setDirty() {}
}
