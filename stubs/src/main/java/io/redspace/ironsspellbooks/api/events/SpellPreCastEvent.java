// Stand-in for Iron's Spellbooks (1.20.1): fired before a player's cast; cancelled, the cast does not happen.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.event.entity.living.LivingEvent;

@Cancelable
public class SpellPreCastEvent extends LivingEvent {
    private final String spellId;
    private final int spellLevel;
    private final SchoolType school;
    private final CastSource source;

    public SpellPreCastEvent(Player player, String spellId, int spellLevel, SchoolType school, CastSource source) {
        super(player);
        this.spellId = spellId;
        this.spellLevel = spellLevel;
        this.school = school;
        this.source = source;
    }

    @Override
    public Player getEntity() { return (Player) super.getEntity(); }

    public String getSpellId() { return spellId; }

    public int getSpellLevel() { return spellLevel; }

    public SchoolType getSchoolType() { return school; }

    public CastSource getCastSource() { return source; }
}
