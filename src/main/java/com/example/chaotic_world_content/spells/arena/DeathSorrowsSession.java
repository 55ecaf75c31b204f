/*
 * Runs one timed barrage around a fixed point, the victim's position at construction. Each tick
 * while both entities pass the liveness and same-level checks, it summons five falling projectiles
 * at random spots in a 20x20 square nine blocks above that point. Every tenth tick it also summons
 * a jaw at the victim and deals direct damage, and a 1-in-20 roll adds an extra field or jaw nine
 * blocks below. Entities are made by running summon commands as the caster, with NBT carrying the
 * caster's identifier string so the manager can cancel their hits on the caster. start and end
 * switch the overlay on and off for player participants.
 */
package com.example.chaotic_world_content.spells.arena;

import com.example.chaotic_world_content.spells.network.NetworkHandler;
import com.example.chaotic_world_content.spells.network.PacketDeathSorrowsOverlay;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public class DeathSorrowsSession {
    /**
     * 200 ticks, 10 seconds at 20 ticks per second; matches the "10s" tooltip in
     * DeathSorrowsSpell.
     */
    private static final int DURATION_TICKS = 20 * 10;
    /**
     * Half the side of the square zone: x and z range over center ±10, a 20x20 area.
     */
    private static final double HALF_ZONE_SIZE = 10.0D;
    /**
     * Projectiles spawn 9 above center, the random extra spawn goes 9 below, and isInsideZone
     * spans center ±9 in y.
     */
    private static final double SPAWN_HEIGHT = 9.0D;

    private final LivingEntity caster;
    private final LivingEntity victim;
    private final int spellLevel;
    private final float powerMultiplier;
    private final ServerLevel level;
    /**
     * Fixed at construction, so the zone doesn't follow the victim, though the periodic jaw does.
     */
    private final Vec3 center;

    private int tick;
    private boolean finished;
    private final String casterUuidString;

    public DeathSorrowsSession(LivingEntity caster, LivingEntity victim, int spellLevel, float powerMultiplier) {
        this.caster = caster;
        this.victim = victim;
        this.spellLevel = spellLevel;
        // Clamped so a negative multiplier gives zero damage rather than negative damage.
        this.powerMultiplier = Math.max(0.0F, powerMultiplier);
        // The cast only works server-side; this fails if the caster is not in a ServerLevel.
        this.level = (ServerLevel) caster.m_9236_();
        this.center = victim.m_20182_();
        // Cached once because ownerTag writes it into every summon command.
        this.casterUuidString = caster.m_20148_().toString();
    }

    public LivingEntity getCaster() {
        return caster;
    }

    public LivingEntity getVictim() {
        return victim;
    }

    public boolean isFinished() {
        return finished;
    }

    public void start() {
        syncOverlay(true);
        if (caster instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_5661_(Component.m_237115_("message.bielgg_spells.death_sorrows.begun").m_130940_(ChatFormatting.DARK_RED), true);
        }
    }

    public void tick() {
        if (finished) {
            return;
        }

        // Checked before counting and spawning, so no wave appears on the tick the session breaks
        // off.
        if (!caster.m_6084_() || !victim.m_6084_() || caster.m_9236_().m_46472_() != level.m_46472_() || victim.m_9236_().m_46472_() != level.m_46472_()) {
            end();
            return;
        }

        tick += 1;
        spawnAttackWave();

        // tick reaches 200 on the 200th call, so a session that isn't cut short spawns exactly 200
        // waves.
        if (tick >= DURATION_TICKS) {
            end();
        }
    }

    public void end() {
        // end can be reached from tick, from the manager's death handler or from both; the guard
        // keeps the "off" overlay packet from being sent twice.
        if (finished) {
            return;
        }
        finished = true;
        syncOverlay(false);
    }

    private void spawnAttackWave() {
        RandomSource rand = level.f_46441_;

        // Example: level 2 with multiplier 1.5 gives 50*2*1.5=150 crystal, 60 laser and 90 jaw
        // damage.
        int bloodDamage = scaledDamage(50);
        int laserDamage = scaledDamage(20);
        int jawDamage = scaledDamage(30);

        for (int i = 0; i < 5; ++i) {
            // A random value in [0,1) scaled by 2*HALF_ZONE_SIZE, minus HALF_ZONE_SIZE, gives an
            // offset in [-10,10) around the center.
            double x = center.f_82479_ + (rand.m_188500_() * HALF_ZONE_SIZE * 2.0D - HALF_ZONE_SIZE);
            double z = center.f_82481_ + (rand.m_188500_() * HALF_ZONE_SIZE * 2.0D - HALF_ZONE_SIZE);
            double y = center.f_82480_ + SPAWN_HEIGHT;

            if (rand.m_188499_()) {
                // ownerTag supplies its own leading comma inside the compound; Motion -3 in y with
                // NoGravity sends it straight down.
                String cmd = "summon cataclysm_spellbooks:blood_crystal " + format(x) + " " + format(y) + " " + format(z)
                        + " {Damage:" + bloodDamage + ownerTag() + ", Motion:[0.0,-3.0,0.0], Rotation:[0f,90f], NoGravity:1b}";
                runCommand(cmd);
            } else {
                String cmd = "summon cataclysm_spellbooks:extended_laser_beam " + format(x) + " " + format(y) + " " + format(z)
                        + " {Damage:" + laserDamage + ownerTag() + ", Motion:[0.0,-3.0,0.0], Rotation:[0f,90f], NoGravity:1b, life:100}";
                runCommand(cmd);
            }
        }

        // tick is already incremented here, so this runs on ticks 10, 20, … 200: twenty times in a
        // full session.
        if (tick % 10 == 0) {
            String cmd = "summon irons_spellbooks:devour_jaw " + format(victim.m_20185_()) + " " + format(victim.m_20186_()) + " " + format(victim.m_20189_())
                    + " {Damage:" + jawDamage + ownerTag() + ", wait:0}";
            runCommand(cmd);
            // The direct hit uses the same jawDamage as the summoned jaw, but only lands while the
            // victim is inside the zone.
            damagePrimaryTarget(jawDamage);
        }

        if (rand.m_188503_(20) == 0) {
            double x = center.f_82479_ + (rand.m_188500_() * HALF_ZONE_SIZE * 2.0D - HALF_ZONE_SIZE);
            double z = center.f_82481_ + (rand.m_188500_() * HALF_ZONE_SIZE * 2.0D - HALF_ZONE_SIZE);
            // Minus, unlike the wave: this extra spawn sits nine below the center.
            double y = center.f_82480_ - SPAWN_HEIGHT;

            if (rand.m_188499_()) {
                // This summon has no damage value or owner tag, so the manager's cancel check
                // never matches this entity.
                runCommand("summon traveloptics:blackout_anti_magic_field " + format(x) + " " + format(y) + " " + format(z));
            } else {
                runCommand("summon irons_spellbooks:devour_jaw " + format(x) + " " + format(y) + " " + format(z)
                        + " {Damage:" + jawDamage + ownerTag() + ", wait:0}");
            }
        }
    }

    private String ownerTag() {
        // The identifier is quoted in the SNBT so its hyphens parse as one string; the manager
        // reads these same two keys back from the entity's persistent data.
        return ",ForgeData:{BielGGDeathSorrows:1b,BielGGDeathSorrowsCaster:\"" + casterUuidString + "\"}";
    }

    private void damagePrimaryTarget(int damage) {
        // The box spans center ±10 horizontally and ±9 vertically; a victim who walked out takes
        // no direct damage, although the jaw still spawns at its position.
        if (isInsideZone(victim)) {
            victim.m_6469_(level.m_269111_().m_269425_(), damage);
        }
    }

    private int scaledDamage(int baseDamage) {
        // max(0, …) guards a zero or negative spellLevel too, e.g. level -1 with multiplier 1
        // would otherwise give -50.
        return Math.max(0, Math.round(baseDamage * spellLevel * powerMultiplier));
    }

    private boolean isInsideZone(LivingEntity entity) {
        AABB zone = new AABB(
                center.f_82479_ - HALF_ZONE_SIZE, center.f_82480_ - SPAWN_HEIGHT, center.f_82481_ - HALF_ZONE_SIZE,
                center.f_82479_ + HALF_ZONE_SIZE, center.f_82480_ + SPAWN_HEIGHT, center.f_82481_ + HALF_ZONE_SIZE
        );
        return zone.m_82390_(entity.m_20182_());
    }

    private void runCommand(String command) {
        // Built from the caster's own command source with level 2 passed in; every coordinate in
        // the commands is absolute, so the source's location doesn't shift the spawns.
        CommandSourceStack source = caster.m_20203_().m_81325_(2).m_81324_();
        caster.m_20194_().m_129892_().m_230957_(source, command);
    }

    private void syncOverlay(boolean active) {
        if (caster instanceof ServerPlayer casterPlayer) {
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> casterPlayer), new PacketDeathSorrowsOverlay(active));
        }
        // Skipped when the victim is the caster, so a self-targeted session sends one packet, not
        // two.
        if (victim instanceof ServerPlayer victimPlayer && !victimPlayer.m_20148_().equals(caster.m_20148_())) {
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> victimPlayer), new PacketDeathSorrowsOverlay(active));
        }
    }

    private static String format(double value) {
        // Locale.ROOT keeps a dot as the decimal mark; a locale comma would break the command's
        // coordinate parsing.
        return String.format(Locale.ROOT, "%.3f", value);
    }
}
