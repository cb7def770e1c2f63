// Stand-in for Minecraft.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>();
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>();
    public static final Registry<MenuType<?>> MENU = new Registry<>();
    /**
     * Holds only five registries, in a plain map; Minecraft's root registry is itself a Registry.
     */
    public static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();

    static {
        REGISTRIES.put(Registries.BLOCK, BLOCK);
        REGISTRIES.put(Registries.ITEM, ITEM);
        REGISTRIES.put(Registries.BLOCK_ENTITY_TYPE, BLOCK_ENTITY_TYPE);
        REGISTRIES.put(Registries.DATA_COMPONENT_TYPE, DATA_COMPONENT_TYPE);
        REGISTRIES.put(Registries.MENU, MENU);
    }

    private BuiltInRegistries() {}
}
