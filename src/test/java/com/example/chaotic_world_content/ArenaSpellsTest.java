/*
 * Starts one client-side run with cataclysm_spellbooks and traveloptics loaded. It drives the
 * Death Sorrows, The Final Breath and Mirroring spells and the network packets through server
 * ticks, asserting on chat keys, counted commands, health, entity placement and what each player's
 * client received. Every test shares the one server and level from start, so each works at its own
 * x (0, 1000, 3000, 4000, 5000) to keep players and summons apart. The static flags on the packet
 * classes are likewise shared by every client in the run.
 */
package com.example.chaotic_world_content;

import static org.junit.jupiter.api.Assertions.*;

import com.example.chaotic_world_content.brokenscript.BrokenScriptRegistry;
import com.example.chaotic_world_content.spells.SpellsModule;
import com.example.chaotic_world_content.spells.entity.MirrorCloneEntity;
import com.example.chaotic_world_content.spells.network.NetworkHandler;
import com.example.chaotic_world_content.spells.network.PacketDeathSorrowsOverlay;
import com.example.chaotic_world_content.spells.network.PacketGuardParticles;
import com.example.chaotic_world_content.spells.network.PacketMissingIntro;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import java.nio.file.Path;
import java.util.Set;
import net.minecraft.client.multiplayer.ClientLevel.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.Launcher;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The base spells and the mod's packets, on a client without roaring (its renderers: StartRoaringClientTest). */
class ArenaSpellsTest {
    @TempDir
    static Path runDir;
    static Launcher launcher;
    static ServerLevel level;

    @BeforeAll
    static void start() throws Exception {
        launcher = Launcher.start(Dist.CLIENT, runDir, "cataclysm_spellbooks", "traveloptics");
        level = launcher.server.m_129783_();
    }

    /**
     * Every player joins the shared level at y 64. The health value goes both to attribute
     * f_22276_ and, cast to float, to m_21153_.
     */
    private static ServerPlayer player(double x, double z, double health) {
        ServerPlayer p = launcher.server.addPlayer(level, x, 64, z);
        p.m_21051_(Attributes.f_22276_).m_22100_(health);
        p.m_21153_((float) health);
        return p;
    }

    private static void tick(int n) {
        for (int i = 0; i < n; i++) launcher.server.m_5705_();
    }

    /**
     * Ticks after each spellbook cast so that effects spread over later ticks have run before the
     * caller asserts.
     */
    private static void cast(AbstractSpell spell, int lvl, ServerPlayer caster, int ticks) {
        spell.castSpell(level, lvl, caster, CastSource.SPELLBOOK);
        tick(ticks);
    }

    private static long commands(Entity caster, String regex) {
        // Counts recorded commands issued at permission level 2 whose text matches regex followed,
        // anywhere later, by the caster's UUID. The group keeps an alternation such as "a|b"
        // inside the pattern. An empty regex counts every such command naming the caster.
        return launcher.server.m_129892_().run.stream().filter(r -> r.source().permissionLevel() == 2
                && r.command().matches(".*(" + regex + ").*" + caster.m_20148_() + ".*")).count();
    }

    private static String last(ServerPlayer p) {
        // Throws when the player has no messages yet, since index -1 is out of range.
        return String.valueOf(p.messages.get(p.messages.size() - 1));
    }

    private static long overlays(ServerPlayer p) {
        // Counts PacketDeathSorrowsOverlay objects among those listed as received by
        // p.f_8906_.client.
        return p.f_8906_.client.received.stream().filter(PacketDeathSorrowsOverlay.class::isInstance).count();
    }

