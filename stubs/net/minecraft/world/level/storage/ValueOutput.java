// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public final class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) { this.tag = tag; }

    public void putString(String key, String value) { tag.putString(key, value); }
}
