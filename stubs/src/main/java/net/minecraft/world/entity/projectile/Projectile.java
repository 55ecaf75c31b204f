// Stand-in for Minecraft 1.20.1: a projectile with an owner.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private UUID ownerId;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity owner) { ownerId = owner == null ? null : owner.m_20148_(); }

    /**
     * Gives null on any non-server level, even right after m_5602_, while Minecraft keeps the
     * owner set there.
     */
    public Entity m_19749_() { return ownerId != null && m_9236_() instanceof ServerLevel s ? s.m_8791_(ownerId) : null; }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
    }
}
