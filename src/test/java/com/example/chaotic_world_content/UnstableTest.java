/*
 * Runs the unstable-content checks against one dedicated server started once in @BeforeAll, with
 * each test spawning fresh players. Small helpers spawn players, equip Curios slots, build an
 * unstable spellbook holding given spells, read an item's tooltip keys, pull spell ids out of the
 * packets a player's connection recorded, apply a test hit, tick the server and cast spells
 * directly. MethodName ordering makes zUnstableOffGatesItemsAndMultiTask run last. That test
 * rewrites the common config to turn unstable content off and reloads it, and this would change
 * what every earlier test sees.
 */
package com.example.chaotic_world_content;

import static com.example.chaotic_world_content.brokenscript.BrokenScriptRegistry.*;
import static com.example.chaotic_world_content.roaring.ShadowMagicRegistry.*;
import static com.example.chaotic_world_content.spells.SpellsModule.MIRROR_CLONE;
import static io.redspace.ironsspellbooks.api.registry.AttributeRegistry.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.chaotic_world_content.unstable.TaskontrolRingItem;
import com.example.chaotic_world_content.unstable.armor.BrokenArmorItem;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.network.casting.OnCastStartedPacket;
import io.redspace.ironsspellbooks.network.casting.OnClientCastPacket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.loading.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import top.theillusivec4.curios.api.CuriosApi;

