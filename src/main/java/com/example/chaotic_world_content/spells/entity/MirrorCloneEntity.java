/*
 * Pathfinding mob that keeps its owner's UUID, set by the two-argument constructor, and can take
 * the owner's equipment slot by slot. The UUID is written to and read from the entity's NBT under
 * Owner so it survives a reload. The type-and-level constructor is the one the registered entity
 * type calls, and it leaves the owner unset.
 */
package com.example.chaotic_world_content.spells.entity;

import com.example.chaotic_world_content.spells.SpellsModule;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

/**
 * A clone of its owner, wearing copies of the owner's equipment.
 */
public class MirrorCloneEntity extends PathfinderMob {
    private UUID ownerUUID;

    public MirrorCloneEntity(EntityType<? extends MirrorCloneEntity> type, Level level) {
        super(type, level);
    }

    public MirrorCloneEntity(Level level, LivingEntity owner) {
        this(SpellsModule.MIRROR_CLONE.get(), level);
        this.ownerUUID = owner.m_20148_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Uses the inherited mob attribute builder with nothing added.
        return m_21552_();
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void copyFrom(LivingEntity owner) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Goes over every equipment slot, hands included, so a slot that is empty on the owner
            // ends up empty on the clone as well.
            this.m_8061_(slot, owner.m_6844_(slot).m_41777_());
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // A clone made without an owner writes no Owner key, rather than a null.
        if (ownerUUID != null) {
            tag.m_128362_("Owner", ownerUUID);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Read only when the check on Owner passes, so a tag without it leaves ownerUUID null.
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
        }
    }
}
