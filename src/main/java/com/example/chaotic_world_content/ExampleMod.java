/*
 * Sets up the mod's content at load time: it creates deferred registers for entity types, creative
 * tabs and one particle type, attaches them and other content registries to the mod event bus, and
 * adds listeners for config reloads, entity attributes and common setup. The two creative tabs are
 * filled only when their display lambdas run. The spells tab turns each id in the fixed list into
 * one spell scroll per level through the spell registry. The items tab adds items only in groups
 * that ContentAvailability reports as loaded or enabled, and each item must also resolve.
 */
package com.example.chaotic_world_content;

import com.example.chaotic_world_content.brokenscript.BrokenScriptRegistry;
import com.example.chaotic_world_content.brokenscript.entity.BrokenScriptEntity;
import com.example.chaotic_world_content.brokenscript.entity.BrokenScriptPhase2Entity;
import com.example.chaotic_world_content.brokenscript.entity.BrokenScriptWeakPointEntity;
import com.example.chaotic_world_content.brokenscript.entity.CorruptedCloneEntity;
import com.example.chaotic_world_content.compat.ContentAvailability;
import com.example.chaotic_world_content.compat.RoaringCompatBootstrap;
import com.example.chaotic_world_content.config.LightweightConfig;
import com.example.chaotic_world_content.config.SchoolMultiplierEvents;
import com.example.chaotic_world_content.config.UnstableEnabledCondition;
import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;
import com.example.chaotic_world_content.spells.SpellsModule;
import com.example.chaotic_world_content.worldgen.WorldgenRegistry;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("bielgg_spells")
public class ExampleMod {
    public static final String MODID = "bielgg_spells";

    /**
     * These registers hold entries only; nothing reaches the game registries until the constructor
     * attaches each one to the mod event bus.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, MODID);
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, MODID);

    /**
     * Registered through PARTICLE_TYPES, so the supplier runs only once that register has been
     * attached to the bus.
     */
    public static final RegistryObject<SimpleParticleType> BEAM_FOUNTAIN_SMOKE =
            PARTICLE_TYPES.register("beam_fountain_smoke", () -> new SimpleParticleType(false));

    /**
     * Each id is looked up in order when the spells tab is built, so this order is the order of
     * the scroll groups in the tab. Ids whose spell is unavailable or unregistered are skipped
     * silently.
     */
    private static final String[] SPELL_IDS = new String[]{
            "bielgg_spells:the_final_breath",
            "bielgg_spells:death_sorrows",
            "bielgg_spells:mirroring",
            "bielgg_spells:crystal_barrage",
            "bielgg_spells:prism_rain",
            "bielgg_spells:knife_dance",
            "bielgg_spells:void_slash",
            "bielgg_spells:star_shard",
            "bielgg_spells:rapid_cut",
            "bielgg_spells:cutting_vortex",
            "bielgg_spells:puppeting",
            "bielgg_spells:glint",
            "bielgg_spells:beam_of_fear",
            "bielgg_spells:dark_fan",
            "bielgg_spells:shadow_control",
            "bielgg_spells:ultra_penumbra",
            "bielgg_spells:summon_knight",
            "bielgg_spells:summon_shade",
            "bielgg_spells:roaring",
            "bielgg_spells:laser_ex3",
            "bielgg_spells:glitch_projectiles",
            "bielgg_spells:file_collection",
            "bielgg_spells:earth_corruption",
            "bielgg_spells:unstable_blink",
            "bielgg_spells:unstable_bombardment",
            "bielgg_spells:multi_task"
    };

    public static final RegistryObject<CreativeModeTab> SPELLS_TAB = CREATIVE_MODE_TABS.register("spells", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup." + MODID + ".spells"))
            .m_257737_(ExampleMod::spellTabIcon)
            .m_257501_((parameters, output) -> {
                // Each spell adds a run of scrolls, one per level, right after the previous
                // spell's run.
                for (String spellId : SPELL_IDS) {
                    addScrollsForEveryLevel(output, spellId);
                }
            })
            .m_257652_());

