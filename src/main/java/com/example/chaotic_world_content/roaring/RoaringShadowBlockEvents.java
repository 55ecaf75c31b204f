/*
 * Keeps roaring:shadow_block in place. Block breaks are cancelled at HIGHEST priority, and on
 * detonation its positions are dropped from the explosion's affected list.
 */
package com.example.chaotic_world_content.roaring;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Protects Roaring `shadow_block` from being broken or exploded.
 */
public class RoaringShadowBlockEvents {

    private static final ResourceLocation SHADOW_BLOCK_ID =
            new ResourceLocation("roaring", "shadow_block");

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (isShadowBlock(event.getState().m_60734_())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
        // Reads the current block at each affected position, so only shadow_block positions are
        // removed and the rest of the explosion proceeds.
        event.getAffectedBlocks().removeIf(pos -> isShadowBlock(event.getLevel().m_8055_(pos).m_60734_()));
    }

    private static boolean isShadowBlock(Block block) {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
        // Calling equals on the constant keeps the result false when the registry returns a null
        // key.
        return SHADOW_BLOCK_ID.equals(key);
    }
}
