/*
 * Writes a config turning mirroring and unstable content off and starts a dedicated server without
 * the optional mods. It then checks what the mod refuses: spell casts, entity spawns, the recipe
 * condition, spell pre-cast events and a conditional jigsaw structure. Methods run in name order,
 * so the z-prefixed test, which turns unstable content back on, runs last and cannot affect the
 * others.
 */
package com.example.chaotic_world_content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.chaotic_world_content.brokenscript.BrokenScriptRegistry;
import com.example.chaotic_world_content.compat.ContentAvailability;
import com.example.chaotic_world_content.config.UnstableEnabledCondition;
import com.example.chaotic_world_content.spells.SpellsModule;
import com.example.chaotic_world_content.worldgen.ConditionalJigsawStructure;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.fml.loading.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** Mirroring and unstable off; no roaring, cataclysm_spellbooks or traveloptics. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class AvailabilityTest {
    @TempDir
    static Path runDir;
    static Launcher launcher;
    static ServerLevel level;
    static ServerPlayer player;

    @BeforeAll
    static void start() throws Exception {
        // The file is written before start so the first load already has both switches off.
        write("enableMirroringSpell = false\nenableUnstableContent = false\n");
        launcher = Launcher.start(Dist.DEDICATED_SERVER, runDir);
        level = launcher.server.m_129783_();
        player = launcher.server.addPlayer(level, 0, 64, 0);
    }

    /**
     * Files.writeString creates or truncates by default, so each call replaces the whole file with
     * a [lightweight] header followed by the given lines. The runDir/config folder is created when
     * missing.
     */
    private static void write(String lightweight) throws Exception {
        Files.writeString(Files.createDirectories(runDir.resolve("config")).resolve("bielgg_spells-common.toml"),
                "[lightweight]\n" + lightweight);
    }

    /** Unavailable casts and unstable entities are refused; the condition fails; off spells are deprecated. */
    @Test
    void unavailableContentIsRefused() {
        // Map.of gives no set iteration order, so each assertion carries the id to name the
        // failing spell. All four casts must fail, but only the two marked true stay enabled with
        // crafting allowed.
        Map.of("mirroring", false, "laser_ex3", false, "the_final_breath", true, "death_sorrows", true).forEach((id, enabled) -> {
            AbstractSpell spell = SpellRegistry.getSpell("bielgg_spells:" + id);
            assertFalse(spell.castSpell(level, 1, player, CastSource.SPELLBOOK), id);
            assertEquals(enabled, spell.isEnabled() && spell.getDefaultConfig().allowCrafting, id);
        });
        // While unstable is off a corrupted clone cannot be added, yet a mirror clone still can,
        // even though the mirroring spell is off.
        assertFalse(level.m_7967_(BrokenScriptRegistry.CORRUPTED_CLONE.get().m_20615_(level)));
        assertTrue(level.m_7967_(SpellsModule.MIRROR_CLONE.get().m_20615_(level)));
        assertFalse(new UnstableEnabledCondition().test(ICondition.IContext.EMPTY));
    }

    /** The spell is judged (other namespaces pass, an unparsable id is skipped), then the school. */
    @Test
    void spellCheckThenSchoolCheck() {
        SchoolType unstable = SchoolRegistry.getSchool(ContentAvailability.UNSTABLE);
        SchoolType evocation = SchoolRegistry.getSchool(SchoolRegistry.EVOCATION_RESOURCE);
        String[] ids = {"other:mirroring", "Bad Id", "bielgg_spells:beam_of_fear", "Bad Id"};
        SchoolType[] schools = {evocation, evocation, evocation, unstable};
        // post returns true when the event was cancelled, so the expected list reads as follows.
        // Another namespace passes, and an unparsable id with evocation passes. beam_of_fear is
        // cancelled, and an unparsable id with the unstable school is cancelled by the school
        // check.
        assertEquals(List.of(false, false, true, true), IntStream.range(0, 4).mapToObj(i -> MinecraftForge.EVENT_BUS.post(
                new SpellPreCastEvent(player, ids[i], 1, schools[i], CastSource.SPELLBOOK))).toList());
    }

    /** Size, distance and padding checked; no stub while unstable is off, then one at the chunk's corner. */
    @Test
    void zConditionalJigsawFollowsUnstable() throws Exception {
        // The single quotes rely on JsonParser.parseString reading leniently. The two %d and the
        // %s take size, maximum distance and terrain adaptation.
        String json = "{'start_pool':'bielgg_spells:p','size':%d,'start_height':{'above_bottom':5},"
                + "'use_expansion_hack':false,'max_distance_from_center':%d,'terrain_adaptation':'%s'}";
        assertEquals("Value 8 outside of range [0:7]", parse(json.formatted(8, 1, "none")).error().get());
        assertEquals("Value 129 outside of range [1:128]", parse(json.formatted(0, 129, "none")).error().get());
        // 117 is within 1 to 128 yet fails once bury's padding is added, while 128 with none
        // passes. So the combined limit counts only the padding an adaptation brings.
        assertEquals("Structure size including terrain adaptation must not exceed 128",
                parse(json.formatted(0, 117, "bury")).error().get());
        assertTrue(parse(json.formatted(7, 128, "none")).result().isPresent());
        ConditionalJigsawStructure structure = parse(json.formatted(7, 116, "beard_thin")).result().get();
        // ChunkPos (2, -3) starts at block x 32, z -48. With the supplier giving -64, above_bottom
        // 5 puts the start at y -59, the position expected below.
        Structure.GenerationContext context = new Structure.GenerationContext(new ChunkGenerator() {},
                RandomSource.m_216327_(), new ChunkPos(2, -3), () -> -64);
        // The same structure and context give no stub with unstable off and a stub after the
        // reload. The setting is therefore read at each generation call, not when the codec builds
        // the structure.
        assertTrue(structure.m_214086_(context).isEmpty());
        write("enableUnstableContent = true\n");
        launcher.reloadConfig();
        assertEquals(BlockPos.m_274561_(32, -59, -48), structure.m_214086_(context).get().position());
        assertTrue(new UnstableEnabledCondition().test(ICondition.IContext.EMPTY));
    }

    /**
     * Parse failures come back as DataResult errors, read by the tests through error(), rather
     * than as thrown exceptions.
     */
    private static DataResult<ConditionalJigsawStructure> parse(String json) {
        return ConditionalJigsawStructure.CODEC.parse(JsonParser.parseString(json));
    }
}
