/*
 * Starts a dedicated server with roaring and reads back what that start adds through the global
 * registries and the game event bus once Launcher.start returns. It checks the shadow and
 * shadow_crystal schools, the roaring spellbook, sixteen spells accepted by
 * OptionalSpellDependencies.isShadowSpell, default attributes on two roaring entity types, and a
 * listener that cancels breaking roaring:shadow_block.
 */
package com.example.chaotic_world_content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.chaotic_world_content.compat.OptionalSpellDependencies;
import com.example.chaotic_world_content.roaring.RoaringEntityRegistry;
import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.loading.Launcher;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A dedicated server start with roaring. */
class StartRoaringServerTest {
    @TempDir
    static Path runDir;

    @Test
    void roaringContentAndCommonHandlers() throws Exception {
        Launcher launcher = Launcher.start(Dist.DEDICATED_SERVER, runDir, "roaring");

        assertNotNull(SchoolRegistry.getSchool(new ResourceLocation("bielgg_spells:shadow")));
        assertNotNull(SchoolRegistry.getSchool(new ResourceLocation("bielgg_spells:shadow_crystal")));
        assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("bielgg_spells:roaring_spellbook")));
        // Each registered spell is tested by the m_135815_ of its resource. The exact count of 16
        // fails if a shadow spell is added or dropped without this number changing.
        List<?> shadowSpells = SpellRegistry.registry().getValues().stream()
                .filter(s -> OptionalSpellDependencies.isShadowSpell(s.getSpellResource().m_135815_())).toList();
        assertEquals(16, shadowSpells.size());
        assertTrue(DefaultAttributes.m_22297_(RoaringEntityRegistry.SUMMONED_KNIGHT.get()).m_22258_(Attributes.f_22276_));
        // PUPPET_CLONE is checked for the mod's own SHADOW_SPELL_POWER attribute, while
        // SUMMONED_KNIGHT above is checked for a Minecraft attribute.
        assertTrue(DefaultAttributes.m_22297_(RoaringEntityRegistry.PUPPET_CLONE.get()).m_22258_(ShadowMagicRegistry.SHADOW_SPELL_POWER.get()));

        // RoaringShadowBlockEvents listens: breaking a shadow block is cancelled.
        Block shadowBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("roaring:shadow_block"));
        // EVENT_BUS.post returns whether the event ended up cancelled, so true means a listener
        // cancelled the break. The state is shadowBlock's m_49966_ at the origin, and the player
        // is null.
        assertTrue(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(launcher.server.m_129783_(), BlockPos.m_274561_(0, 0, 0),
                shadowBlock.m_49966_(), null)));
    }
}
