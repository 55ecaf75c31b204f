// Stand-in for Iron's Spellbooks (1.20.1): the spells registry; unknown ids give the none spell.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

public final class SpellRegistry {
    public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation("irons_spellbooks", "spells"));
    public static final DeferredRegister<AbstractSpell> SPELLS = DeferredRegister.create(SPELL_REGISTRY_KEY, "irons_spellbooks");
    private static final ResourceLocation NONE_ID = new ResourceLocation("irons_spellbooks", "none");
    public static final RegistryObject<AbstractSpell> NONE = SPELLS.register("none", NoneSpell::new);

    private SpellRegistry() {}

    public static ForgeRegistry<AbstractSpell> registry() { return ForgeRegistry.of(SPELL_REGISTRY_KEY); }

    public static AbstractSpell none() { return NONE.get(); }

    public static AbstractSpell getSpell(ResourceLocation id) {
        AbstractSpell spell = registry().getValue(id);
        return spell == null ? none() : spell;
    }

    public static AbstractSpell getSpell(String id) { return getSpell(new ResourceLocation(id)); }

    private static final class NoneSpell extends AbstractSpell {
        public ResourceLocation getSpellResource() { return NONE_ID; }

        public DefaultConfig getDefaultConfig() { return new DefaultConfig().setSchoolResource(SchoolRegistry.EVOCATION_RESOURCE).setMaxLevel(0); }

        public CastType getCastType() { return CastType.NONE; }
    }
}
