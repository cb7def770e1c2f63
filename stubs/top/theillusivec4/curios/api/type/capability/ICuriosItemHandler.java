// Stand-in for Curios.
package top.theillusivec4.curios.api.type.capability;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;

public class ICuriosItemHandler {
    private final Map<String, Map<Integer, ItemStack>> curios = new LinkedHashMap<>();

    /**
     * Creates the slot type on demand; Curios ignores ids with no defined slot.
     */
    public void setEquippedCurio(String identifier, int index, ItemStack stack) { curios.computeIfAbsent(identifier, ignored -> new LinkedHashMap<>()).put(index, stack); }

    public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
        for (var slots : curios.entrySet()) for (var slot : slots.getValue().entrySet())
            if (!slot.getValue().isEmpty() && filter.test(slot.getValue())) return Optional.of(new SlotResult(slots.getKey(), slot.getKey(), slot.getValue()));
        return Optional.empty();
    }
}
