// Stand-in for Iron's Spellbooks (1.20.1): its attributes: mana, cooldown reduction and the power and resist of its blood, evocation and eldritch schools.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.attribute.MagicPercentAttribute;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Only blood, evocation and eldritch power and resist are registered here, while Iron's Spellbooks
 * registers attributes for every school and more, such as mana regeneration and cast time
 * reduction.
 */
public final class AttributeRegistry {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "irons_spellbooks");
    public static final RegistryObject<Attribute> MAX_MANA = ATTRIBUTES.register("max_mana", () -> new RangedAttribute("attribute.irons_spellbooks.max_mana", 100, 0, 1000000).m_22084_(true));
    public static final RegistryObject<Attribute> COOLDOWN_REDUCTION = percent("cooldown_reduction");
    public static final RegistryObject<Attribute> BLOOD_SPELL_POWER = percent("blood_spell_power");
    public static final RegistryObject<Attribute> BLOOD_MAGIC_RESIST = percent("blood_magic_resist");
    public static final RegistryObject<Attribute> EVOCATION_SPELL_POWER = percent("evocation_spell_power");
    public static final RegistryObject<Attribute> EVOCATION_MAGIC_RESIST = percent("evocation_magic_resist");
    public static final RegistryObject<Attribute> ELDRITCH_SPELL_POWER = percent("eldritch_spell_power");
    public static final RegistryObject<Attribute> ELDRITCH_MAGIC_RESIST = percent("eldritch_magic_resist");

    private AttributeRegistry() {}

    private static RegistryObject<Attribute> percent(String id) {
        return ATTRIBUTES.register(id, () -> new MagicPercentAttribute("attribute.irons_spellbooks." + id, 1.0, -100, 100).m_22084_(true));
    }
}