    /**
     * Uses MODID as its registry path, while the spells tab uses "spells".
     */
    public static final RegistryObject<CreativeModeTab> ITEMS_TAB = CREATIVE_MODE_TABS.register(MODID, () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup." + MODID + ".items"))
            .m_257737_(ExampleMod::itemsTabIcon)
            .m_257501_((parameters, output) -> {
                // Each group is guarded as a whole, so none of its items are added unless its
                // content check passes.
                if (ContentAvailability.roaringLoaded()) {
                    accept(output, ShadowMagicRegistry.ROARING_SPELLBOOK);
                    accept(output, ShadowMagicRegistry.SHADOW_ORB);
                    accept(output, ShadowMagicRegistry.LOST_INGOT);
                    accept(output, ShadowMagicRegistry.ROARING_SMITHING_TEMPLATE);
                    accept(output, ShadowMagicRegistry.DELTA_RUNE);
                    accept(output, ShadowMagicRegistry.ROARING_KNIGHT_HELMET);
                    accept(output, ShadowMagicRegistry.ROARING_KNIGHT_CHESTPLATE);
                    accept(output, ShadowMagicRegistry.ROARING_KNIGHT_LEGGINGS);
                    accept(output, ShadowMagicRegistry.ROARING_KNIGHT_BOOTS);

                    // These ids come from another namespace and are resolved by name at display
                    // time, so an id that is not registered is skipped instead of failing.
                    acceptRegisteredItem(output, "roaring:living_shadow");
                    acceptRegisteredItem(output, "roaring:shadow_crystal");
                    acceptRegisteredItem(output, "roaring:shadow_mantle_chestplate");
                    acceptRegisteredItem(output, "roaring:roaring_blade_tool");
                }

                if (ContentAvailability.unstableEnabled()) {
                    accept(output, ShadowMagicRegistry.UNSTABLE_RUNE);
                    accept(output, ShadowMagicRegistry.UNSTABLE_ORB);
                    accept(output, ShadowMagicRegistry.UNSTABLE_SPELLBOOK);
                    accept(output, ShadowMagicRegistry.SCRIPT_FRAGMENT);
                    accept(output, ShadowMagicRegistry.TASKONTROL_RING);
                    accept(output, ShadowMagicRegistry.BROKEN_HEAD);
                    accept(output, ShadowMagicRegistry.BROKEN_CHESTPLATE);
                    accept(output, ShadowMagicRegistry.BROKEN_LEGS);
                    accept(output, ShadowMagicRegistry.BROKEN_FEETS);
                    // These two are added without the presence check that accept performs, so
                    // their registry objects must already be filled when the tab is built.
                    output.m_246326_(BrokenScriptRegistry.BROKEN_SCRIPT_SPAWN_EGG.get());
                    output.m_246326_(BrokenScriptRegistry.MISSING_ITEM.get());
                }
            })
            .m_257652_());

