// Stand-in for Minecraft: a block kind; its drops come from its loot table under data/<namespace>/loot_table/blocks/.
package net.minecraft.world.level.block;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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

    /** Reads the block's loot table: its item entries, with copy_components from the block entity. */
    public static List<ItemStack> getDrops(BlockState state, BlockEntity entity) {
        List<ItemStack> drops = new ArrayList<>();
        Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (id == null) return drops;
        try (InputStream in = Block.class.getResourceAsStream("/data/" + id.namespace() + "/loot_table/blocks/" + id.path() + ".json")) {
            if (in == null) return drops;
            for (JsonElement pool : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("pools")) {
                for (JsonElement element : pool.getAsJsonObject().getAsJsonArray("entries")) {
                    JsonObject entry = element.getAsJsonObject();
                    if (!entry.get("type").getAsString().equals("minecraft:item")) continue;
                    ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(entry.get("name").getAsString())));
                    if (entry.has("functions")) for (JsonElement function : entry.getAsJsonArray("functions")) {
                        JsonObject copy = function.getAsJsonObject();
                        if (!copy.get("function").getAsString().equals("minecraft:copy_components") || entity == null) continue;
                        List<String> include = copy.getAsJsonArray("include").asList().stream().map(JsonElement::getAsString).toList();
                        Map<DataComponentType<?>, Object> copied = entity.collectComponents().values().entrySet().stream()
                                .filter(component -> include.contains(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(component.getKey()).toString()))
                                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
                        stack.applyComponents(copied);
                    }
                    drops.add(stack);
                }
            }
        } catch (java.io.IOException error) {
            throw new java.io.UncheckedIOException(error);
        }
        return drops;
    }
}
