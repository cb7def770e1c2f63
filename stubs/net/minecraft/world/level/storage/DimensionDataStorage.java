// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class DimensionDataStorage {
    private final Map<Identifier, SavedData> data = new HashMap<>();

    /**
     * Never loads from disk; a missing entry is built fresh.
     */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) { return (T) data.computeIfAbsent(type.id(), ignored -> type.constructor().get()); }
}
