// Stand-in for Minecraft: anything that holds data components.
package net.minecraft.core.component;

public interface DataComponentGetter {
    <T> T get(DataComponentType<? extends T> type);
}
