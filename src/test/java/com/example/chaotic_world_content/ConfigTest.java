/*
 * Checks that the common config file is read at launch and on reload, and that its school and
 * spell multipliers reach entity attributes and spell power. start writes the file into the
 * temporary run directory before Launcher.start, so the first load sees it. Later tests overwrite
 * the whole file through write and then call reloadConfig. Methods run in name order:
 * fileValuesAreRead... sees the launch file, schoolMultipliers... then rewrites the file twice,
 * and spellPowerScales... measures its unscaled power under the last of those files, which has no
 * spell multipliers.
 */
package com.example.chaotic_world_content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.example.chaotic_world_content.config.LightweightConfig;
import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The config file, and the school and spell multipliers it sets. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class ConfigTest {
    @TempDir
    static Path runDir;
    static Launcher launcher;

    @BeforeAll
    static void start() throws Exception {
        // The glitch_projectiles entry is expected to be refused, leaving one spell multiplier.
        // The roaring section is expected to vanish because the launch below does not enable
        // roaring.
        write("""
                [lightweight]
                enableMirroringSpell = false
                schoolMultipliers = ["bielgg_spells:unstable=0.5", "irons_spellbooks:fire=1.25"]
                spellMultipliers = ["bielgg_spells:laser_ex3=2.0", "bielgg_spells:glitch_projectiles=500"]
                [lightweight.roaring]
                maxSummonedKnights = 3
                """);
        launcher = Launcher.start(Dist.DEDICATED_SERVER, runDir);
    }

    private static void write(String toml) throws Exception {
        Files.createDirectories(runDir.resolve("config"));
        // Each call replaces the whole file, so any key left out of a later write falls back to
        // its default on the next reload.
        Files.writeString(runDir.resolve("config/bielgg_spells-common.toml"), toml);
    }

    /** Values are read; a list's refused entries are dropped; no roaring section without roaring. */
    @Test
    void fileValuesAreReadAndRefusedListEntriesDropped() throws Exception {
        assertFalse(LightweightConfig.mirroringEnabled());
        assertEquals(Map.of(new ResourceLocation("bielgg_spells:unstable"), 0.5, new ResourceLocation("irons_spellbooks:fire"), 1.25),
                LightweightConfig.schoolMultipliers());
        assertEquals(2.0, LightweightConfig.spellMultiplier(new ResourceLocation("bielgg_spells:laser_ex3")));
        // Of the two spell entries only laser_ex3 survives; the 500 entry is dropped rather than
        // kept.
        assertEquals(1, LightweightConfig.spellMultipliers().size());
        // Without roaring the knight cap value is null and its accessor answers 0. The saved file
        // then holds no roaring text at all, so the section from the launch file was not written
        // back.
        assertNull(LightweightConfig.MAX_SUMMONED_KNIGHTS);
        assertEquals(0, LightweightConfig.maxSummonedKnights());
        assertFalse(Files.readString(runDir.resolve("config/bielgg_spells-common.toml")).contains("roaring"));
    }

    /** On join players get the school power and resist multiplier, other entities only power; a reload updates players. */
    @Test
    void schoolMultipliersFollowJoinAndReload() throws Exception {
        ServerLevel level = launcher.server.m_129783_();
        ServerPlayer player = launcher.server.addPlayer(level, 0, 64, 0);
        assertEquals(0.5, player.m_21133_(ShadowMagicRegistry.UNSTABLE_SPELL_POWER.get()), 1e-9);
        // The player gets the 0.5 school multiplier on both unstable power and resist, while the
        // clone below gets it only on power and keeps resist at 1.0.
        assertEquals(0.5, player.m_21133_(ShadowMagicRegistry.UNSTABLE_MAGIC_RESIST.get()), 1e-9);
        LivingEntity clone = com.example.chaotic_world_content.spells.SpellsModule.MIRROR_CLONE.get().m_20615_(level);
        level.m_7967_(clone);
        assertEquals(0.5, clone.m_21133_(ShadowMagicRegistry.UNSTABLE_SPELL_POWER.get()), 1e-9);
        assertEquals(1.0, clone.m_21133_(ShadowMagicRegistry.UNSTABLE_MAGIC_RESIST.get()), 1e-9);

        write("[lightweight]\nschoolMultipliers = [\"bielgg_spells:unstable=2.0\"]\n");
        launcher.reloadConfig();
        // The reloaded multiplier reaches players on a server tick, so the value is read only
        // after one tick.
        launcher.server.m_5705_();
        assertEquals(2.0, player.m_21133_(ShadowMagicRegistry.UNSTABLE_SPELL_POWER.get()), 1e-9);

        write("[lightweight]\nschoolMultipliers = [\"bielgg_spells:unstable=1.0\"]\n");
        launcher.reloadConfig();
        launcher.server.m_5705_();
        // A multiplier of 1.0 leaves no modifier on the attribute at all, rather than one with no
        // effect.
        assertEquals(0, player.m_21051_(ShadowMagicRegistry.UNSTABLE_SPELL_POWER.get()).m_22122_().size());
    }

    /** A spell's power scales by its configured multiplier, through the mixin. */
    @Test
    void spellPowerScalesByItsMultiplier() throws Exception {
        AbstractSpell laser = SpellRegistry.getSpell("bielgg_spells:laser_ex3");
        // This is read while the file from the previous test holds no spell multipliers. Once the
        // 2.0 entry is reloaded, power becomes exactly 2 * unscaled; for example, 10 becomes 20.
        float unscaled = laser.getSpellPower(1, null);
        write("[lightweight]\nspellMultipliers = [\"bielgg_spells:laser_ex3=2.0\"]\n");
        launcher.reloadConfig();
        assertEquals(2 * unscaled, laser.getSpellPower(1, null), 1e-6);
        assertEquals(2.0f, laser.getEntityPowerMultiplier(null), 1e-6);
    }
}