    /**
     * Runs once while the mod is constructed. The config spec, the registers and the listeners
     * must all be attached here, before the mod bus fires its registry and setup events.
     */
    public ExampleMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, LightweightConfig.SPEC);

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Static handlers on the game bus receive gameplay events, while the config reload
        // listener sits on the mod bus, where config events are posted.
        MinecraftForge.EVENT_BUS.register(SchoolMultiplierEvents.class);
        modBus.addListener(SchoolMultiplierEvents::onConfigReloaded);
        RoaringCompatBootstrap.register(modBus);
        ENTITY_TYPES.register(modBus);
        CREATIVE_MODE_TABS.register(modBus);
        PARTICLE_TYPES.register(modBus);
        BrokenScriptRegistry.register(modBus);
        ShadowMagicRegistry.register(modBus);
        WorldgenRegistry.register(modBus);

        // The attribute creation handler is bound to this instance, while the modification handler
        // and the setup handler are static.
        modBus.addListener(this::registerEntityAttributes);
        modBus.addListener(ExampleMod::entityAttributeModification);
        modBus.addListener(ExampleMod::commonSetup);
        // The instance is not kept, so any effect comes from its constructor.
        new SpellsModule();
    }

    private static void commonSetup(FMLCommonSetupEvent event) {
        // Runs the condition serializer registration as queued work on the main thread after the
        // parallel setup phase, so recipe conditions can resolve it.
        event.enqueueWork(() -> CraftingHelper.register(UnstableEnabledCondition.SERIALIZER));
    }

    /**
     * Supplies a built attribute set for each of the four entity types from the same registry. The
     * creation event needs one for every living entity type the mod adds.
     */
    private void registerEntityAttributes(EntityAttributeCreationEvent event) {
        event.put(BrokenScriptRegistry.BROKEN_SCRIPT.get(), BrokenScriptEntity.createAttributes().m_22265_());
        event.put(BrokenScriptRegistry.CORRUPTED_CLONE.get(), CorruptedCloneEntity.createAttributes().m_22265_());
        event.put(BrokenScriptRegistry.BROKEN_SCRIPT_PHASE_TWO.get(), BrokenScriptPhase2Entity.createAttributes().m_22265_());
        event.put(BrokenScriptRegistry.BROKEN_SCRIPT_WEAK_POINT.get(), BrokenScriptWeakPointEntity.createAttributes().m_22265_());
    }

    /**
     * Runs for every entity type the event lists. Shadow attributes are added only when the
     * roaring content is loaded, but the two unstable attributes are added to each type in all
     * cases.
     */
    public static void entityAttributeModification(EntityAttributeModificationEvent event) {
        event.getTypes().forEach(entityType -> {
            if (ContentAvailability.roaringLoaded()) {
                event.add(entityType, ShadowMagicRegistry.SHADOW_SPELL_POWER.get());
                event.add(entityType, ShadowMagicRegistry.SHADOW_MAGIC_RESIST.get());
            }
            event.add(entityType, ShadowMagicRegistry.UNSTABLE_SPELL_POWER.get());
            event.add(entityType, ShadowMagicRegistry.UNSTABLE_MAGIC_RESIST.get());
        });
    }

    private static ItemStack spellTabIcon() {
        // Picks the icon spell by priority: roaring if that content is loaded, otherwise laser_ex3
        // if unstable content is enabled, otherwise mirroring.
        String id = ContentAvailability.roaringLoaded()
                ? "bielgg_spells:roaring"
                : ContentAvailability.unstableEnabled()
                ? "bielgg_spells:laser_ex3"
                : "bielgg_spells:mirroring";
        ItemStack stack = createScroll(id, 1);
        // When the built scroll fails this check, for example because the spell or scroll item
        // could not be found, a fixed fallback item is shown.
        return stack.m_41619_() ? new ItemStack(Items.f_42690_) : stack;
    }

    private static ItemStack itemsTabIcon() {
        // Besides the content check, the field itself is tested for null before get is called.
        if (ContentAvailability.roaringLoaded() && ShadowMagicRegistry.ROARING_SPELLBOOK != null) {
            return new ItemStack(ShadowMagicRegistry.ROARING_SPELLBOOK.get());
        }
        if (ContentAvailability.unstableEnabled()) {
            return new ItemStack(ShadowMagicRegistry.UNSTABLE_SPELLBOOK.get());
        }
        return new ItemStack(Items.f_42690_);
    }

    /**
     * Two checks come first: the availability gate, then registry resolution, where an
     * unregistered id gives the registry's none spell. Either failure adds nothing.
     */
    private static void addScrollsForEveryLevel(CreativeModeTab.Output output, String spellId) {
        ResourceLocation spellResource = new ResourceLocation(spellId);
        if (!ContentAvailability.isSpellAvailable(spellResource)) {
            return;
        }

        AbstractSpell spell = SpellRegistry.getSpell(spellResource);
        if (spell == SpellRegistry.none()) {
            return;
        }

        // Clamps the level range. A spell reporting min 0 and max 0 becomes levels 1 to 1, so one
        // scroll is added. A spell reporting min 3 and max 2 becomes 3 to 3, so the loop always
        // runs at least once.
        int minLevel = Math.max(1, spell.getMinLevel());
        int maxLevel = Math.max(minLevel, spell.getMaxLevel());
        for (int level = minLevel; level <= maxLevel; level++) {
            ItemStack stack = createScroll(spell, level);
            // A scroll that fails this check, for example because the scroll item is missing, is
            // left out rather than added.
            if (!stack.m_41619_()) {
                output.m_246342_(stack);
            }
        }
    }

    /**
     * Resolves the id the same way the tab loop does. An unregistered spell returns the shared
     * fallback stack without touching the scroll item.
     */
    private static ItemStack createScroll(String spellId, int level) {
        AbstractSpell spell = SpellRegistry.getSpell(new ResourceLocation(spellId));
        if (spell == SpellRegistry.none()) {
            return ItemStack.f_41583_;
        }
        return createScroll(spell, level);
    }

    private static ItemStack createScroll(AbstractSpell spell, int level) {
        // The scroll item belongs to the spellbook library and is looked up by name on each call.
        // If the lookup returns null, the fallback stack is returned.
        Item scrollItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("irons_spellbooks", "scroll"));
        if (scrollItem == null) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = new ItemStack(scrollItem);
        // Writes the spell and level into the new stack, so each level produces a distinct scroll.
        ISpellContainer.createScrollContainer(spell, level, stack);
        return stack;
    }

    private static void acceptRegisteredItem(CreativeModeTab.Output output, String itemId) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId));
        // The item is added only when the lookup is non-null and differs from the fixed item
        // constant compared here, so an id that did not resolve adds nothing.
        if (item != null && item != Items.f_41852_) {
            output.m_246326_(item);
        }
    }

    private static void accept(CreativeModeTab.Output output, RegistryObject<Item> item) {
        // Skips registry objects that are null or not yet filled, so a group can list items whose
        // registration did not happen.
        if (item != null && item.isPresent()) {
            output.m_246326_(item.get());
        }
    }
}
