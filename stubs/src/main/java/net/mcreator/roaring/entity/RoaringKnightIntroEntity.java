// Stand-in for the roaring mod (1.20.1): the knight's intro, which after a while brings a Roaring Knight in its place.
package net.mcreator.roaring.entity;

import net.mcreator.roaring.RoaringMod;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class RoaringKnightIntroEntity extends Monster {
    public static final int INTRO_TICKS = 60;

    public RoaringKnightIntroEntity(EntityType<? extends RoaringKnightIntroEntity> type, Level level) { super(type, level); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && f_19797_ >= INTRO_TICKS && !m_213877_()) {
            RoaringKnightEntity knight = RoaringMod.ROARING_KNIGHT.get().m_20615_(m_9236_());
            knight.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), 0);
            m_146870_();
            m_9236_().m_7967_(knight);
        }
    }
}
