// Stand-in for Iron's Spellbooks (1.20.1): a player's castable spells: those in the spellbook worn in the curios spellbook slot.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.compat.Curios;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import top.theillusivec4.curios.api.CuriosApi;

public class SpellSelectionManager {
    private final List<SelectionOption> options = new ArrayList<>();

    public SpellSelectionManager(Player player) {
        // Only spellbooks in the curios spellbook slot are read, while Iron's Spellbooks also
        // offers spells from items held in the hands.
        CuriosApi.getCuriosHelper().getCuriosHandler(player).ifPresent(handler -> handler.findCurios(Curios.SPELLBOOK_SLOT).forEach(result -> {
            List<SpellData> spells = ISpellContainer.get(result.stack()).getActiveSpells();
            for (int i = 0; i < spells.size(); i++) options.add(new SelectionOption(spells.get(i), Curios.SPELLBOOK_SLOT, i));
        }));
    }

    public List<SelectionOption> getAllSpells() { return options; }

    public static class SelectionOption {
        public final SpellData spellData;
        public final String slot;
        public final int slotIndex;

        public SelectionOption(SpellData spellData, String slot, int slotIndex) {
            this.spellData = spellData;
            this.slot = slot;
            this.slotIndex = slotIndex;
        }
    }
}
