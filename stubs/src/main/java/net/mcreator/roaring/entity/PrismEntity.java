// Stand-in for the roaring mod (1.20.1): the knight's prism projectiles.
package net.mcreator.roaring.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class PrismEntity extends Projectile {
    public PrismEntity(EntityType<? extends PrismEntity> type, Level level) { super(type, level); }
}
