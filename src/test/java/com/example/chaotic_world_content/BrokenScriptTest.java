/*
 * Starts a dedicated server with the roaring mod and exercises the Broken Script content. It
 * covers clone life and death, faction friendly fire, the grab, the health stop and storm, the
 * missing-item intro and a full fight. Each test works at its own x (0, 200, 300 and 400, 500,
 * 700) in the one shared level, with entities created and spawned through add.
 */
package com.example.chaotic_world_content;

import static com.example.chaotic_world_content.brokenscript.BrokenScriptRegistry.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.chaotic_world_content.brokenscript.entity.*;
import com.example.chaotic_world_content.config.LightweightConfig;
import com.example.chaotic_world_content.spells.SpellsModule;
import com.example.chaotic_world_content.spells.network.PacketMissingIntro;
import java.nio.file.*;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.Launcher;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The Broken Script. */
class BrokenScriptTest {
    @TempDir
    static Path runDir;
    static Launcher launcher;
    static ServerLevel level;

    @BeforeAll
    static void start() throws Exception {
        launcher = Launcher.start(Dist.DEDICATED_SERVER, runDir, "roaring");
        level = launcher.server.m_129783_();
    }

    /**
     * Every added entity is placed at y 64, z 0, so tests stay apart only by the x they pass.
     */
    static <T extends Entity> T add(EntityType<T> type, double x) {
        T e = type.m_20615_(level);
        e.m_6034_(x, 64, 0);
        level.m_7967_(e);
        return e;
    }

    static ServerPlayer player(double x) {
        return launcher.server.addPlayer(level, x, 64, 0);
    }

