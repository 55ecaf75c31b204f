/*
 * Declares, through Forge deferred registers, the attributes, magic schools, items and spells this
 * content adds under the bielgg_spells namespace, plus the tag, damage type and upgrade orb keys
 * those entries point at. Class initialisation runs the field initialisers top to bottom, and each
 * non-null entry is queued on one of four registers. Nothing is built until register hands the
 * registers to the mod event bus, after which Forge runs the suppliers during its registry events.
 * Shadow entries hang on one availability check made at class load, while unstable entries are
 * queued unconditionally.
 */
package com.example.chaotic_world_content.roaring;

import com.example.chaotic_world_content.brokenscript.BrokenScriptRegistry;
import com.example.chaotic_world_content.compat.ContentAvailability;
import com.example.chaotic_world_content.roaring.armor.RoaringKnightArmorItem;
import com.example.chaotic_world_content.roaring.armor.RoaringKnightArmorMaterial;
import com.example.chaotic_world_content.roaring.spells.BeamOfFearSpell;
import com.example.chaotic_world_content.roaring.spells.CrystalBarrageSpell;
import com.example.chaotic_world_content.roaring.spells.CuttingVortexSpell;
import com.example.chaotic_world_content.roaring.spells.DarkFanSpell;
import com.example.chaotic_world_content.roaring.spells.GlintSpell;
import com.example.chaotic_world_content.roaring.spells.KnifeDanceSpell;
import com.example.chaotic_world_content.roaring.spells.PrismRainSpell;
import com.example.chaotic_world_content.roaring.spells.PuppetingSpell;
import com.example.chaotic_world_content.roaring.spells.RapidCutSpell;
import com.example.chaotic_world_content.roaring.spells.RoaringSpell;
import com.example.chaotic_world_content.roaring.spells.ShadowControlSpell;
import com.example.chaotic_world_content.roaring.spells.StarShardSpell;
import com.example.chaotic_world_content.roaring.spells.SummonKnightSpell;
import com.example.chaotic_world_content.roaring.spells.SummonShadeSpell;
import com.example.chaotic_world_content.roaring.spells.UltraPenumbraSpell;
import com.example.chaotic_world_content.roaring.spells.VoidSlashSpell;
import com.example.chaotic_world_content.unstable.TaskontrolRingItem;
import com.example.chaotic_world_content.unstable.UnstableSchoolType;
import com.example.chaotic_world_content.unstable.UnstableSpellbookItem;
import com.example.chaotic_world_content.unstable.armor.BrokenArmorItem;
import com.example.chaotic_world_content.unstable.spells.EarthCorruptionSpell;
import com.example.chaotic_world_content.unstable.spells.FileCollectionSpell;
import com.example.chaotic_world_content.unstable.spells.GlitchProjectilesSpell;
import com.example.chaotic_world_content.unstable.spells.LaserEX3Spell;
import com.example.chaotic_world_content.unstable.spells.MultiTaskSpell;
import com.example.chaotic_world_content.unstable.spells.UnstableBlinkSpell;
import com.example.chaotic_world_content.unstable.spells.UnstableBombardmentSpell;

import io.redspace.ironsspellbooks.api.attribute.MagicPercentAttribute;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.item.UpgradeOrbItem;
import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import io.redspace.ironsspellbooks.registries.UpgradeOrbTypeRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Central registry for the shadow and unstable content under the "bielgg_spells" namespace.
 * Every entry tied to HAS_ROARING is null when that content is unavailable, so callers must
 * null-check those fields before calling get().
 */
