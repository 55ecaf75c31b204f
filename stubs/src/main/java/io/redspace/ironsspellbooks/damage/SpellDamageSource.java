// Stand-in for Iron's Spellbooks (1.20.1): damage from a spell, of its school's damage type.
package io.redspace.ironsspellbooks.damage;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistry;

public class SpellDamageSource extends DamageSource {
    private final AbstractSpell spell;

    public SpellDamageSource(Entity direct, Entity causing, AbstractSpell spell) {
        super(ForgeRegistry.of(Registries.f_268580_).m_246971_(spell.getSchoolType().getDamageType()), direct, causing);
        this.spell = spell;
    }

    public AbstractSpell spell() { return spell; }

    /**
     * The ticks are ignored here, while Iron's Spellbooks stores them as the hit's invulnerability
     * frames.
     */
    public SpellDamageSource setIFrames(int ticks) {
        return this;
    }
}
