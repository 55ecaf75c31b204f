/*
 * Starts one dedicated server without roaring in @BeforeAll; both tests share it through the
 * static launcher and check what the base mod provides. The first test reads the config file
 * written at start, the registries, default attributes and the recipe condition lookup. It then
 * posts a renderer event on the mod bus and ticks a player, to show which listeners are live on a
 * server. The second test reads the display lists and icons of the two creative tabs and compares
 * their order and size with the spell and item registries.
 */
package com.example.chaotic_world_content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.chaotic_world_content.brokenscript.BrokenScriptRegistry;
import com.example.chaotic_world_content.config.UnstableEnabledCondition;
import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;
import com.example.chaotic_world_content.unstable.UnstableSchoolType;
import com.google.gson.JsonParser;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.fml.loading.Launcher;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A dedicated server start without roaring. */
class StartServerTest {
    @TempDir
    static Path runDir;
    /**
     * Set once by start and read by both tests; neither test restarts it.
     */
    static Launcher launcher;

    @BeforeAll
    static void start() throws Exception {
        launcher = Launcher.start(Dist.DEDICATED_SERVER, runDir);
    }

    @Test
    void startRegistersContentAttributesConditionAndSubscribers() {

        assertTrue(Files.exists(runDir.resolve("config/bielgg_spells-common.toml")));
        long spells = SpellRegistry.registry().getValues().stream()
                .filter(s -> s.getSpellResource().m_135827_().equals("bielgg_spells")).count();
        // Ten is the exact count of spells whose resource m_135827_ is bielgg_spells on a start
        // without roaring.
        assertEquals(10, spells);
        assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("bielgg_spells:unstable_spellbook")));
        assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("bielgg_spells:broken_script")));
        assertNotNull(ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("bielgg_spells:glitch")));
        assertNotNull(ForgeRegistry.of(Registries.f_256938_).getValue(new ResourceLocation("bielgg_spells:conditional_jigsaw")));
        assertInstanceOf(UnstableSchoolType.class, SchoolRegistry.getSchool(new ResourceLocation("bielgg_spells:unstable")));
        // Without roaring, SHADOW stays null, while unstable entries held by the same
        // ShadowMagicRegistry class are still registered and used below.
        assertEquals(null, ShadowMagicRegistry.SHADOW);

        assertTrue(DefaultAttributes.m_22297_(BrokenScriptRegistry.BROKEN_SCRIPT.get()).m_22258_(Attributes.f_22276_));
        // UNSTABLE_MAGIC_RESIST is also added to the default set of the Minecraft type
        // EntityType.f_20532_, not only to the mod's own entity types.
        assertTrue(DefaultAttributes.m_22297_(EntityType.f_20532_).m_22258_(ShadowMagicRegistry.UNSTABLE_MAGIC_RESIST.get()));
        assertInstanceOf(UnstableEnabledCondition.class,
                CraftingHelper.getCondition(JsonParser.parseString("{\"type\":\"bielgg_spells:unstable_enabled\"}").getAsJsonObject()));

        // The client subscribers stay off a server: nothing registers a renderer.
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        // Posting on the mod bus gives any renderer listener the chance to run; the empty map
        // afterwards shows none did on this dist.
        launcher.modBus.post(renderers);
        assertTrue(renderers.getRenderers().isEmpty());

        // MissingResearchEvents listens on the game bus: the missing item is taken at the player's tick.
        ServerPlayer player = launcher.server.addPlayer(launcher.server.m_129783_(), 0, 64, 0);
        player.m_150109_().m_36054_(new ItemStack(BrokenScriptRegistry.MISSING_ITEM.get()));
        // Only one m_5705_ call runs before the check, so the item has to be gone within the first
        // tick after it was added.
        launcher.server.m_5705_();
        assertTrue(player.m_150109_().f_35974_.get(0).m_41619_());
    }

    /** One scroll per level of each available spell, in SPELL_IDS order; the items tab holds the unstable items. */
    @Test
    void creativeTabsListAvailableContent() {
        CreativeModeTab spells = ExampleMod.SPELLS_TAB.get();
        // Each listed stack is reduced to its first active spell's resource m_135815_ followed by
        // the level, so laser_ex3 at level 1 becomes laser_ex31.
        List<String> scrolls = spells.m_261235_().stream()
                .map(s -> ISpellContainer.get(s).getActiveSpells().get(0))
                .map(d -> d.getSpell().getSpellResource().m_135815_() + d.getLevel()).toList();
        // The first two entries and the last one pin the order: mirroring first, then laser_ex3,
        // and multi_task at its max level at the end.
        assertEquals("mirroring1", scrolls.get(0));
        assertEquals("laser_ex31", scrolls.get(1));
        assertEquals("multi_task" + SpellRegistry.getSpell("bielgg_spells:multi_task").getMaxLevel(), scrolls.get(scrolls.size() - 1));
        // One scroll per level of each SPELLS entry plus one more. For example, two spells with
        // max levels 3 and 5 would give 1 + 3 + 5 = 9 scrolls.
        assertEquals(1 + ShadowMagicRegistry.SPELLS.getEntries().stream().mapToInt(s -> s.get().getMaxLevel()).sum(), scrolls.size());
        // The m_40787_ stack of the spells tab must carry laser_ex3, and the items tab's must be
        // the unstable spellbook.
        assertEquals("laser_ex3", ISpellContainer.get(spells.m_40787_()).getActiveSpells().get(0).getSpell().getSpellResource().m_135815_());

        CreativeModeTab items = ExampleMod.ITEMS_TAB.get();
        List<Item> listed = items.m_261235_().stream().map(ItemStack::m_41720_).toList();
        // The items tab must start with the rune and then the orb, and end with MISSING_ITEM; the
        // entries between are not pinned.
        assertEquals(List.of(ShadowMagicRegistry.UNSTABLE_RUNE.get(), ShadowMagicRegistry.UNSTABLE_ORB.get()), listed.subList(0, 2));
        assertEquals(BrokenScriptRegistry.MISSING_ITEM.get(), listed.get(listed.size() - 1));
        assertEquals(ShadowMagicRegistry.UNSTABLE_SPELLBOOK.get(), items.m_40787_().m_41720_());
    }
}
