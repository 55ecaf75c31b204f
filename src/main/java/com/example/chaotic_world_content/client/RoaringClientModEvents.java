/*
 * Pairs the six roaring entity types with a renderer that draws nothing when renderers are
 * registered on the client.
 */
package com.example.chaotic_world_content.client;

import com.example.chaotic_world_content.roaring.RoaringEntityRegistry;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Gives each roaring entity type a renderer; all draw nothing, as the mod ships no art for them.
 */
public final class RoaringClientModEvents {
    private RoaringClientModEvents() {
    }

    /**
     * Unlike ClientModEvents, this class has no subscriber annotation, so the handler runs only if
     * other code registers the class on the mod bus; each get call needs the roaring types to be
     * registered first.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(RoaringEntityRegistry.SUMMONED_KNIGHT.get(), NoopRenderer::new);
        event.registerEntityRenderer(RoaringEntityRegistry.SUMMONED_SHADE.get(), NoopRenderer::new);
        event.registerEntityRenderer(RoaringEntityRegistry.ROARING_DOMAIN.get(), NoopRenderer::new);
        event.registerEntityRenderer(RoaringEntityRegistry.CUTTING_VORTEX.get(), NoopRenderer::new);
        event.registerEntityRenderer(RoaringEntityRegistry.BEAM_OF_FEAR.get(), NoopRenderer::new);
        event.registerEntityRenderer(RoaringEntityRegistry.PUPPET_CLONE.get(), NoopRenderer::new);
    }
}