/** Unstable items, fall protection, Multi Task, Unstable Blink; unstable on, then off. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class UnstableTest {
    @TempDir
    static Path runDir;
    /**
     * Shared by all tests; level is the world every player, block and entity here is placed in.
     */
    static Launcher launcher;
    static ServerLevel level;

    @BeforeAll
    static void start() throws Exception {
        launcher = Launcher.start(Dist.DEDICATED_SERVER, runDir);
        level = launcher.server.m_129783_();
    }

    /**
     * Players always spawn at y 64 and z 0; only x varies between calls.
     */
    static ServerPlayer player(double x) { return launcher.server.addPlayer(level, x, 64, 0); }

    /**
     * Returns whether Curios accepted the stack into the named slot; the ring and unstable-off
     * tests rely on false for a refused equip.
     */
    static boolean equip(LivingEntity e, String slot, ItemStack stack) { return CuriosApi.getCuriosHelper().getCuriosHandler(e).get().equip(slot, stack); }

    /**
     * Builds a fresh unstable spellbook and adds each named spell at level 1 under the
     * bielgg_spells namespace. It then equips the book in the spellbook slot, ignoring whether
     * that equip was accepted.
     */
    static ItemStack book(ServerPlayer p, String... spells) {
        ItemStack book = ((SpellBook) UNSTABLE_SPELLBOOK.get()).create();
        for (String s : spells) ISpellContainer.get(book).addSpell(SpellRegistry.getSpell("bielgg_spells:" + s), 1, false, book);
        equip(p, "spellbook", book);
        return book;
    }

    static List<String> keys(Item item) {
        List<Component> lines = new ArrayList<>();
        // Collects the tooltip lines with a null flag. The regex then strips each key up to its
        // last dot, so a key ending in .power becomes power.
        item.m_7373_(new ItemStack(item), level, lines, null);
        return lines.stream().map(c -> c.key().replaceAll(".*\\.", "")).toList();
    }

    static List<String> ids(ServerPlayer p, Class<?> packet) {
        // Keeps the recorded packets of the given class and drops the first 14 characters of their
        // spellId, the length of bielgg_spells:, so bielgg_spells:laser_ex3 yields laser_ex3.
        return p.f_8906_.sent.stream().filter(packet::isInstance)
                .map(o -> (o instanceof OnCastStartedPacket s ? s.spellId() : ((OnClientCastPacket) o).spellId()).substring(14)).toList();
    }

    /**
     * Tries a 2-point hit from the m_268989_ source and reports the player as spared when m_6469_
     * returns false.
     */
    static boolean spared(ServerPlayer p) { return !p.m_6469_(level.m_269111_().m_268989_(), 2); }

    static void tick(int n) { for (int i = 0; i < n; i++) launcher.server.m_5705_(); }

    /**
     * Casts through castSpell with CastSource.SPELLBOOK; several tests call this without equipping
     * any book.
     */
    static void cast(String spell, int spellLevel, ServerPlayer p) { SpellRegistry.getSpell("bielgg_spells:" + spell).castSpell(level, spellLevel, p, CastSource.SPELLBOOK); }

    /** The 8-slot book worn gives +400 mana, +25% unstable power, +10% cooldown reduction. */
    @Test
    void spellbookGivesItsBonuses() {
        ServerPlayer p = player(0);
        ItemStack book = book(p);
        assertEquals(8, ISpellContainer.get(book).getMaxSpellCount());
        // The book's +400 sits on a base of 100, since the ring test reads 200 and the held helmet
        // reads 100; 1.25 and 1.1 are multipliers over 1.
        assertEquals(500, p.m_21133_(MAX_MANA.get()));
        assertEquals(1.25, p.m_21133_(UNSTABLE_SPELL_POWER.get()), 1e-9);
        assertEquals(1.1, p.m_21133_(COOLDOWN_REDUCTION.get()), 1e-9);
    }

    /** The ring works only in `ring` (+15% power, +100 mana); its list keeps order, no duplicates; tooltip. */
    @Test
    void ringWorksInRingSlot() {
        ServerPlayer p = player(0);
        ItemStack ring = new ItemStack(TASKONTROL_RING.get());
        assertFalse(equip(p, "necklace", ring));
        // Curios refused the necklace, so the ring is forced into that slot's stack list directly;
        // getEquippedRing must still find nothing there.
        CuriosApi.getCuriosHelper().getCuriosHandler(p).get().getCurios().get("necklace").getStacks().set(0, ring);
        assertTrue(TaskontrolRingItem.getEquippedRing(p).isEmpty());
        assertTrue(equip(p, "ring", ring));
        // The very stack that was equipped comes back, not a copy.
        assertSame(ring, TaskontrolRingItem.getEquippedRing(p).get());
        assertEquals(1.15, p.m_21133_(UNSTABLE_SPELL_POWER.get()), 1e-9);
        assertEquals(200, p.m_21133_(MAX_MANA.get()));

        ListTag list = new ListTag();
        list.addAll(List.of(StringTag.m_129297_("c"), StringTag.m_129297_("a")));
        ItemStack given = new ItemStack(TASKONTROL_RING.get());
        // Selected spells are stored as a ListTag of StringTags under TaskontrolSelectedSpells and
        // are read back in stored order, c then a, not sorted.
        given.m_41784_().m_128365_("TaskontrolSelectedSpells", list);
        assertEquals(List.of("c", "a"), TaskontrolRingItem.getSelectedSpells(given));
        // Setting b, a, b keeps only first occurrences in their order, giving b, a.
        TaskontrolRingItem.setSelectedSpells(given, List.of("b", "a", "b"));
        assertEquals(List.of("b", "a"), TaskontrolRingItem.getSelectedSpells(given));
        // The empty fourth entry is a key that ends in a dot or is empty, so stripping leaves
        // nothing.
        assertEquals(List.of("slot", "power", "mana", "", "open", "function"), keys(TASKONTROL_RING.get()));
    }

    /** Never damaged; power, resist and mana per piece in its own slot; full set; tooltip; invisible model. */
    @Test
    void brokenArmorBonuses() {
        ServerPlayer p = player(0);
        ItemStack helmet = new ItemStack(BROKEN_HEAD.get());
        // After m_41721_(50), the stack still reads 0 from m_41773_, so the value passed is not
        // kept.
        helmet.m_41721_(50);
        assertEquals(0, helmet.m_41773_());
        // Held in the main hand, the helmet adds nothing, and mana stays at the base of 100.
        p.m_8061_(MAINHAND, helmet);
        assertEquals(100, p.m_21133_(MAX_MANA.get()));
        p.m_8061_(HEAD, helmet);
        p.m_8061_(CHEST, new ItemStack(BROKEN_CHESTPLATE.get()));
        p.m_8061_(LEGS, new ItemStack(BROKEN_LEGS.get()));
        p.m_8061_(FEET, new ItemStack(BROKEN_FEETS.get()));
        assertTrue(BrokenArmorItem.hasFullSet(p));
        // These are totals for the four pieces plus the full set together; for example, 600 mana
        // is the base 100 plus 500 from the armor.
        assertEquals(1.4, p.m_21133_(UNSTABLE_SPELL_POWER.get()), 1e-9);
        assertEquals(1.32, p.m_21133_(UNSTABLE_MAGIC_RESIST.get()), 1e-9);
        assertEquals(600, p.m_21133_(MAX_MANA.get()));
        assertEquals(List.of("visual", "attributes", "full_set", "stage_base", "stage_70", "stage_50", "stage_25", "stage_death"), keys(BROKEN_HEAD.get()));

        List<IClientItemExtensions> ext = new ArrayList<>();
        BROKEN_HEAD.get().initializeClient(ext::add);
        // The head part exists but has no cubes, the same kind of check the client test makes on
        // left_leg.
        assertEquals(0, ext.get(0).getHumanoidArmorModel(p, helmet, HEAD, null).root.m_171324_("head").cubes());
    }

    /** An airborne unstable cast spares one fall for cast time + 200 ticks; not grounded, other school, landed, expired. */
    @Test
    void airborneUnstableCastSparesOneFall() {
        ServerPlayer p = player(0);
        // f_19789_ starts at 6 and must read 0 once the spared hit is taken.
        p.f_19789_ = 6;
        cast("laser_ex3", 1, p);
        // 230 ticks is still inside the window of cast time plus 200 for laser_ex3, while 231
        // below is past it, so the edge lies between them.
        tick(230);
        assertTrue(spared(p));
        assertEquals(0, p.f_19789_);
        assertEquals(GLITCH_PARTICLE.get(), level.particles.get(level.particles.size() - 1).particle());
        assertEquals(GLITCH_TELEPORT.get(), level.sounds.get(level.sounds.size() - 1).sound());
        // Right after the spared hit, a second hit lands: only one fall is spared.
        assertFalse(spared(p));

        cast("laser_ex3", 1, p);
        tick(231);
        assertFalse(spared(p));
        // A cast made on the ground gives no protection, even after the player leaves the ground.
        p.m_6853_(true);
        cast("file_collection", 1, p);
        p.m_6853_(false);
        assertFalse(spared(p));
        // mirroring, cast in the air, is the other-school case and gives none.
        cast("mirroring", 1, p);
        assertFalse(spared(p));
        // Protection granted in the air is lost after 3 ticks on the ground.
        cast("file_collection", 1, p);
        p.m_6853_(true);
        tick(3);
        p.m_6853_(false);
        assertFalse(spared(p));
    }

    /** Multi Task runs the book's other spells at once at the nearest seen enemy; they finish, or cancel on death. */
    @Test
    void multiTaskCastsAtTheNearestSeenEnemy() {
        ServerPlayer p = player(100);
        book(p, "laser_ex3", "multi_task", "unstable_blink");
        // The hidden clone is at z 4, behind the stone at z 2 from a player at z 0; the seen clone
        // is at z -8 with a clear line.
        LivingEntity hidden = MIRROR_CLONE.get().m_20615_(level), seen = MIRROR_CLONE.get().m_20615_(level);
        hidden.m_6034_(100, 64, 4);
        seen.m_6034_(100, 64, -8);
        level.m_7967_(hidden);
        level.m_7967_(seen);
        level.m_7731_(BlockPos.m_274561_(100, 65, 2), Blocks.f_50069_.m_49966_(), 3);
        cast("multi_task", 3, p);
        tick(1);
        // Sorted before comparing, so only which spells started is checked; multi_task runs the
        // book's other two.
        assertEquals(List.of("laser_ex3", "unstable_blink"), ids(p, OnCastStartedPacket.class).stream().sorted().toList());
        // m_20189_ below -10 shows the blink carried the player past the seen clone at z -8, away
        // from the hidden one.
        assertTrue(p.m_20189_() < -10);
        tick(30);
        // Thirty ticks later, the client cast packets arrive with the blink first and laser_ex3
        // second.
        assertEquals(List.of("unstable_blink", "laser_ex3"), ids(p, OnClientCastPacket.class));

        ServerPlayer q = player(300);
        book(q, "laser_ex3", "multi_task");
        cast("multi_task", 1, q);
        tick(2);
        // q gets m_6667_ two ticks after the cast, so laser_ex3 has started, but no client cast
        // packet follows in the next 40 ticks.
        q.m_6667_(level.m_269111_().m_269425_());
        tick(40);
        assertEquals(List.of("laser_ex3"), ids(q, OnCastStartedPacket.class));
        assertEquals(List.of(), ids(q, OnClientCastPacket.class));
    }

    /** 1 + level spells run, in the ring's order; no spell (or none of the ring's) gives the error sound. */
    @Test
    void multiTaskFollowsTheRingAndCount() {
        ServerPlayer p = player(200);
        book(p, "laser_ex3", "file_collection", "glitch_projectiles", "earth_corruption");
        ItemStack ring = new ItemStack(TASKONTROL_RING.get());
        equip(p, "ring", ring);
        TaskontrolRingItem.setSelectedSpells(ring, Stream.of("earth_corruption", "glitch_projectiles", "laser_ex3", "file_collection")
                .map("bielgg_spells:"::concat).toList());
        // Level 1 runs two spells and level 2 runs three, taken from the front of the ring's
        // order, so file_collection is never reached. sent is cleared each pass so only that pass
        // counts.
        for (int spellLevel = 1; spellLevel <= 2; spellLevel++) {
            p.f_8906_.sent.clear();
            cast("multi_task", spellLevel, p);
            tick(1);
            assertEquals(List.of("earth_corruption", "glitch_projectiles", "laser_ex3").subList(0, 1 + spellLevel),
                    ids(p, OnCastStartedPacket.class));
        }

        // Two error sounds are expected: q's book holds only multi_task, and then p's ring selects
        // only multi_task, so in both cases nothing is left to run.
        ServerPlayer q = player(200);
        book(q, "multi_task");
        cast("multi_task", 1, q);
        TaskontrolRingItem.setSelectedSpells(ring, List.of("bielgg_spells:multi_task"));
        cast("multi_task", 1, p);
        assertEquals(2, level.sounds.stream().filter(s -> s.sound().equals(MISSING_ERROR.get())).count());
    }

    /** Unstable Blink moves the caster along its look to before a block, onto a floor below, and spares its next fall. */
    @Test
    void blinkStopsBeforeABlockAndSparesAFall() {
        ServerPlayer p = player(400);
        p.m_146922_(-90);
        level.m_7731_(BlockPos.m_274561_(405, 65, 0), Blocks.f_50069_.m_49966_(), 3);
        // From x 400, the blink ends at 404.5, half a block short of the stone at x 405, and stays
        // at y 64.
        cast("unstable_blink", 1, p);
        assertEquals(404.5, p.m_20185_(), 0.02);
        assertEquals(64, p.m_20186_(), 0.02);
        // The next hit is still spared 100 ticks after the blink.
        tick(100);
        assertTrue(spared(p));

        ServerPlayer q = player(420);
        q.m_146922_(-90);
        // q also gets m_146926_(45); the blink must end at y 64, on top of the stone row laid at y
        // 63 from x 420 to 423.
        q.m_146926_(45);
        for (int x = 420; x < 424; x++) level.m_7731_(BlockPos.m_274561_(x, 63, 0), Blocks.f_50069_.m_49966_(), 3);
        cast("unstable_blink", 1, q);
        assertEquals(64, q.m_20186_(), 0.02);
    }

    /** Unstable off: book and ring refused, armor gives nothing, running Multi Task casts dropped. */
    @Test
    void zUnstableOffGatesItemsAndMultiTask() throws Exception {
        ServerPlayer p = player(0);
        book(p, "laser_ex3", "multi_task");
        cast("multi_task", 1, p);
        // Rewriting the common config and reloading it turns unstable content off while p's Multi
        // Task is still running, and the next 40 ticks must start none of its spells.
        Files.writeString(runDir.resolve("config/bielgg_spells-common.toml"), "[lightweight]\nenableUnstableContent = false\n");
        launcher.reloadConfig();
        tick(40);
        assertEquals(List.of(), ids(p, OnCastStartedPacket.class));

        ServerPlayer q = player(0);
        // With unstable content off, Curios refuses both the book and the ring, and the broken
        // helmet leaves MAX_MANA at the base 100.
        assertFalse(equip(q, "spellbook", ((SpellBook) UNSTABLE_SPELLBOOK.get()).create()));
        assertFalse(equip(q, "ring", new ItemStack(TASKONTROL_RING.get())));
        q.m_8061_(HEAD, new ItemStack(BROKEN_HEAD.get()));
        assertEquals(100, q.m_21133_(MAX_MANA.get()));
    }
}
