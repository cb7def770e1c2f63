// Stand-in for FML: the host marks which mods are loaded.
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }
    public void setLoaded(String modId, boolean isLoaded) { if (isLoaded) loaded.add(modId); else loaded.remove(modId); }
}
