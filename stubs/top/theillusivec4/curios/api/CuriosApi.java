// Stand-in for Curios.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    /**
     * Never empty here; Curios gives empty for entities without slots.
     */
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) { return Optional.of(INVENTORIES.computeIfAbsent(entity, ignored -> new ICuriosItemHandler())); }

    private CuriosApi() {}
}
