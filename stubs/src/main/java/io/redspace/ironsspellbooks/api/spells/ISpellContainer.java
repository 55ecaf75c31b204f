// Stand-in for Iron's Spellbooks (1.20.1): the spells an item carries, kept in the stack's tag.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface ISpellContainer {
    String TAG = "ISB_Spells";

    List<SpellData> getActiveSpells();

    int getMaxSpellCount();

    boolean addSpell(AbstractSpell spell, int level, boolean locked, ItemStack stack);

    static ISpellContainer get(ItemStack stack) {
        return new ISpellContainer() {
            private CompoundTag tag() { return stack.m_41784_().m_128469_(TAG); }

            public List<SpellData> getActiveSpells() {
                List<SpellData> out = new ArrayList<>();
                ListTag list = tag().m_128437_("data", 10);
                for (int i = 0; i < list.size(); i++) {
                    CompoundTag e = list.m_128728_(i);
                    out.add(new SpellData(SpellRegistry.getSpell(new ResourceLocation(e.m_128461_("id"))), e.m_128451_("level"), e.m_128471_("locked")));
                }
                return out;
            }

            public int getMaxSpellCount() { return tag().m_128451_("maxSpells"); }

            public boolean addSpell(AbstractSpell spell, int level, boolean locked, ItemStack ignored) {
                CompoundTag root = tag();
                ListTag list = root.m_128437_("data", 10);
                if (list.size() >= root.m_128451_("maxSpells")) return false;
                CompoundTag e = new CompoundTag();
                e.m_128359_("id", spell.getSpellId());
                e.m_128405_("level", level);
                e.m_128379_("locked", locked);
                list.add(e);
                root.m_128365_("data", list);
                stack.m_41784_().m_128365_(TAG, root);
                return true;
            }
        };
    }

    static ISpellContainer create(int maxSpells, ItemStack stack) {
        CompoundTag root = new CompoundTag();
        root.m_128405_("maxSpells", maxSpells);
        stack.m_41784_().m_128365_(TAG, root);
        return get(stack);
    }

    static void createScrollContainer(AbstractSpell spell, int level, ItemStack stack) {
        create(1, stack).addSpell(spell, level, true, stack);
    }
}
