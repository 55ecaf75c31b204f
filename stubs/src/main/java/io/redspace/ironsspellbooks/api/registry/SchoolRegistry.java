// Stand-in for Iron's Spellbooks (1.20.1): the schools registry and its blood, evocation and eldritch schools.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

public final class SchoolRegistry {
    public static final ResourceKey<Registry<SchoolType>> SCHOOL_REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation("irons_spellbooks", "schools"));
    public static final Supplier<IForgeRegistry<SchoolType>> REGISTRY = () -> ForgeRegistry.of(SCHOOL_REGISTRY_KEY);
    public static final DeferredRegister<SchoolType> SCHOOLS = DeferredRegister.create(SCHOOL_REGISTRY_KEY, "irons_spellbooks");
    public static final ResourceLocation BLOOD_RESOURCE = new ResourceLocation("irons_spellbooks", "blood");
    public static final ResourceLocation EVOCATION_RESOURCE = new ResourceLocation("irons_spellbooks", "evocation");
    public static final ResourceLocation ELDRITCH_RESOURCE = new ResourceLocation("irons_spellbooks", "eldritch");
    public static final RegistryObject<SchoolType> BLOOD = school(BLOOD_RESOURCE, AttributeRegistry.BLOOD_SPELL_POWER, AttributeRegistry.BLOOD_MAGIC_RESIST);
    public static final RegistryObject<SchoolType> EVOCATION = school(EVOCATION_RESOURCE, AttributeRegistry.EVOCATION_SPELL_POWER, AttributeRegistry.EVOCATION_MAGIC_RESIST);
    public static final RegistryObject<SchoolType> ELDRITCH = school(ELDRITCH_RESOURCE, AttributeRegistry.ELDRITCH_SPELL_POWER, AttributeRegistry.ELDRITCH_MAGIC_RESIST);

    private SchoolRegistry() {}

    private static RegistryObject<SchoolType> school(ResourceLocation id, Supplier<Attribute> power, Supplier<Attribute> resist) {
        // Only three schools exist here and all share the ender cast sound, while Iron's
        // Spellbooks registers further schools such as fire and ice and gives blood and evocation
        // their own cast sounds.
        return SCHOOLS.register(id.m_135815_(), () -> new SchoolType(id, ItemTags.create(new ResourceLocation("irons_spellbooks", id.m_135815_() + "_focus")),
                Component.m_237115_("school.irons_spellbooks." + id.m_135815_()), power, resist, SoundRegistry.ENDER_CAST,
                ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("irons_spellbooks", id.m_135815_() + "_magic"))));
    }

    public static SchoolType getSchool(ResourceLocation id) { return REGISTRY.get().getValue(id); }
}
