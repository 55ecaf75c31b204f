// Stand-in for Iron's Spellbooks (1.20.1): a spell: its config, power, cast hooks, and the cast entry point a player's cast goes through.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;

public abstract class AbstractSpell {
    protected int baseManaCost;
    protected int manaCostPerLevel;
    protected int baseSpellPower;
    protected int spellPowerPerLevel;
    protected int castTime;

    public abstract ResourceLocation getSpellResource();

    public abstract DefaultConfig getDefaultConfig();

    public abstract CastType getCastType();

    public String getSpellId() { return getSpellResource().toString(); }

    public SchoolType getSchoolType() { return SchoolRegistry.getSchool(getDefaultConfig().schoolResource); }

    public int getMinLevel() { return 1; }

    public int getMaxLevel() { return getDefaultConfig().maxLevel; }

    public boolean isEnabled() { return !getDefaultConfig().deprecated; }

    public int getCastTime(int level) { return castTime; }

    /**
     * The entity is ignored here, while Iron's Spellbooks shortens non-instant cast times by the
     * entity's cast time reduction attribute.
     */
    public int getEffectiveCastTime(int level, LivingEntity entity) { return getCastType() == CastType.INSTANT ? 0 : getCastTime(level); }

    /** The entity's power attribute of the spell's school, 1 without one. */
    public float getEntityPowerMultiplier(LivingEntity entity) {
        return entity == null ? 1.0F : (float) getSchoolType().getPowerFor(entity);
    }

    public float getSpellPower(int spellLevel, Entity sourceEntity) {
        float base = baseSpellPower + spellPowerPerLevel * (spellLevel - 1);
        // Only the school's power attribute scales the result here, while Iron's Spellbooks also
        // multiplies by the general spell power attribute and a configured power multiplier.
        return sourceEntity instanceof LivingEntity living ? base * (float) getSchoolType().getPowerFor(living) : base;
    }

    public Optional<SoundEvent> getCastStartSound() { return Optional.empty(); }

    public Optional<SoundEvent> getCastFinishSound() { return Optional.of(getSchoolType().getCastSound()); }

    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) { return List.of(); }

    public SpellDamageSource getDamageSource(Entity projectile, Entity attacker) { return new SpellDamageSource(projectile, attacker, this); }

    public void onServerPreCast(Level level, int spellLevel, LivingEntity entity, MagicData magicData) {}

    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData magicData) {}

    /** The cast's effect; the base puts the spell on cooldown. */
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData magicData) {
        if (magicData != null) magicData.cooldowns.put(getSpellId(), (int) (getDefaultConfig().cooldownInSeconds * 20));
    }

    public void onServerCastComplete(Level level, int spellLevel, LivingEntity entity, MagicData magicData, boolean cancelled) {
        magicData.resetCastingState();
    }

    /** A player's cast: SpellPreCastEvent (cancelled: nothing), then the server hooks; longer casts go on in MagicData.tick. */
    public boolean castSpell(Level level, int spellLevel, ServerPlayer player, CastSource source) {
        // No mana, cooldown or level check runs before the cast and no mana is spent, unlike
        // Iron's Spellbooks, which refuses a cast the player lacks mana for or has on cooldown.
        if (MinecraftForge.EVENT_BUS.post(new SpellPreCastEvent(player, getSpellId(), spellLevel, getSchoolType(), source))) return false;
        MagicData data = MagicData.getPlayerMagicData(player);
        data.initiateCast(this, spellLevel, getEffectiveCastTime(spellLevel, player), source, "mainhand");
        onServerPreCast(level, spellLevel, player, data);
        if (data.getCastDuration() <= 0) {
            onCast(level, spellLevel, player, source, data);
            onServerCastComplete(level, spellLevel, player, data, false);
        }
        return true;
    }
}