    /**
     * The clone stands at o's x and carries three keys in its persistent data: a life count and
     * the UUIDs of its owner o and victim v.
     */
    static CorruptedCloneEntity clone(Entity o, Entity v, int life) {
        var c = add(CORRUPTED_CLONE.get(), o.m_20185_());
        CompoundTag t = c.getPersistentData();
        t.m_128405_("BielGGBrokenScriptCloneLife", life);
        t.m_128362_("BielGGBrokenScriptOwner", o.m_20148_());
        t.m_128362_("BielGGBrokenScriptVictim", v.m_20148_());
        return c;
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) launcher.server.m_5705_();
    }

    static <T extends Entity> T near(Class<T> type, Entity e) {
        // Returns the first entity of type within 5 blocks of e's box, or null when there is none.
        return level.m_6443_(type, e.m_20191_().m_82400_(5), x -> true).stream().findFirst().orElse(null);
    }

    /** Clones chase, heal their owner at the end, cost it on death, drop nothing. */
    @Test
    void cloneLifeAndDeath() {
        var boss = add(BROKEN_SCRIPT.get(), 0);
        var body = add(BROKEN_SCRIPT_PHASE_TWO.get(), 0);
        ServerPlayer victim = player(10), owner = player(0);
        boss.m_21153_(500);
        owner.m_21153_(10);
        CorruptedCloneEntity c = clone(boss, victim, 2), o = clone(owner, victim, 2);
        // With life 2 both clones are gone after the second tick. By then the boss's script health
        // has gone 500 → 750 and the owner's health 10 → 11.
        tick(1);
        assertEquals(victim, c.m_5448_());
        assertEquals(10, c.m_21566_().wantedX);
        tick(1);
        assertTrue(c.m_213877_() && o.m_213877_());
        assertEquals(750, boss.getScriptHealth());
        assertEquals(11, owner.m_21223_());

        // Each loop clone holds MISSING_ITEM and is hit for 100 by the victim. Afterwards the boss
        // goes 750 → 650, the body ends at 250, the owner goes 11 → 10.6, and level.drops keeps
        // its earlier size.
        int drops = level.drops.size();
        for (LivingEntity e : List.of(boss, body, owner)) {
            c = clone(e, victim, 100);
            c.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(MISSING_ITEM.get()));
            c.m_6469_(level.m_269111_().m_269333_(victim), 100);
        }
        assertEquals(650, boss.getScriptHealth());
        assertEquals(250, body.m_21223_());
        assertEquals(10.6f, owner.m_21223_(), 1e-4);
        assertEquals(drops, level.drops.size());
    }

    /** Faction sources spare faction members, through projectiles and tags. */
    @Test
    void factionFriendlyFire() {
        var ds = level.m_269111_();
        var boss = add(BROKEN_SCRIPT.get(), 200);
        var body = add(BROKEN_SCRIPT_PHASE_TWO.get(), 200);
        var c = clone(boss, player(200), 100);
        var prism = add((EntityType<Projectile>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("roaring:prism")), 200);
        // After prism.m_5602_(c) the boss rejects shot. After prism.m_5602_(mirror) at the end,
        // the same shot lands.
        prism.m_5602_(c);
        var shot = new DamageSource(ds.m_269425_().m_269150_(), prism, null);
        var mirror = add(SpellsModule.MIRROR_CLONE.get(), 200);
        assertFalse(boss.m_6469_(shot, 5));
        assertFalse(c.m_6469_(ds.m_269333_(body), 5));
        CompoundTag tag = mirror.getPersistentData();
        // A ChaosSummon mirror whose summoner is the boss can still hurt c, but one whose summoner
        // is the phase-two body cannot.
        tag.m_128379_("ChaosSummon", true);
        tag.m_128362_("ChaosSummoner", boss.m_20148_());
        assertTrue(c.m_6469_(ds.m_269333_(mirror), 1));
        tag.m_128362_("ChaosSummoner", body.m_20148_());
        assertFalse(c.m_6469_(ds.m_269333_(mirror), 1));
        tag.m_128473_("ChaosSummon");
        // Both spellings, "Owner" and "owner", naming c shield the boss from the mirror. Each key
        // is removed after its check so the next is tested alone.
        for (String key : List.of("Owner", "owner")) {
            tag.m_128362_(key, c.m_20148_());
            assertFalse(boss.m_6469_(ds.m_269333_(mirror), 1));
            tag.m_128473_(key);
        }
        prism.m_5602_(mirror);
        assertTrue(boss.m_6469_(shot, 5));
    }

    /** The grab holds, one hit stops at 250, storm state goes with its boss. */
    @Test
    void grabClampAndStorm() {
        BrokenScriptEntity boss = add(BROKEN_SCRIPT.get(), 300), other = add(BROKEN_SCRIPT.get(), 300);
        ServerPlayer held = player(300), free = player(300);
        // Both players carry a grab tag naming boss. After m_8127_, only held, which m_20329_ put
        // on boss, still has boss as m_20202_, with motion reset to zero. free, put on other, is
        // left with none.
        for (ServerPlayer p : List.of(held, free)) p.getPersistentData().m_128362_("BielGGGrabbedByBrokenScript", boss.m_20148_());
        held.m_20329_(boss);
        free.m_20329_(other);
        held.m_20334_(1, 1, 1);
        held.m_8127_();
        free.m_8127_();
        assertEquals(boss, held.m_20202_());
        assertEquals(Vec3.f_82478_, held.m_20184_());
        assertNull(free.m_20202_());
        // Each row is {starting health, damage, expected script health}. 300 − 80 and 330 − 80
        // both stop at 250, and 300 − 40 = 260 stays above it. 250 − 80 = 170 because a start
        // already at 250 crosses nothing.
        float[][] hits = {{300, 80, 250}, {330, 80, 250}, {300, 40, 260}, {250, 80, 170}};
        for (float[] h : hits) {
            boss.m_21153_(h[0]);
            boss.m_6469_(level.m_269111_().m_269425_(), h[1]);
            assertEquals(h[2], boss.getScriptHealth(), 1e-4);
        }

        var body = add(BROKEN_SCRIPT_PHASE_TWO.get(), 400);
        body.m_21557_(true); // the storm alone: bossFight has it fight
        ServerPlayer p = player(400);
        // 40 ticks near the body make m_20068_ true for p. 20 ticks after m_146870_ on the body,
        // it is false and the storm tag is gone.
        tick(40);
        assertTrue(p.m_20068_());
        body.m_146870_();
        tick(20);
        assertFalse(p.m_20068_() || p.getPersistentData().m_128441_("BielGGInsideBrokenScriptStorm"));
    }

    /** The missing item starts the intro after 300 held ticks, and it brings the boss there; unstable off drops it. */
    @Test
    void missingResearchIntro() throws Exception {
        ServerPlayer p = player(500.5);
        var inv = p.m_150109_();
        inv.m_36054_(new ItemStack(MISSING_ITEM.get()));
        // The item is placed both in the main inventory and in slot 0 of f_35976_. One tick must
        // empty both and make the intro packet the first received.
        inv.f_35976_.set(0, new ItemStack(MISSING_ITEM.get()));
        tick(1);
        assertTrue(inv.f_35974_.get(0).m_41619_() && inv.f_35976_.get(0).m_41619_());
        assertInstanceOf(PacketMissingIntro.class, p.f_8906_.client.received.get(0));
        // After m_6034_ to (510, 70, 5) and m_20334_(1, 0, 0), p is still at (500.5, 64, 0) with
        // zero motion 298 ticks on. The intro entity appears only a tick later, with OriginX 500
        // for x 500.5.
        p.m_6034_(510, 70, 5);
        p.m_20334_(1, 0, 0);
        tick(298);
        assertEquals(new Vec3(500.5, 64, 0), p.m_20182_());
        assertEquals(Vec3.f_82478_, p.m_20184_());
        assertNull(near(BrokenScriptIntroEntity.class, p));
        tick(1);
        assertEquals(500, near(BrokenScriptIntroEntity.class, p).m_20240_(new CompoundTag()).m_128451_("OriginX"));

        // Switching unstable off for one tick after a second item drops that item's intro. The
        // empty file then restores unstable, yet 300 ticks later no new intro exists, and the
        // first intro's boss stands at the block centre.
        Path config = runDir.resolve("config/bielgg_spells-common.toml");
        inv.m_36054_(new ItemStack(MISSING_ITEM.get()));
        tick(1);
        Files.writeString(config, "[lightweight]\nenableUnstableContent = false\n");
        launcher.reloadConfig();
        tick(1);
        Files.writeString(config, "");
        launcher.reloadConfig();
        assertTrue(LightweightConfig.unstableEnabled());
        tick(300);
        assertNull(near(BrokenScriptIntroEntity.class, p));
        assertEquals(new Vec3(500.5, 64, 0.5), near(BrokenScriptEntity.class, p).m_20182_());
    }

    /** From an intro with no origin, the boss and its clones target, come and strike; phase two fights in its storm. */
    @Test
    void bossFight() {
        // An intro added directly has no origin. 100 ticks later its boss stands at the centre of
        // block x 700, z 0, and the loop then waits up to 200 ticks for p to gain a vehicle.
        add(BROKEN_SCRIPT_INTRO.get(), 700);
        ServerPlayer p = player(706);
        p.m_21051_(Attributes.f_22276_).m_22100_(100);
        p.m_21153_(100);
        tick(100);
        var boss = near(BrokenScriptEntity.class, p);
        assertEquals(new Vec3(700.5, 64, 0.5), boss.m_20182_());
        for (int i = 0; i < 200 && p.m_20202_() == null; i++) tick(1);
        assertEquals(p, boss.m_5448_());
        assertEquals(boss, p.m_20202_());
        // The grab costs 8 of p's 100 health.
        assertEquals(92, p.m_21223_());
        assertEquals(boss.m_20148_(), p.getPersistentData().m_128342_("BielGGGrabbedByBrokenScript"));
        tick(59); // the grab tick is the first of its 60
        assertNull(p.m_20202_());
        assertFalse(p.getPersistentData().m_128441_("BielGGGrabbedByBrokenScript"));
        tick(180);
        var c = near(CorruptedCloneEntity.class, boss);
        assertEquals(boss.m_20148_(), c.getPersistentData().m_128342_("BielGGBrokenScriptOwner"));
        assertEquals(p, c.m_21214_());
        // Dropping the boss to 250 ends it within 40 ticks. A phase-two body then appears near p,
        // named in p's storm tag and with p as m_21214_.
        boss.m_21153_(250);
        tick(40);
        assertTrue(boss.m_213877_());
        var body = near(BrokenScriptPhase2Entity.class, p);
        assertEquals(body.m_20148_(), p.getPersistentData().m_128342_("BielGGInsideBrokenScriptStorm"));
        assertTrue(p.m_20068_());
        assertEquals(p, body.m_21214_());
    }
}
