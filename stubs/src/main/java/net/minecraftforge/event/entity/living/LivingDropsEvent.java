// Stand-in for Minecraft Forge 1.20.1: a dead entity's drops; cancelled, nothing drops.
package net.minecraftforge.event.entity.living;

import java.util.Collection;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingDropsEvent extends LivingEvent {
    private final DamageSource source;

    /**
     * This stub ignores the drops argument; Forge keeps the drops for getDrops.
     */
    public LivingDropsEvent(LivingEntity entity, DamageSource source, Collection<ItemStack> drops) {
        super(entity);
        this.source = source;
    }

    public DamageSource getSource() { return source; }
}
