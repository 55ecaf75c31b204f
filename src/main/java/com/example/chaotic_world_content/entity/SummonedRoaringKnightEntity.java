package com.example.chaotic_world_content.entity;

import java.util.UUID;

import net.mcreator.roaring.entity.RoaringKnightEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Roaring knight summoned for a player; like SummonedShadeEntity it mirrors the summoner into
 * persistent data. Its health is set by RoaringIntegrationEvents when it replaces the base knight.
 */
public class SummonedRoaringKnightEntity extends RoaringKnightEntity {
    private UUID summonerId = null;

    public SummonedRoaringKnightEntity(EntityType<? extends SummonedRoaringKnightEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Keys and types here must stay in step with those SummonKnightSpell writes on the intro
     * entity.
     */
    public void setSummoner(UUID summonerUUID, int summonLevel) {
        this.summonerId = summonerUUID;
        this.getPersistentData().m_128379_("ChaosSummon", true);
        this.getPersistentData().m_128362_("ChaosSummoner", summonerUUID);
        // The level lives only in persistent data; no field holds it.
        this.getPersistentData().m_128405_("ChaosSummonLevel", summonLevel);
    }

    public UUID getSummonerId() {
        // After a load only persistent data holds the UUID; read it back lazily.
        if (this.summonerId == null && this.getPersistentData().m_128441_("ChaosSummoner")) {
            this.summonerId = this.getPersistentData().m_128342_("ChaosSummoner");
        }
        return this.summonerId;
    }

    /**
     * The player is looked up by UUID on every call, not cached.
     */
    public Player getSummoner() {
        UUID id = getSummonerId();
        // Null once the summoner is in another dimension or offline.
        return id == null ? null : this.m_9236_().m_46003_(id);
    }
}
