/*
 * Runs roaring spells, traps and the knight armor on one shared overworld level. Each test places
 * its players at its own distant z, between -800 and -7000, so their effects do not reach one
 * another. A listener added at start records every LivingDamageEvent into hits. The tests read
 * hitsOn, sounds and the players' sent packet lists to see what happened. Because hits and the
 * level's sound list are never cleared, counts are made per entity or per sound id rather than in
 * total.
 */
package com.example.chaotic_world_content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.chaotic_world_content.entity.*;
import com.example.chaotic_world_content.roaring.*;
import com.example.chaotic_world_content.roaring.armor.*;
import io.redspace.ironsspellbooks.api.registry.*;
import io.redspace.ironsspellbooks.api.spells.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraftforge.api.distmarker.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.level.*;
import net.minecraftforge.fml.loading.*;
import net.minecraftforge.registries.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;

/** Roaring jobs on a server. */
class RoaringJobsTest {
    @TempDir
    static Path runDir;
    static MinecraftServer server;
    static ServerLevel level;
    static MobEffect shaded;
    static Block shadow;
    static BlockState stone = Blocks.f_50069_.m_49966_();
    static DamageSource generic;
    static final List<LivingDamageEvent> hits = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        server = Launcher.start(Dist.DEDICATED_SERVER, runDir, "roaring").server;
        level = server.m_129783_();
        generic = level.m_269111_().m_269425_();
        shaded = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("roaring:shaded"));
        shadow = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("roaring:shadow_block"));
        // Registered after launch, so it records damage from every test that follows; nothing
        // removes entries.
        MinecraftForge.EVENT_BUS.addListener((LivingDamageEvent e) -> hits.add(e));
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) server.m_5705_();
    }

    static ServerPlayer player(double x, double z) {
        ServerPlayer p = server.addPlayer(level, x, 65, z);
        // Max health is set to 1000 and health is raised to match, so the repeated hits counted
        // below never kill a player.
        p.m_21051_(Attributes.f_22276_).m_22100_(1000);
        p.m_21153_(1000);
        return p;
    }

    static void cast(String id, ServerPlayer p) {
        // Every cast in this class is at spell level 1 from a spellbook.
        SpellRegistry.getSpell("bielgg_spells:" + id).castSpell(level, 1, p, CastSource.SPELLBOOK);
    }

    static List<DamageSource> hitsOn(Entity e) {
        return hits.stream().filter(h -> h.getEntity() == e).map(LivingDamageEvent::getSource).toList();
    }

    static long sounds(String id) {
        // Counts every sound with that id played in the level so far, across tests. The checks
        // below rely on each counted id being played only by the test that counts it.
        return level.sounds.stream().filter(s -> s.sound().m_11660_().toString().equals(id)).count();
    }

    static <T extends Entity> List<T> alive(Class<T> type) {
        return level.entities().stream().filter(e -> type.isInstance(e) && !e.m_213877_()).map(type::cast).toList();
    }

    /** The caster is marked and shaded while casting; the cast's end or another cast clears both. */
    @Test
    void ultraPenumbra() {
        ServerPlayer p = player(0, -3000);
        Supplier<String> state = () -> p.getPersistentData().m_128471_("casting_ultra_penumbra") + " " + p.m_21023_(shaded);
        cast("ultra_penumbra", p);
        tick(50);
        // At 50 ticks the cast is still running: the flag is set and the caster is shaded.
        assertEquals("true true", state.get());
        tick(51);
        // By 101 ticks the cast has ended and both are cleared.
        assertEquals("false false", state.get());
        cast("ultra_penumbra", p);
        tick(5);
        // Starting another spell mid-cast clears both within one tick.
        cast("dark_fan", p);
        tick(1);
        assertEquals("false false", state.get());
    }

    /** An explosion spares shadow blocks only (breaking: StartRoaringServerTest). */
    @Test
    void shadowBlockExplosion() {
        BlockPos a = new BlockPos(0, 64, -3500), b = a.m_7918_(1, 0, 0);
        level.m_7731_(a, shadow.m_49966_(), 3);
        level.m_7731_(b, stone, 3);
        List<BlockPos> affected = new ArrayList<>(List.of(a, b));
        // The listener edits the affected list in place, removing the shadow block and keeping the
        // stone.
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, affected));
        assertEquals(List.of(b), affected);
    }

    /** The beam sounds and hurts along its line; another cast cancels the caster's beams and stops the sound within 128 blocks. */
    @Test
    void beamOfFear() {
        ServerPlayer a = player(0, -1000), other = player(3, -1000), victim = player(0, -995), far = player(0, -800);
        cast("beam_of_fear", a);
        cast("beam_of_fear", other);
        tick(40);
        // Each of the two beams plays its sound once.
        assertEquals(2, sounds("bielgg_spells:spell.knight_fountain"));
        // The victim, 5 blocks along the beam's line, is first hit with a as the attacker.
        assertEquals(a, hitsOn(victim).get(0).m_7639_());
        cast("dark_fan", a);
        List<BeamOfFearEntity> beams = alive(BeamOfFearEntity.class);
        // Casting dark_fan removes only a's beam; other's beam keeps running.
        assertTrue(beams.size() == 1 && beams.get(0).belongsTo(other.m_20148_()));
        // Stop-sound packets go to the three players near the beams but not to far, which is 200
        // blocks away and past 128.
        assertEquals(List.of(1L, 1L, 1L, 0L), List.of(a, other, victim, far).stream()
                .map(p -> p.f_8906_.sent.stream().filter(ClientboundStopSoundPacket.class::isInstance).count()).toList());
    }

    /** Traps hurt others on them every 10 ticks (shadow damage, generic once the caster is gone); expiry restores the first block unless replaced. */
    @Test
    void shadowControl() {
        BlockPos c = new BlockPos(0, 64, -2000), e = c.m_7918_(1, 0, 0), w = c.m_7918_(-1, 0, 0);
        for (BlockPos b : List.of(c, e, w)) level.m_7731_(b, stone, 3);
        ServerPlayer caster = player(0.5, -1999.5), victim = player(1.5, -1999.5);
        caster.m_146926_(90);
        cast("shadow_control", caster);
        assertTrue(level.m_8055_(e).m_60713_(shadow) && level.m_8055_(c.m_7918_(0, 0, 1)).m_60795_());
        // The trap at e is marked again with the caster as owner; its last argument, 200, matches
        // the 20 + 10 + 170 ticks waited before the blocks are checked.
        ShadowTrapEvents.markTrap(level, e, caster.m_20148_(), 5, 200);
        BlockState dirt = Blocks.f_50493_.m_49966_();
        // w is replaced while its trap runs, so expiry must leave the dirt there instead of
        // restoring stone.
        level.m_7731_(w, dirt, 3);
        tick(20);
        caster.m_146870_();
        tick(10);
        assertTrue(hitsOn(caster).isEmpty());
        // Two shadow_magic hits land in the first 20 ticks while the caster is present, then one
        // generic hit in the 10 ticks after the caster is removed. The caster itself is never hit.
        assertEquals(List.of("shadow_magic", "shadow_magic", "generic"), hitsOn(victim).stream().map(DamageSource::m_19385_).toList());
        tick(170);
        assertEquals(List.of(stone, stone, dirt), List.of(level.m_8055_(c), level.m_8055_(e), level.m_8055_(w)));
        // A server stop with a trap active puts its block back, and the trap hurts no more.
        ShadowTrapEvents.markTrap(level, e, caster.m_20148_(), 5, 200);
        // Stopping the server with a trap active puts stone back at e, and the victim's hit count
        // stays the same over the next 20 ticks.
        server.stopServer();
        int hit = hitsOn(victim).size();
        tick(20);
        assertEquals(List.of(stone, hit), List.of(level.m_8055_(e), hitsOn(victim).size()));
    }

    /** Vortex, domain and puppet clone appear where aimed; vortex and domain hurt others every 10 ticks while they live. */
    @Test
    void vortexDomainAndPuppet() {
        ServerPlayer cutter = player(0, -4000), cut = player(0, -3990), roarer = player(0, -4500), roared = player(3, -4500);
        ServerPlayer puppeteer = player(0, -5000), puppet = player(0, -4995), lonely = player(0, -5500);
        cast("cutting_vortex", cutter);
        cast("roaring", roarer);
        cast("puppeting", puppeteer);
        cast("puppeting", lonely);
        tick(60);
        // The vortex appears at cut's position, 10 blocks in front of cutter, while the domain
        // sits at roarer's own position.
        assertEquals(cut.m_20182_(), alive(CuttingVortexEntity.class).get(0).m_20182_());
        assertEquals(roarer.m_20182_(), alive(RoaringDomainEntity.class).get(0).m_20182_());
        PuppetCloneEntity clone = alive(PuppetCloneEntity.class).get(0);
        // The clone takes the puppet as its target and stands one block past it in x.
        assertTrue(clone.m_5448_() == puppet && clone.m_20185_() == puppet.m_20185_() + 1);
        // lonely has no one near, so its cast only sends the no_target message.
        assertEquals("message.bielgg_spells.no_target", lonely.messages.get(0).key());
        tick(200);
        // Over the whole run the vortex hurts cut 10 times and the domain hurts roared 20 times.
        // Neither caster is hurt, and by then the clone is gone.
        assertEquals(List.of(10, 20, 0, 0), List.of(cut, roared, cutter, roarer).stream().map(e -> hitsOn(e).size()).toList());
        assertTrue(clone.m_213877_());
    }

    /** A full set charges to 600; the guard cancels an attack or hurt, shades with particles and sound, ends with an implosion. */
    @Test
    void knightArmorGuard() {
        ServerPlayer g = player(0, -6000), near = player(10, -6000), far = player(100, -6000);
        for (var piece : ShadowMagicRegistry.ITEMS.getEntries())
            if (piece.get() instanceof RoaringKnightArmorItem item) g.m_8061_(item.m_266204_().m_266308_(), new ItemStack(item));
        ItemStack chest = g.m_6844_(EquipmentSlot.CHEST);
        // 601 ticks charge the chest piece to its 600 cap and play the heal sound once.
        tick(601);
        assertEquals(600, RoaringKnightArmorItem.getGuardCharge(chest));
        assertEquals(1, sounds("roaring:item.pie.heal"));
        // The charged guard cancels the attack call.
        assertTrue(!g.m_6469_(generic, 5));
        assertEquals(100, g.m_21124_(shaded).m_19557_());
        // g receives two packets. near, 10 blocks off, gets a particle packet first, and far, 100
        // blocks off, gets nothing.
        assertTrue(g.f_8906_.client.received.size() == 2 && near.f_8906_.sent.get(0) instanceof ClientboundLevelParticlesPacket && far.f_8906_.sent.isEmpty());
        assertEquals(1, sounds("roaring:entity.knight.summon_blade"));
        tick(99);
        // 99 ticks later the charge is spent, but the implosion sound has not played yet.
        assertEquals(0, RoaringKnightArmorItem.getGuardCharge(chest) + sounds("roaring:item.roaring_blade.strong_shoot"));
        int smoke = g.f_8906_.client.received.size();
        tick(1);
        // The next tick sends g 48 more packets along with the implosion sound.
        assertEquals(smoke + 48, g.f_8906_.client.received.size());
        assertEquals(1, sounds("roaring:item.roaring_blade.strong_shoot"));
        RoaringKnightArmorItem.setGuardCharge(chest, 600);
        // With the charge restored, a hurt event is cut to 0.
        assertEquals(0, hurt(g, generic));
        g.m_21195_(shaded);
        // Removing the boots breaks the set, which ends the guard within 2 ticks with a second
        // implosion and an empty charge.
        g.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
        tick(2);
        assertEquals(2, sounds("roaring:item.roaring_blade.strong_shoot"));
        assertEquals(0, RoaringKnightArmorItem.getGuardCharge(chest));
    }

    /** Roaring dark damage (by key or message id) is cut per piece in its own slot, at most 95%. */
    @Test
    void darkDamageReduction() {
        ServerPlayer m = player(0, -7000);
        for (var slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.LEGS)) m.m_8061_(slot, new ItemStack(ShadowMagicRegistry.ROARING_KNIGHT_HELMET.get()));
        // The helmet counts only in the head slot and matches by message id "dark": 10 falls to
        // 6.5, a 35% cut for one piece.
        assertEquals(6.5F, hurt(m, new DamageSource(Holder.m_205709_(new DamageType("dark", 0)))), 1e-4);
        m.m_8061_(EquipmentSlot.CHEST, new ItemStack(ShadowMagicRegistry.ROARING_KNIGHT_CHESTPLATE.get()));
        m.m_8061_(EquipmentSlot.LEGS, new ItemStack(ShadowMagicRegistry.ROARING_KNIGHT_LEGGINGS.get()));
        // A damage type under the roaring:dark key matches by its key even though its message id
        // is "x".
        var dark = new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("roaring:dark")), new DamageType("x", 0));
        // Three pieces in their own slots would cut 3 × 35% = 105%; capped at 95%, 10 becomes 0.5.
        assertEquals(0.5F, hurt(m, new DamageSource(dark)), 1e-4);
    }

    /**
     * Posts a LivingHurtEvent of 10 and returns the amount after all listeners have adjusted it.
     */
    static float hurt(ServerPlayer p, DamageSource source) {
        LivingHurtEvent event = new LivingHurtEvent(p, source, 10);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getAmount();
    }
}
