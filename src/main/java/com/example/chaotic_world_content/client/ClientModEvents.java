/*
 * Runs on the client mod bus when renderers are registered, pairing six entity types with a
 * renderer that draws nothing.
 */
package com.example.chaotic_world_content.client;

import com.example.chaotic_world_content.brokenscript.BrokenScriptRegistry;
import com.example.chaotic_world_content.spells.SpellsModule;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gives the mirror clone and each Broken Script entity type a renderer, with or without roaring;
 * all draw nothing, as the mod ships no art for them.
 */
@Mod.EventBusSubscriber(modid = "bielgg_spells", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    private ClientModEvents() {
    }

    /**
     * The class annotation subscribes this static handler on its own; each get call relies on the
     * entity types already being registered when this event fires.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The mirror clone comes from SpellsModule rather than BrokenScriptRegistry, so that
        // module's types must be registered too.
        event.registerEntityRenderer(SpellsModule.MIRROR_CLONE.get(), NoopRenderer::new);
        event.registerEntityRenderer(BrokenScriptRegistry.BROKEN_SCRIPT.get(), NoopRenderer::new);
        event.registerEntityRenderer(BrokenScriptRegistry.BROKEN_SCRIPT_PHASE_TWO.get(), NoopRenderer::new);
        event.registerEntityRenderer(BrokenScriptRegistry.BROKEN_SCRIPT_WEAK_POINT.get(), NoopRenderer::new);
        event.registerEntityRenderer(BrokenScriptRegistry.CORRUPTED_CLONE.get(), NoopRenderer::new);
        event.registerEntityRenderer(BrokenScriptRegistry.BROKEN_SCRIPT_INTRO.get(), NoopRenderer::new);
    }
}