    /** 200 ticks of scaled summons; jaws in the zone (min edge in, max out); caster spared; overlay. */
    @Test
    void deathSorrowsSession() {
        ServerPlayer caster = player(0, 0, 20), victim = player(0, 5, 1000);
        caster.m_21051_(AttributeRegistry.BLOOD_SPELL_POWER.get()).m_22100_(0.75);
        cast(SpellsModule.DEATH_SORROWS.get(), 2, caster, 20);
        assertEquals("message.bielgg_spells.death_sorrows.begun", last(caster));
        assertTrue(PacketDeathSorrowsOverlay.overlayActive);
        // A product of 1 needs both counts to be exactly 1: a missing packet gives 0 and a
        // duplicate gives 2 or more.
        assertEquals(1, overlays(caster) * overlays(victim));
        String hits = "blood_crystal.*Damage:75,|laser_beam.*Damage:30,";
        assertEquals(5, commands(caster, hits));
        victim.m_6034_(-10, 64, 5);
        tick(198);
        victim.m_6034_(10, 64, 5);
        tick(2);
        assertEquals(1000, commands(caster, hits));
        // 1000 − 19 × 45 = 145, so the victim must end with 145 health.
        assertEquals(1000 - 19 * 45, victim.m_21223_());
        // overlayActive is one static field for every client in the run, so it reflects the last
        // overlay packet any of them handled.
        assertFalse(PacketDeathSorrowsOverlay.overlayActive);
        assertEquals(2, overlays(victim));

        // A clone built from the victim and given the session tag plus the caster's UUID as a
        // string acts as a session summon. Its damage to the caster is rejected and its damage to
        // the victim is accepted.
        MirrorCloneEntity summon = new MirrorCloneEntity(level, victim);
        summon.getPersistentData().m_128379_("BielGGDeathSorrows", true);
        summon.getPersistentData().m_128359_("BielGGDeathSorrowsCaster", caster.m_20148_().toString());
        assertFalse(caster.m_6469_(level.m_269111_().m_269333_(summon), 5));
        assertTrue(victim.m_6469_(level.m_269111_().m_269333_(summon), 5));
    }

    /** No target; second cast refused; ends on death or dimension change. */
    @Test
    void deathSorrowsRefusalsAndEndings() {
        AbstractSpell spell = SpellsModule.DEATH_SORROWS.get();
        ServerPlayer caster = player(1000, 0, 20);
        // At x 1000 nobody else has joined yet, so this first cast has no target.
        cast(spell, 1, caster, 20);
        assertEquals("message.bielgg_spells.no_target", last(caster));
        ServerPlayer victim = player(1000, 5, 100);
        cast(spell, 1, caster, 20);
        cast(spell, 1, caster, 20);
        assertEquals("message.bielgg_spells.death_sorrows.already_active", last(caster));
        victim.m_6469_(level.m_269111_().m_268989_(), 1000);
        assertEquals(4, overlays(caster) + overlays(victim));

        ServerPlayer second = player(1000, 5, 1000);
        cast(spell, 1, caster, 20);
        // Once m_5489_ is applied to the caster and one tick passes, the second victim holds 2
        // overlay packets while the caster stays at 4.
        caster.m_5489_(launcher.server.m_129880_(Level.f_46429_));
        tick(1);
        assertEquals(4, overlays(caster));
        assertEquals(2, overlays(second));
    }

    /** A player's cast on an aimed entity starts the session; no target: message; a mob's: nothing. */
    @Test
    void theFinalBreath() {
        AbstractSpell spell = SpellsModule.THE_FINAL_BREATH.get();
        ServerPlayer caster = player(3000, 0, 20);
        cast(spell, 1, caster, 200);
        assertEquals("message.bielgg_spells.no_target", last(caster));
        MirrorCloneEntity mob = new MirrorCloneEntity(SpellsModule.MIRROR_CLONE.get(), level);
        mob.m_7678_(3000, 64, 31, 180, 0);
        level.m_7967_(mob);
        // A mob caster, cast straight through onCast with MOB source and null MagicData, must send
        // no overlay to the player and run no command naming the mob. The empty regex matches any
        // command containing the mob's UUID.
        spell.onCast(level, 1, mob, CastSource.MOB, null);
        tick(1);
        assertEquals(0, overlays(caster) + commands(mob, ""));
        // With the mob now in the level, the player's second cast starts a session, and five
        // commands carry damage 50 or 20.
        cast(spell, 1, caster, 200);
        assertEquals("message.bielgg_spells.death_sorrows.begun", last(caster));
        assertEquals(5, commands(caster, "Damage:(50|20),"));
        mob.m_6469_(level.m_269111_().m_268989_(), 100);
    }

