/*
 * Runs the roaring integration on a dedicated server started with roaring enabled and a config
 * with a 1.5 shadow multiplier, a 2.0 summon_knight multiplier and caps of one knight and one
 * shade. Each test works in its own named level, so entities spawned by one test never meet
 * another's. The helpers spawn entities at height 64 on the z = 0 line, step the server a tick at
 * a time, and read a health boost as the sum of the max health modifiers. Cases cover natural and
 * summoned knight health, summon caps, blade modifiers, the shaded effect, the shadow mantle
 * curio, damage scaling, drops and saved summoner data.
 */
package com.example.chaotic_world_content;

import static com.example.chaotic_world_content.roaring.RoaringEntityRegistry.SUMMONED_KNIGHT;
import static com.example.chaotic_world_content.roaring.RoaringEntityRegistry.SUMMONED_SHADE;
import static net.mcreator.roaring.RoaringMod.ROARING_KNIGHT;
import static net.mcreator.roaring.RoaringMod.ROARING_KNIGHT_INTRO;
import static net.mcreator.roaring.entity.RoaringKnightIntroEntity.INTRO_TICKS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.chaotic_world_content.entity.SummonedRoaringKnightEntity;
import com.example.chaotic_world_content.entity.SummonedShadeEntity;
import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;
import com.example.chaotic_world_content.roaring.SummonLimits;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;
import net.mcreator.roaring.entity.RoaringKnightEntity;
import net.mcreator.roaring.entity.RoaringKnightIntroEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.loading.Launcher;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import top.theillusivec4.curios.api.CuriosApi;

