// Stand-in for Minecraft.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ItemStack implements DataComponentGetter {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        public <T> T write(DynamicOps<T> ops, ItemStack stack) {
            Map<String, T> map = new LinkedHashMap<>(), components = new LinkedHashMap<>();
            map.put("id", ops.createString(BuiltInRegistries.ITEM.getKey(stack.item).toString()));
            map.put("count", ops.createNumeric(stack.count));
            stack.components.forEach((type, value) -> { if (type.codec() != null) components.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), encode(ops, type, value)); });
            // Written even when there are none; Minecraft leaves the field out when no component
            // was changed.
            map.put("components", ops.createMap(components));
            return ops.createMap(map);
        }

        public <T> ItemStack read(DynamicOps<T> ops, T input) {
            Map<String, T> map = ops.getMap(input);
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(ops.getString(map.get("id"))));
            // The count must be present and is not range checked here; Minecraft defaults a
            // missing count to 1 and limits it to 1 to 99.
            ItemStack stack = new ItemStack(item, ops.getNumber(map.get("count")).intValue());
            if (map.containsKey("components")) ops.getMap(map.get("components")).forEach((id, value) -> {
                DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(id));
                stack.components.put(type, type.codec().read(ops, value));
            });
            return stack;
        }

        @SuppressWarnings("unchecked")
        private static <T, V> T encode(DynamicOps<T> ops, DataComponentType<V> type, Object value) { return type.codec().write(ops, (V) value); }
    };

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    /**
     * Gives null for an empty stack, unlike Minecraft, which gives the air item.
     */
    public Item getItem() { return isEmpty() ? null : item; }
    public boolean isEmpty() { return item == null || count <= 0; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void shrink(int amount) { count -= amount; }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked") @Override public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public <T> T get(Supplier<? extends DataComponentType<? extends T>> type) { return get(type.get()); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T value = get(type); return value != null ? value : fallback; }

    @SuppressWarnings("unchecked") public <T> T set(DataComponentType<T> type, T value) { return (T) (value == null ? components.remove(type) : components.put(type, value)); }
    public <T> T set(Supplier<? extends DataComponentType<T>> type, T value) { return set(type.get(), value); }
    @SuppressWarnings("unchecked") public <T> T remove(Supplier<? extends DataComponentType<? extends T>> type) { return (T) components.remove(type.get()); }
}
