// Stand-in for Curios API (1.20.1): lookups over an entity's curios.
package top.theillusivec4.curios.api.type.util;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public interface ICuriosHelper {
    /**
     * Curios returns a LazyOptional here; this stub uses Optional.
     */
    Optional<ICuriosItemHandler> getCuriosHandler(LivingEntity entity);

    Optional<SlotResult> findFirstCurio(LivingEntity entity, Predicate<ItemStack> filter);
}
