// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CompoundTag implements Tag {
    final Map<String, Tag> tags = new LinkedHashMap<>();

    public boolean contains(String key) { return tags.containsKey(key); }
    public Tag get(String key) { return tags.get(key); }
    /**
     * A null tag is accepted here; Minecraft throws on it.
     */
    public void put(String key, Tag tag) { tags.put(key, tag); }
    public void remove(String key) { tags.remove(key); }
    public void putString(String key, String value) { put(key, new StringTag(value)); }
    public void putLong(String key, long value) { put(key, new NumericTag(value)); }
    public String getStringOr(String key, String fallback) { return get(key) instanceof StringTag tag ? tag.value() : fallback; }
    public long getLongOr(String key, long fallback) { return get(key) instanceof NumericTag tag ? tag.value().longValue() : fallback; }
    public int getIntOr(String key, int fallback) { return get(key) instanceof NumericTag tag ? tag.value().intValue() : fallback; }
    public CompoundTag getCompoundOrEmpty(String key) { return get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
}
