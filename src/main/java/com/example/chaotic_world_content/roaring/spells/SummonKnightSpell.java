/*
 * Legendary long-cast shadow spell that, on the server, spawns roaring's knight intro entity at
 * the caster. It tags the intro's persistent data with the same three ChaosSummon keys that
 * SummonedRoaringKnightEntity.setSummoner writes. The spell builds no knight itself; those tags
 * are the only link from the intro to the caster and spell level.
 */
package com.example.chaotic_world_content.roaring.spells;

import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class SummonKnightSpell extends AbstractShadowSpell {
    private static final ResourceLocation KNIGHT_INTRO = new ResourceLocation("roaring", "roaring_knight_intro");

    public SummonKnightSpell() {
        // Power is 0 with 0 per level; the summon's strength travels as the spell level in
        // ChaosSummonLevel instead.
        super("summon_knight", ShadowMagicRegistry.SHADOW.getId(), SpellRarity.LEGENDARY, 3, 180, CastType.LONG, 300, 50, 60, 0, 0);
    }

    /**
     * Spawns roaring's knight intro tagged as a chaos summon; RoaringIntegrationEvents swaps the
     * knight it brings for a SummonedRoaringKnightEntity of this caster and level.
     */
    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (level instanceof ServerLevel) {
            // The entity type is looked up by its roaring id on every cast, not held in a field of
            // this mod.
            Entity intro = ForgeRegistries.ENTITY_TYPES.getValue(KNIGHT_INTRO).m_20615_(level);
            intro.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            // The tags are written before the entity is passed to level.m_7967_, so anything that
            // sees it join already finds them.
            CompoundTag data = intro.getPersistentData();
            data.m_128379_("ChaosSummon", true);
            // The key names and types must match SummonedRoaringKnightEntity's, which reads
            // ChaosSummoner back as a UUID.
            data.m_128362_("ChaosSummoner", entity.m_20148_());
            data.m_128405_("ChaosSummonLevel", spellLevel);
            level.m_7967_(intro);
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
