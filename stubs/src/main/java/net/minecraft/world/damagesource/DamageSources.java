// Stand-in for Minecraft 1.20.1: the level's damage source factory.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistry;

public class DamageSources {
    private static DamageSource source(ResourceKey<DamageType> key, Entity entity) {
        return new DamageSource(ForgeRegistry.of(Registries.f_268580_).m_246971_(key), entity, entity);
    }

    public DamageSource m_269425_() { return source(DamageTypes.f_268724_, null); }

    public DamageSource m_268989_() { return source(DamageTypes.f_268671_, null); }

    /**
     * A player attacker gets player_attack here; Minecraft's mobAttack always uses mob_attack.
     */
    public DamageSource m_269333_(LivingEntity mob) { return source(mob instanceof Player ? DamageTypes.f_268464_ : DamageTypes.f_268566_, mob); }
}