public class ShadowMagicRegistry {
    /**
     * Holds the school power and resist attributes, keyed by Forge's attribute registry, so other
     * code can look them up like vanilla attributes.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.Keys.ATTRIBUTES, "bielgg_spells");
    /**
     * Targets the schools registry owned by irons_spellbooks, found by its key rather than by a
     * Forge registry object, so entries added here appear alongside that library's own schools.
     */
    public static final DeferredRegister<SchoolType> SCHOOLS = DeferredRegister.create(ResourceKey.m_135788_(new ResourceLocation("irons_spellbooks", "schools")), "bielgg_spells");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "bielgg_spells");

    /**
     * Read once, when the class initialises. Every conditional field below tests this same final
     * value, so the shadow attributes, schools, items and spells are either all queued or all left
     * null together.
     */
    private static final boolean HAS_ROARING = ContentAvailability.roaringLoaded();

    /**
     * The attribute has a default of 1.0 and a range of -100 to 100. Its translation key uses the
     * shadowcraft_spells namespace, unlike the bielgg_spells registry name, so language files must
     * supply the key exactly as written.
     */
    public static final RegistryObject<Attribute> SHADOW_SPELL_POWER = HAS_ROARING ? ATTRIBUTES.register("shadow_spell_power", () -> new MagicPercentAttribute("attribute.shadowcraft_spells.shadow_spell_power", 1.0D, -100.0D, 100.0D).m_22084_(true)) : null;
    public static final RegistryObject<Attribute> SHADOW_MAGIC_RESIST = HAS_ROARING ? ATTRIBUTES.register("shadow_magic_resist", () -> new MagicPercentAttribute("attribute.shadowcraft_spells.shadow_magic_resist", 1.0D, -100.0D, 100.0D).m_22084_(true)) : null;
    /**
     * The unstable attributes use the same default and range as the shadow ones, but they are
     * registered even when the shadow content is absent.
     */
    public static final RegistryObject<Attribute> UNSTABLE_SPELL_POWER = ATTRIBUTES.register("unstable_spell_power", () -> new MagicPercentAttribute("attribute.shadowcraft_spells.unstable_spell_power", 1.0D, -100.0D, 100.0D).m_22084_(true));
    public static final RegistryObject<Attribute> UNSTABLE_MAGIC_RESIST = ATTRIBUTES.register("unstable_magic_resist", () -> new MagicPercentAttribute("attribute.shadowcraft_spells.unstable_magic_resist", 1.0D, -100.0D, 100.0D).m_22084_(true));

    /**
     * Tag keys only name a tag; which items belong to it comes from data pack tag files under the
     * bielgg_spells namespace. Each tag is handed to the matching school below as its focus tag.
     */
    public static final TagKey<Item> SHADOW_FOCUS = ItemTags.create(new ResourceLocation("bielgg_spells", "shadow_focus"));
    public static final TagKey<Item> SHADOW_CRYSTAL_FOCUS = ItemTags.create(new ResourceLocation("bielgg_spells", "shadow_crystal_focus"));
    public static final TagKey<Item> UNSTABLE_FOCUS = ItemTags.create(new ResourceLocation("bielgg_spells", "unstable_focus"));

    /**
     * These keys only name damage types; the damage types themselves are defined by data files,
     * since the damage type registry is data driven. A missing file leaves the key pointing at
     * nothing.
     */
    public static final ResourceKey<DamageType> SHADOW_MAGIC_DAMAGE = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("bielgg_spells", "shadow_magic"));
    public static final ResourceKey<DamageType> UNSTABLE_MAGIC_DAMAGE = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("bielgg_spells", "unstable_magic"));

    /**
     * Keys into the upgrade orb type registry of irons_spellbooks; the two orb items below carry
     * them, so the matching orb type entries must exist under these exact names.
     */
    public static final ResourceKey<UpgradeOrbType> SHADOW_UPGRADE_ORB_TYPE = ResourceKey.m_135785_(UpgradeOrbTypeRegistry.UPGRADE_ORB_REGISTRY_KEY, new ResourceLocation("bielgg_spells", "shadow_power"));
    public static final ResourceKey<UpgradeOrbType> UNSTABLE_UPGRADE_ORB_TYPE = ResourceKey.m_135785_(UpgradeOrbTypeRegistry.UPGRADE_ORB_REGISTRY_KEY, new ResourceLocation("bielgg_spells", "unstable_power"));

    /**
     * The supplier captures the attribute registry objects themselves, not their values, so it can
     * run before or after those attributes are built. Because the school and its attributes share
     * the same condition, a null attribute field is never passed to this constructor.
     */
    public static final RegistryObject<SchoolType> SHADOW = HAS_ROARING ? SCHOOLS.register("shadow", () -> new SchoolType(new ResourceLocation("bielgg_spells", "shadow"), SHADOW_FOCUS, Component.m_237115_("school.shadowcraft_spells.shadow").m_130948_(Style.f_131099_.m_131140_(ChatFormatting.WHITE).m_131136_(true)), SHADOW_SPELL_POWER, SHADOW_MAGIC_RESIST, SoundRegistry.ENDER_CAST, SHADOW_MAGIC_DAMAGE)) : null;
    /**
     * The school shares its display name key, both attributes, its cast sound and its damage type
     * with the shadow school. Only its id and focus tag differ, so the two schools show the same
     * name and scale with the same power and resist values.
     */
    public static final RegistryObject<SchoolType> SHADOW_CRYSTAL = HAS_ROARING ? SCHOOLS.register("shadow_crystal", () -> new SchoolType(new ResourceLocation("bielgg_spells", "shadow_crystal"), SHADOW_CRYSTAL_FOCUS, Component.m_237115_("school.shadowcraft_spells.shadow").m_130948_(Style.f_131099_.m_131140_(ChatFormatting.WHITE).m_131136_(true)), SHADOW_SPELL_POWER, SHADOW_MAGIC_RESIST, SoundRegistry.ENDER_CAST, SHADOW_MAGIC_DAMAGE)) : null;
    /**
     * The unstable school is built as UnstableSchoolType, takes its cast sound from
     * BrokenScriptRegistry, and shows its name in light purple bold, in contrast to the white bold
     * used for the shadow schools.
     */
    public static final RegistryObject<SchoolType> UNSTABLE = SCHOOLS.register("unstable", () -> new UnstableSchoolType(new ResourceLocation("bielgg_spells", "unstable"), UNSTABLE_FOCUS, Component.m_237115_("school.shadowcraft_spells.unstable").m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD), UNSTABLE_SPELL_POWER, UNSTABLE_MAGIC_RESIST, BrokenScriptRegistry.GLITCH_TELEPORT, UNSTABLE_MAGIC_DAMAGE));

    /**
     * The spellbook is built by a constructor reference, so the item class sets its own
     * properties.
     */
    public static final RegistryObject<Item> ROARING_SPELLBOOK = HAS_ROARING ? ITEMS.register("roaring_spellbook", RoaringSpellbookItem::new) : null;
    /**
     * Links this orb item to the shadow orb type key; the orb does nothing useful unless that orb
     * type exists in data.
     */
    public static final RegistryObject<Item> SHADOW_ORB = HAS_ROARING ? ITEMS.register("shadow_orb", () -> new UpgradeOrbItem(new Item.Properties().m_41497_(Rarity.UNCOMMON), SHADOW_UPGRADE_ORB_TYPE)) : null;
    /**
     * The lost ingot, the smithing template and the delta rune are plain items that differ only in
     * rarity.
     */
    public static final RegistryObject<Item> LOST_INGOT = HAS_ROARING ? ITEMS.register("lost_ingot", () -> new Item(new Item.Properties().m_41497_(Rarity.RARE))) : null;
    public static final RegistryObject<Item> ROARING_SMITHING_TEMPLATE = HAS_ROARING ? ITEMS.register("roaring_smithing_template", () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON))) : null;
    public static final RegistryObject<Item> DELTA_RUNE = HAS_ROARING ? ITEMS.register("delta_rune", () -> new Item(new Item.Properties().m_41497_(Rarity.RARE))) : null;

    /**
     * Unstable items are queued whatever the availability check returns, so code using them needs
     * no null check.
     */
    public static final RegistryObject<Item> UNSTABLE_RUNE = ITEMS.register("unstable_rune", () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> UNSTABLE_ORB = ITEMS.register("unstable_orb", () -> new UpgradeOrbItem(new Item.Properties().m_41497_(Rarity.EPIC), UNSTABLE_UPGRADE_ORB_TYPE));
    public static final RegistryObject<Item> UNSTABLE_SPELLBOOK = ITEMS.register("unstable_spellbook", UnstableSpellbookItem::new);
    public static final RegistryObject<Item> SCRIPT_FRAGMENT = ITEMS.register("script_fragment", () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> TASKONTROL_RING = ITEMS.register("taskontrol_ring", () -> new TaskontrolRingItem(new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * The four broken armour pieces differ only in their armour slot; all other behaviour comes
     * from BrokenArmorItem.
     */
    public static final RegistryObject<Item> BROKEN_HEAD = ITEMS.register("broken_head", () -> new BrokenArmorItem(ArmorItem.Type.HELMET, new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> BROKEN_CHESTPLATE = ITEMS.register("broken_chestplate", () -> new BrokenArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> BROKEN_LEGS = ITEMS.register("broken_legs", () -> new BrokenArmorItem(ArmorItem.Type.LEGGINGS, new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * The string here is the registry id stored in saved worlds and referenced by recipes and
     * models, so renaming it would orphan existing items and break those references.
     */
    public static final RegistryObject<Item> BROKEN_FEETS = ITEMS.register("broken_feets", () -> new BrokenArmorItem(ArmorItem.Type.BOOTS, new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * All four Roaring Knight pieces share the single RoaringKnightArmorMaterial.INSTANCE, so
     * changing the material changes every slot at once.
     */
    public static final RegistryObject<Item> ROARING_KNIGHT_HELMET = HAS_ROARING ? ITEMS.register("roaring_knight_helmet", () -> new RoaringKnightArmorItem(RoaringKnightArmorMaterial.INSTANCE, ArmorItem.Type.HELMET, new Item.Properties().m_41497_(Rarity.EPIC))) : null;
    public static final RegistryObject<Item> ROARING_KNIGHT_CHESTPLATE = HAS_ROARING ? ITEMS.register("roaring_knight_chestplate", () -> new RoaringKnightArmorItem(RoaringKnightArmorMaterial.INSTANCE, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41497_(Rarity.EPIC))) : null;
    public static final RegistryObject<Item> ROARING_KNIGHT_LEGGINGS = HAS_ROARING ? ITEMS.register("roaring_knight_leggings", () -> new RoaringKnightArmorItem(RoaringKnightArmorMaterial.INSTANCE, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41497_(Rarity.EPIC))) : null;
    public static final RegistryObject<Item> ROARING_KNIGHT_BOOTS = HAS_ROARING ? ITEMS.register("roaring_knight_boots", () -> new RoaringKnightArmorItem(RoaringKnightArmorMaterial.INSTANCE, ArmorItem.Type.BOOTS, new Item.Properties().m_41497_(Rarity.EPIC))) : null;

    /**
     * This field must be declared above the spell fields. Static initialisers run in textual
     * order, so moving it below them would leave SPELLS null when the first SPELLS.register call
     * runs, and class loading would fail.
     */
    public static final DeferredRegister<AbstractSpell> SPELLS = DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, "bielgg_spells");

    /**
     * Each shadow spell is created by its no-argument constructor when the spell registry event
     * fires. The string is its permanent id under bielgg_spells.
     */
    public static final RegistryObject<AbstractSpell> CRYSTAL_BARRAGE = HAS_ROARING ? SPELLS.register("crystal_barrage", CrystalBarrageSpell::new) : null;
    public static final RegistryObject<AbstractSpell> PRISM_RAIN = HAS_ROARING ? SPELLS.register("prism_rain", PrismRainSpell::new) : null;
    public static final RegistryObject<AbstractSpell> KNIFE_DANCE = HAS_ROARING ? SPELLS.register("knife_dance", KnifeDanceSpell::new) : null;
    public static final RegistryObject<AbstractSpell> VOID_SLASH = HAS_ROARING ? SPELLS.register("void_slash", VoidSlashSpell::new) : null;
    public static final RegistryObject<AbstractSpell> STAR_SHARD = HAS_ROARING ? SPELLS.register("star_shard", StarShardSpell::new) : null;
    public static final RegistryObject<AbstractSpell> RAPID_CUT = HAS_ROARING ? SPELLS.register("rapid_cut", RapidCutSpell::new) : null;
    public static final RegistryObject<AbstractSpell> CUTTING_VORTEX = HAS_ROARING ? SPELLS.register("cutting_vortex", CuttingVortexSpell::new) : null;
    public static final RegistryObject<AbstractSpell> PUPPETING = HAS_ROARING ? SPELLS.register("puppeting", PuppetingSpell::new) : null;
    public static final RegistryObject<AbstractSpell> GLINT = HAS_ROARING ? SPELLS.register("glint", GlintSpell::new) : null;
    public static final RegistryObject<AbstractSpell> BEAM_OF_FEAR = HAS_ROARING ? SPELLS.register("beam_of_fear", BeamOfFearSpell::new) : null;
    public static final RegistryObject<AbstractSpell> DARK_FAN = HAS_ROARING ? SPELLS.register("dark_fan", DarkFanSpell::new) : null;
    public static final RegistryObject<AbstractSpell> SHADOW_CONTROL = HAS_ROARING ? SPELLS.register("shadow_control", ShadowControlSpell::new) : null;
    public static final RegistryObject<AbstractSpell> ULTRA_PENUMBRA = HAS_ROARING ? SPELLS.register("ultra_penumbra", UltraPenumbraSpell::new) : null;
    public static final RegistryObject<AbstractSpell> SUMMON_KNIGHT = HAS_ROARING ? SPELLS.register("summon_knight", SummonKnightSpell::new) : null;
    public static final RegistryObject<AbstractSpell> SUMMON_SHADE = HAS_ROARING ? SPELLS.register("summon_shade", SummonShadeSpell::new) : null;
    public static final RegistryObject<AbstractSpell> ROARING_SPELL = HAS_ROARING ? SPELLS.register("roaring", RoaringSpell::new) : null;

    /**
     * The unstable spells are queued unconditionally, matching the unstable school, which is also
     * always present.
     */
    public static final RegistryObject<AbstractSpell> LASER_EX3 = SPELLS.register("laser_ex3", LaserEX3Spell::new);
    public static final RegistryObject<AbstractSpell> GLITCH_PROJECTILES = SPELLS.register("glitch_projectiles", GlitchProjectilesSpell::new);
    public static final RegistryObject<AbstractSpell> FILE_COLLECTION = SPELLS.register("file_collection", FileCollectionSpell::new);
    public static final RegistryObject<AbstractSpell> EARTH_CORRUPTION = SPELLS.register("earth_corruption", EarthCorruptionSpell::new);
    public static final RegistryObject<AbstractSpell> UNSTABLE_BLINK = SPELLS.register("unstable_blink", UnstableBlinkSpell::new);
    public static final RegistryObject<AbstractSpell> UNSTABLE_BOMBARDMENT = SPELLS.register("unstable_bombardment", UnstableBombardmentSpell::new);
    public static final RegistryObject<AbstractSpell> MULTI_TASK = SPELLS.register("multi_task", MultiTaskSpell::new);

    /**
     * Call this once with the mod event bus while the mod is being constructed. By then class
     * initialisation has queued every entry, and each register subscribes to the bus so its
     * suppliers run during the registry events.
     */
    public static void register(IEventBus modEventBus) {
        ATTRIBUTES.register(modEventBus);
        SCHOOLS.register(modEventBus);
        ITEMS.register(modEventBus);
        SPELLS.register(modEventBus);
    }
}
