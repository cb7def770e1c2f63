// Stand-in for Minecraft: drops come from the block's loot table.
package net.minecraft.world.level.block;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private final BlockState defaultState = new BlockState(this);

    public Block(Properties properties) { super(properties); }

    public final BlockState defaultBlockState() { return defaultState; }

    /** The loot table's item entries, with the components its copy_components functions list copied from the block entity. */
    public static List<ItemStack> getDrops(BlockState state, BlockEntity entity) {
        List<ItemStack> drops = new ArrayList<>();
        Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        try (InputStream in = id == null ? null : Block.class.getResourceAsStream("/data/" + id.namespace() + "/loot_table/blocks/" + id.path() + ".json")) {
            if (in == null) return drops;
            for (JsonElement pool : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("pools")) {
                for (JsonElement element : pool.getAsJsonObject().getAsJsonArray("entries")) {
                    JsonObject entry = element.getAsJsonObject();
                    ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(entry.get("name").getAsString())));
                    for (JsonElement function : entry.has("functions") && entity != null ? entry.getAsJsonArray("functions").asList() : List.<JsonElement>of()) {
                        Map<DataComponentType<?>, Object> components = entity.collectComponents().values();
                        for (JsonElement name : function.getAsJsonObject().getAsJsonArray("include")) {
                            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(name.getAsString()));
                            if (components.containsKey(type)) stack.applyComponents(Map.of(type, components.get(type)));
                        }
                    }
                    drops.add(stack);
                }
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        return drops;
    }
}
