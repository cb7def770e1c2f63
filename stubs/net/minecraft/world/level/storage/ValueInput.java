// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public final class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) { this.tag = tag; }

    public String getStringOr(String key, String fallback) { return tag.getStringOr(key, fallback); }
}