    /** A clone before the block looked at, facing as the caster, in copied equipment; a third refused. */
    @Test
    void mirroring() {
        AbstractSpell spell = SpellsModule.MIRRORING.get();
        ServerPlayer caster = player(4000, 0, 20);
        caster.m_146922_(-90);
        caster.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42398_));
        // The block at x 4010 sets where the clone stands: 4009.2 is 0.8 short of that block's
        // face at x 4010.
        level.m_7731_(BlockPos.m_274561_(4010, 65, 0), Blocks.f_50069_.m_49966_(), 3);
        cast(spell, 1, caster, 60);
        MirrorCloneEntity clone = level.m_6443_(MirrorCloneEntity.class, caster.m_20191_().m_82400_(100), e -> true).get(0);
        // On this client without roaring, the clone and the Broken Script types have renderers all the same.
        assertEquals(Set.of(clone.m_6095_(), BrokenScriptRegistry.BROKEN_SCRIPT.get(), BrokenScriptRegistry.BROKEN_SCRIPT_PHASE_TWO.get(),
                BrokenScriptRegistry.BROKEN_SCRIPT_WEAK_POINT.get(), BrokenScriptRegistry.CORRUPTED_CLONE.get(),
                BrokenScriptRegistry.BROKEN_SCRIPT_INTRO.get()), launcher.renderers.keySet());
        assertEquals(4009.2, clone.m_20185_(), 0.02);
        assertEquals(-90, clone.m_146908_());
        assertEquals(Items.f_42398_, clone.m_6844_(EquipmentSlot.HEAD).m_41720_());
        // assertNotSame means the clone wears its own stack object, so a change to one cannot
        // reach the other.
        assertNotSame(caster.m_6844_(EquipmentSlot.HEAD), clone.m_6844_(EquipmentSlot.HEAD));

        cast(spell, 1, caster, 60);
        // Clearing cooldowns lets the third cast past the cooldown, so its refusal can only come
        // from the two-clone cap. The refused cast must also leave no cooldown.
        MagicData.getPlayerMagicData(caster).cooldowns.clear();
        cast(spell, 1, caster, 60);
        assertEquals("message.bielgg_spells.mirroring.max_clones[2]", last(caster));
        assertEquals(2, level.m_6443_(MirrorCloneEntity.class, caster.m_20191_().m_82400_(100), e -> true).size());
        assertTrue(MagicData.getPlayerMagicData(caster).cooldowns.isEmpty());
    }

    /** Guard particles and the missing intro act on the target player's client only. */
    @Test
    void packetsActOnTheTargetClient() {
        ServerPlayer target = player(5000, 0, 20), other = player(5000, 50, 20);
        var to = PacketDistributor.PLAYER.with(() -> target);
        var glitch = BrokenScriptRegistry.GLITCH_PARTICLE;
        // Count 0 gives one particle with motion (0.5 × 2, 0 × 2, −1 × 2) = (1, 0, −2), the first
        // one checked. Count 4 adds four more, five in all.
        NetworkHandler.CHANNEL.send(to, new PacketGuardParticles(glitch.getId(), 1, 2, 3, 0, 0.5, 0, -1, 2));
        NetworkHandler.CHANNEL.send(to, new PacketGuardParticles(glitch.getId(), 1, 2, 3, 4, 1, 1, 1, 0));
        var particles = target.f_8906_.client.f_91073_.particles;
        assertEquals(new Particle(glitch.get(), 1, 2, 3, 1, 0, -2), particles.get(0));
        assertEquals(5, particles.size());

        // Giving the target a MISSING_ITEM stack and ticking once delivers the intro packet, its
        // client's third after the two particle packets.
        target.m_150109_().m_36054_(new ItemStack(BrokenScriptRegistry.MISSING_ITEM.get()));
        tick(1);
        assertTrue(PacketMissingIntro.introStarted);
        assertEquals(3, target.f_8906_.client.received.size());
        // other, 50 blocks away in z, must have received nothing and shown no particles, because
        // PLAYER distribution sends to the one supplied player.
        assertTrue(other.f_8906_.client.received.isEmpty() && other.f_8906_.client.f_91073_.particles.isEmpty());
    }
}
