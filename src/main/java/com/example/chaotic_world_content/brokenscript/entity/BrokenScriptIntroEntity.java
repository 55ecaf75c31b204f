package com.example.chaotic_world_content.brokenscript.entity;

import com.example.chaotic_world_content.brokenscript.BrokenScriptRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * Stands at its origin for the intro, then brings the boss there (or to its own block) and leaves.
 */
public class BrokenScriptIntroEntity extends Entity {
    /**
     * 100 ticks, i.e. 5 seconds.
     */
    private static final int INTRO_TICKS = 20 * 5;
    /**
     * Stays null when summoned as a type. It is saved only when set, so a reload keeps it absent.
     */
    private BlockPos origin;

    public BrokenScriptIntroEntity(EntityType<? extends BrokenScriptIntroEntity> type, Level level) {
        super(type, level);
    }

    public void setOrigin(BlockPos origin) {
        this.origin = origin;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Waits until age 100. The boss then appears once, and the intro is discarded in the same
        // tick.
        if (this.m_9236_().f_46443_ || this.f_19797_ < INTRO_TICKS) return;
        // Without an origin (summoned as a type, or loaded with none) the boss comes where the intro stands.
        BlockPos pos = origin == null ? this.m_20183_() : origin;
        BrokenScriptEntity boss = BrokenScriptRegistry.BROKEN_SCRIPT.get().m_20615_(this.m_9236_());
        // Centred on the block in x and z, e.g. origin 10, 64, -3 puts the boss at 10.5, 64, -2.5.
        boss.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, this.m_146908_(), 0.0F);
        this.m_9236_().m_7967_(boss);
        this.m_146870_();
    }

    /**
     * Nothing is synced: clients need no state of it.
     */
    @Override
    protected void m_8097_() {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Only OriginX is checked, since the save below always writes the three keys together.
        if (tag.m_128441_("OriginX")) {
            origin = new BlockPos(tag.m_128451_("OriginX"), tag.m_128451_("OriginY"), tag.m_128451_("OriginZ"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (origin != null) {
            tag.m_128405_("OriginX", origin.m_123341_());
            tag.m_128405_("OriginY", origin.m_123342_());
            tag.m_128405_("OriginZ", origin.m_123343_());
        }
    }
}
