// Stand-in for the roaring mod (1.20.1): the Roaring Knight boss.
package net.mcreator.roaring.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class RoaringKnightEntity extends Monster {
    public RoaringKnightEntity(EntityType<? extends RoaringKnightEntity> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 300).m_22268_(Attributes.f_22281_, 12).m_22268_(Attributes.f_22277_, 64);
    }
}
