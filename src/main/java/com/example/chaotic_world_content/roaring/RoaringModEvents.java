/*
 * Supplies attribute sets for three custom living types when attributes are created. The summoned
 * knight takes the Roaring knight's set, while the summoned shade and the puppet clone both take
 * the shade's set, each built from its own createAttributes call.
 */
package com.example.chaotic_world_content.roaring;

import net.mcreator.roaring.entity.RoaringKnightEntity;
import net.mcreator.roaring.entity.ShadeEntity;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class RoaringModEvents {
    private RoaringModEvents() {
    }

    @SubscribeEvent
    public static void registerEntityAttributes(EntityAttributeCreationEvent event) {
        event.put(RoaringEntityRegistry.SUMMONED_KNIGHT.get(), RoaringKnightEntity.createAttributes().m_22265_());
        event.put(RoaringEntityRegistry.SUMMONED_SHADE.get(), ShadeEntity.createAttributes().m_22265_());
        event.put(RoaringEntityRegistry.PUPPET_CLONE.get(), ShadeEntity.createAttributes().m_22265_());
    }
}
