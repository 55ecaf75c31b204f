// Stand-in for Curios API (1.20.1): the stacks of one slot type.
package top.theillusivec4.curios.api.type.inventory;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public interface ICurioStacksHandler {
    List<ItemStack> getStacks();
}
