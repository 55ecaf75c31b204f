// Stand-in for Curios API (1.20.1): an entity's curio slots; equipping checks the curio and applies its modifiers.
package top.theillusivec4.curios.api.type.capability;

import java.util.List;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();

    List<SlotResult> findCurios(Item item);

    List<SlotResult> findCurios(String... identifiers);

    /** Puts the stack in the first free slot of that type when its curio allows it. */
    boolean equip(String identifier, ItemStack stack);
}