/** Roaring integration. */
class RoaringIntegrationTest {
    @TempDir
    static Path runDir;
    static MinecraftServer server;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(runDir.resolve("config"));
        Files.writeString(runDir.resolve("config/bielgg_spells-common.toml"), """
                [lightweight]
                schoolMultipliers = ["bielgg_spells:shadow=1.5"]
                spellMultipliers = ["bielgg_spells:summon_knight=2.0"]
                [lightweight.roaring]
                maxSummonedKnights = 1
                maxSummonedShades = 1
                """);
        // The extra "roaring" argument keeps the [lightweight.roaring] caps live; ConfigTest
        // launches without it and sees them dropped.
        server = Launcher.start(Dist.DEDICATED_SERVER, runDir, "roaring").server;
    }

    static ServerLevel level(String name) {
        // Any name works; the level is looked up by a dimension key built from it, and each test
        // passes a different name.
        return server.m_129880_(ResourceKey.m_135785_(Level.DIMENSION, new ResourceLocation(name)));
    }

    static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x) {
        T entity = type.m_20615_(level);
        // Only x varies between spawns, so the distance between two spawned entities is just the
        // difference of their x values.
        entity.m_6034_(x, 64, 0);
        level.m_7967_(entity);
        return entity;
    }

    static <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
        // Skips entities for which m_213877_ is true; this is how the cap and trim checks see an
        // entity taken out.
        return level.entities().stream().filter(e -> type.isInstance(e) && !e.m_213877_()).map(type::cast).toList();
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.m_5705_();
    }

    static ServerPlayer player(ServerLevel level, double x) {
        return server.addPlayer(level, x, 64, 0);
    }

    static ItemStack stack(String id) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)));
    }

    static DamageSource by(LivingEntity attacker) {
        return attacker.m_9236_().m_269111_().m_269333_(attacker);
    }

    static double boost(LivingEntity entity) {
        // A boost is read only once current health equals the new maximum, so a modifier that
        // raised the maximum but left health behind fails here.
        assertEquals(entity.m_21233_(), entity.m_21223_());
        return entity.m_21051_(Attributes.f_22276_).m_22122_().stream().mapToDouble(AttributeModifier::m_22218_).sum();
    }

    /** A natural knight's health boost, from its intro or the nearest player, once. */
    @Test
    void naturalKnightHealth() {
        var level = level("natural_knight");
        var player = player(level, 0);
        spawn(level, ROARING_KNIGHT_INTRO.get(), 3);
        // The player's base max health is set to 40 before the knight arrives, so the intro's
        // boost is worked out with that value in place.
        player.m_21051_(Attributes.f_22276_).m_22100_(40);
        tick(INTRO_TICKS + 1);
        var knight = all(level, RoaringKnightEntity.class).get(0);
        // Posting the join event a second time must not add another boost; the total stays 5000.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(knight, level));
        assertEquals(5000, boost(knight));
        // The same type spawned without an intro gets 10000 at x = 100 and nothing at x = 200,
        // with the player at x = 0, so position matters.
        assertEquals(10000, boost(spawn(level, ROARING_KNIGHT.get(), 100)));
        assertEquals(0, boost(spawn(level, ROARING_KNIGHT.get(), 200)));
    }

    /** Summon Knight's intro brings the caster's summoned knight, trimmed to the cap. */
    @Test
    void summonKnight() {
        var level = level("summon_knight");
        var player = player(level, 0);
        var spell = SpellRegistry.getSpell("bielgg_spells:summon_knight");
        for (int cast = 0; cast < 2; cast++) {
            spell.castSpell(level, 2, player, CastSource.SPELLBOOK);
            // Waiting the cast time plus the whole intro lets each cast's knight arrive before the
            // next cast. The cap of one then leaves a single knight.
            tick(spell.getCastTime(2) + INTRO_TICKS + 1);
        }
        var knights = all(level, RoaringKnightEntity.class);
        assertEquals(1, knights.size());
        assertEquals(player, ((SummonedRoaringKnightEntity) knights.get(0)).getSummoner());
        assertEquals(3900 - 300, boost(knights.get(0)));
        // A knight joining elsewhere while the summon's intro runs stays natural; the intro's knight is the summon.
        spell.castSpell(level, 2, player, CastSource.SPELLBOOK);
        // Only the cast time is waited here, so the intro is still running when the natural knight
        // joins at x = 100.
        tick(spell.getCastTime(2) + 1);
        var natural = spawn(level, ROARING_KNIGHT.get(), 100);
        tick(INTRO_TICKS);
        knights = all(level, RoaringKnightEntity.class);
        assertTrue(knights.contains(natural));
        // Exactly one summoned knight remains, and it stands at x = 0; the knight at x = 100 stays
        // natural.
        assertEquals(List.of(0.0), knights.stream().filter(SummonedRoaringKnightEntity.class::isInstance).map(Entity::m_20185_).toList());
    }

    /** The blades' main-hand modifiers are replaced. */
    @Test
    void weaponModifiers() {
        var player = player(level("weapon_modifiers"), 0);
        player.m_8061_(EquipmentSlot.MAINHAND, stack("roaring:roaring_blade_tool"));
        // Attack damage is base 1 plus 49, and attack speed is 4 minus 2.4. Each shadow value is a
        // blade factor times 1.5, the same figure as the configured shadow multiplier.
        assertEquals(List.of(1 + 49.0, 4 - 2.4, 1.5 * 1.5, 1.2 * 1.5), Stream.of(Attributes.f_22281_, Attributes.f_22283_,
                ShadowMagicRegistry.SHADOW_SPELL_POWER.get(), ShadowMagicRegistry.SHADOW_MAGIC_RESIST.get()).map(player::m_21133_).toList());
        assertTrue(stack("roaring:roaring_blade_tool").getAttributeModifiers(EquipmentSlot.OFFHAND).isEmpty());
        for (String id : List.of("hf_meowrasama", "hf_meowrasama_unsheathed", "starlight")) {
            ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation("lethality", id), new Item(new Item.Properties()));
            assertEquals(List.of(id.equals("starlight") ? 19.0 : 99.0), stack("lethality:" + id)
                    .getAttributeModifiers(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).stream().map(AttributeModifier::m_22218_).toList());
        }
    }

    /** A shaded player takes no attack, hurt or damage. */
    @Test
    void shadedPlayerTakesNothing() {
        var level = level("shaded_player");
        var player = player(level, 0);
        player.m_7292_(new MobEffectInstance(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("roaring:shaded")), 100, 0));
        var source = level.m_269111_().m_269425_();
        // The attack call answers false, and posting each event answers true, so both events are
        // cancelled and their amounts are zeroed: 0 + 0.
        assertFalse(player.m_6469_(source, 5));
        var hurt = new LivingHurtEvent(player, source, 5);
        var damage = new LivingDamageEvent(player, source, 5);
        assertTrue(MinecraftForge.EVENT_BUS.post(hurt) && MinecraftForge.EVENT_BUS.post(damage));
        assertEquals(0, hurt.getAmount() + damage.getAmount());
    }

    /** The shadow mantle curio. */
    @Test
    void shadowMantle() {
        var level = level("shadow_mantle");
        var body = player(level, 0);
        var neck = player(level, 1);
        var bare = player(level, 2);
        var bodyCurios = CuriosApi.getCuriosHelper().getCuriosHandler(body).get();
        var neckCurios = CuriosApi.getCuriosHelper().getCuriosHandler(neck).get();
        var mantle = "roaring:shadow_mantle_chestplate";
        // The mantle is refused in the necklace slot while the player has a body slot. It goes
        // into the necklace slot once the body slot is removed from the second player's handler.
        assertFalse(bodyCurios.equip("necklace", stack(mantle)));
        assertTrue(bodyCurios.equip("body", stack(mantle)));
        neckCurios.getCurios().remove("body");
        assertTrue(neckCurios.equip("necklace", stack(mantle)));
        var knight = by(spawn(level, ROARING_KNIGHT.get(), 5));
        var shadowSpell = SpellRegistry.getSpell("bielgg_spells:beam_of_fear").getDamageSource(bare, bare);
        for (ServerPlayer player : List.of(body, neck, bare)) {
            player.m_6469_(knight, 10);
            player.m_6469_(shadowSpell, 5);
            player.m_6469_(by(bare), 2);
        }
        // The bare player takes the full 10 + 5 + 2 and ends at 20 - 17 = 3. Both mantle wearers
        // end at 9, whichever slot holds the mantle.
        assertEquals(List.of(9f, 9f, 3f), List.of(body.m_21223_(), neck.m_21223_(), bare.m_21223_()));
    }

    /** Summon, prism and blade damage scaling. */
    @Test
    void summonDamageScaling() {
        var level = level("damage_scaling");
        var owner = player(level, 0);
        var other = player(level, 9);
        var knight = spawn(level, SUMMONED_KNIGHT.get(), 2);
        // The knight gets summon level 1 and the shade summon level 4; the shade's level feeds its
        // damage below.
        knight.setSummoner(owner.m_20148_(), 1);
        var shade = spawn(level, SUMMONED_SHADE.get(), 3);
        shade.setSummoner(owner.m_20148_(), 4);
        var victim = spawn(level, ROARING_KNIGHT.get(), 4);
        float health = victim.m_21223_();
        knight.m_7327_(victim);
        // Knight hit: 12 times the 1.5 shadow multiplier times the 2.0 summon_knight multiplier,
        // so 36 health is lost.
        assertEquals(health -= 12 * 1.5f * 2, victim.m_21223_(), 1e-3);
        shade.m_7327_(victim);
        // Shade hit: 4 × (1.5 + level × 0.05 × 1.5); at level 4 that is 4 × 1.8 = 7.2.
        assertEquals(health -= 4 * (1.5f + 4 * 0.05f * 1.5f), victim.m_21223_(), 1e-3);
        var prism = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("roaring:prism")).m_20615_(level);
        var type = level.m_269111_().m_269425_().m_269150_();
        // A prism whose attacker is the owner's own knight does not hurt the owner.
        assertFalse(owner.m_6469_(new DamageSource(type, prism, knight), 5));
        victim.m_6469_(new DamageSource(type, prism, other), 10);
        // A prism owned by another player deals 10 × 1.5 = 15. The blade hit below deals 10 × 2.25
        // = 22.5, where 2.25 is 1.5 × 1.5.
        assertEquals(health -= 10 * 1.5f, victim.m_21223_(), 1e-3);
        other.m_8061_(EquipmentSlot.MAINHAND, stack("roaring:roaring_blade_tool"));
        victim.m_6469_(by(other), 10);
        assertEquals(health - 10 * 2.25f, victim.m_21223_(), 1e-3);
    }

    /** Summons drop nothing. */
    @Test
    void summonsDropNothing() {
        var level = level("summon_drops");
        for (var type : List.of(SUMMONED_KNIGHT.get(), SUMMONED_SHADE.get(), ROARING_KNIGHT.get())) {
            var mob = spawn(level, type, 0);
            mob.m_8061_(EquipmentSlot.MAINHAND, stack("roaring:roaring_blade_tool"));
            mob.m_6469_(level.m_269111_().m_269425_(), 1e6f);
        }
        // Each mob holds a blade and is killed, yet only the natural knight's blade is dropped;
        // both summon types drop nothing.
        assertEquals(List.of("1 roaring:roaring_blade_tool"), level.drops.stream().map(String::valueOf).toList());
    }

    /** Summon limits. */
    @Test
    void summonLimits() {
        var level = level("summon_limits");
        UUID owner = UUID.randomUUID();
        // Ages 3, 5 and 1 are the owner's knights in this level. Age 4 lives in another level and
        // age 2 has another owner, so neither counts toward the owner's cap here.
        var knights = List.of(3, 5, 1, 4, 2).stream().map(age -> {
            var knight = spawn(age == 4 ? level("summon_limits_elsewhere") : level, SUMMONED_KNIGHT.get(), 0);
            knight.setSummoner(age == 2 ? UUID.randomUUID() : owner, 1);
            knight.f_19797_ = age;
            return knight;
        }).toList();
        SummonLimits.trimKnights(level, owner, 1);
        // With a cap of 1, the two older knights (ages 3 and 5) go and the age 1 knight stays. The
        // knights in the other level and of the other owner are untouched.
        assertEquals(List.of(true, true, false, false, false), knights.stream().map(Entity::m_213877_).toList());
        // A negative cap removes the last of the owner's knights as well.
        SummonLimits.trimKnights(level, owner, -1);
        assertTrue(knights.get(2).m_213877_());
    }

    /** Summon Shade and the shade's life. */
    @Test
    void summonShade() {
        var level = level("summon_shade");
        var player = player(level, 0);
        var spell = SpellRegistry.getSpell("bielgg_spells:summon_shade");
        for (int cast = 0; cast < 2; cast++) {
            // Two level 3 casts, each waited out, leave one shade under the cap of one.
            spell.castSpell(level, 3, player, CastSource.SPELLBOOK);
            tick(spell.getCastTime(3) + 1);
        }
        var shade = all(level, SummonedShadeEntity.class).get(0);
        assertEquals(1, all(level, SummonedShadeEntity.class).size());
        assertEquals(player, shade.getSummoner());
        // Expected boost is (20 + 90) × 1.5 - 20 = 145.
        assertEquals((20 + 90) * 1.5 - 20, boost(shade));
        assertEquals(128, shade.m_21133_(Attributes.f_22277_));
        var knight = spawn(level, SUMMONED_KNIGHT.get(), -5);
        knight.setSummoner(player.m_20148_(), 1);
        knight.m_6469_(by(player), 1);
        // The shade takes no hit from its summoner or from the summoner's knight. The owner
        // hitting its own knight gives the shade no target.
        assertFalse(shade.m_6469_(by(player), 5) || shade.m_6469_(by(knight), 5));
        tick(30);
        assertNull(shade.m_5448_());
        assertEquals(3, Math.sqrt(shade.m_20280_(player)), 0.3);
        var enemy = player(level, 12);
        enemy.m_6469_(by(player), 1);
        tick(40);
        assertEquals(enemy, shade.m_5448_());
        // The enemy is at 19 after the owner's 1 point. One level 3 shade hit is 4 × (1.5 + 3 ×
        // 0.05 × 1.5) = 6.9, so health must be at most 12.1.
        assertTrue(enemy.m_21223_() <= 19 - 4 * (1.5f + 3 * 0.05f * 1.5f) + 1e-3);
        enemy.m_6469_(level.m_269111_().m_269425_(), 100);
        // With its target dead and itself moved to x = 40, the shade drops the target and is back
        // within 5 blocks of the player in 2 ticks.
        shade.m_6034_(40, 64, 0);
        tick(2);
        assertNull(shade.m_5448_());
        assertTrue(shade.m_20280_(player) < 5 * 5);
        var loaded = SUMMONED_SHADE.get().m_20615_(level);
        // Saving and loading keeps the summoner id, and keeps the summon level of 3 under
        // ChaosSummonLevel in persistent data.
        loaded.m_20258_(shade.m_20240_(new CompoundTag()));
        assertEquals(player.m_20148_(), loaded.getSummonerId());
        assertEquals(3, loaded.getPersistentData().m_128451_("ChaosSummonLevel"));
        player.m_21153_(10);
        shade.m_6469_(level.m_269111_().m_269425_(), 1e6f);
        // Killing the shade raises its summoner from 10 to 14 health and gives the summoner the
        // shaded effect, whose m_19557_ reads 20.
        assertEquals(14, player.m_21223_());
        assertEquals(20, player.m_21124_(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("roaring:shaded"))).m_19557_());
    }
}
