// Stand-in for Iron's Spellbooks (1.20.1): an entity's mana, cooldowns and casting state; a running cast advances each player tick.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.capabilities.magic.SyncedSpellData;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;

public class MagicData {
    /**
     * Magic data lives in a static map keyed weakly by entity and is made on first request, unlike
     * Iron's Spellbooks, which keeps it in a capability on the entity.
     */
    private static final Map<LivingEntity, MagicData> DATA = new WeakHashMap<>();
    public final Map<String, Integer> cooldowns = new HashMap<>();
    private SyncedSpellData synced;
    private float mana = 100;
    private AbstractSpell castingSpell;
    private int castingLevel, castDuration, castRemaining;
    private CastSource castSource = CastSource.NONE;

    public MagicData(LivingEntity owner) { synced = new SyncedSpellData(owner); }

    public static MagicData getPlayerMagicData(LivingEntity entity) { return DATA.computeIfAbsent(entity, MagicData::new); }

    public void setSyncedData(SyncedSpellData synced) { this.synced = synced; }

    public float getMana() { return mana; }

    public void setMana(float mana) { this.mana = mana; }

    /**
     * The slot argument is dropped here, while Iron's Spellbooks records which item slot the cast
     * came from.
     */
    public void initiateCast(AbstractSpell spell, int level, int duration, CastSource source, String slot) {
        castingSpell = spell;
        castingLevel = level;
        castDuration = castRemaining = duration;
        castSource = source;
    }

    public boolean isCasting() { return castingSpell != null; }

    public String getCastingSpellId() { return castingSpell == null ? SpellRegistry.none().getSpellId() : castingSpell.getSpellId(); }

    public CastSource getCastSource() { return castSource; }

    public int getCastDuration() { return castDuration; }

    public int getCastDurationRemaining() { return castRemaining; }

    public void handleCastDuration() { castRemaining--; }

    /**
     * Always null here, whereas Iron's Spellbooks returns the extra data stored for the running
     * cast.
     */
    public Object getAdditionalCastData() { return null; }

    public void resetCastingState() {
        castingSpell = null;
        castingLevel = castDuration = castRemaining = 0;
    }

    /** Each player tick: a cast's tick hook; continuous casts fire every 10 ticks; at the end the cast fires (long) and completes. */
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        MagicData data = getPlayerMagicData(player);
        data.cooldowns.replaceAll((k, v) -> Math.max(0, v - 1));
        AbstractSpell spell = data.castingSpell;
        if (spell == null) return;
        int level = data.castingLevel;
        spell.onServerCastTick(player.m_9236_(), level, player, data);
        data.handleCastDuration();
        boolean continuous = spell.getCastType() == CastType.CONTINUOUS;
        if (continuous && (data.castDuration - data.castRemaining) % 10 == 0) spell.onCast(player.m_9236_(), level, player, data.castSource, data);
        if (data.castRemaining <= 0) {
            if (!continuous) spell.onCast(player.m_9236_(), level, player, data.castSource, data);
            spell.onServerCastComplete(player.m_9236_(), level, player, data, false);
        }
    }
}
