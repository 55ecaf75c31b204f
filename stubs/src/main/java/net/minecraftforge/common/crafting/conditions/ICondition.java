// Stand-in for Minecraft Forge 1.20.1: a data-load condition.
package net.minecraftforge.common.crafting.conditions;

import net.minecraft.resources.ResourceLocation;

public interface ICondition {
    ResourceLocation getID();

    boolean test(IContext context);

    interface IContext {
        /**
         * Offers no tag lookups, unlike Forge's IContext.
         */
        IContext EMPTY = new IContext() {};
    }
}
