/*
 * Attaches a Curios capability to each item stack whose registry key is roaring's shadow mantle,
 * so that stack can be equipped as a curio. Forge fires the attach event as stacks are built, and
 * the listener checks the key before building a provider. The anonymous ICurio inside that
 * provider decides slot eligibility each time Curios asks whether the stack can be equipped.
 */
package com.example.chaotic_world_content.roaring;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurio;

/**
 * Makes roaring's shadow mantle a curio for the body slot, or for the necklace slot when the wearer
 * has no body slot: the rule RoaringIntegrationEvents.hasFunctionalShadowMantle reads.
 */
public final class ShadowMantleCurioCompat {
    public static final ResourceLocation SHADOW_MANTLE = new ResourceLocation("roaring", "shadow_mantle_chestplate");
    /**
     * Key the provider is attached under on each matching stack; it must differ from any other
     * capability key on the same stack.
     */
    private static final ResourceLocation CURIO_KEY = new ResourceLocation("bielgg_spells", "shadow_mantle_curio");

    private ShadowMantleCurioCompat() {
    }

    @SubscribeEvent
    public static void onAttachItemCapabilities(AttachCapabilitiesEvent<ItemStack> event) {
        ItemStack stack = event.getObject();
        // Compares registry keys rather than item instances; every other item leaves the event
        // untouched.
        if (!SHADOW_MANTLE.equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()))) {
            return;
        }
        event.addCapability(CURIO_KEY, CuriosApi.createCurioProvider(new ICurio() {
            @Override
            public ItemStack getStack() {
                // Returns the stack captured from the event, so each curio reports the exact stack
                // it was attached to.
                return stack;
            }

            @Override
            public boolean canEquip(SlotContext slotContext) {
                // && binds tighter than ||, so body is always allowed and necklace only when the
                // wearer's handler has no body slot. An entity with no handler counts as having
                // none, so necklace is allowed. Example: a player with both slots can use body
                // only.
                return "body".equals(slotContext.identifier()) || "necklace".equals(slotContext.identifier())
                        && !CuriosApi.getCuriosHelper().getCuriosHandler(slotContext.entity())
                                .map(handler -> handler.getCurios().containsKey("body")).orElse(false);
            }
        }));
    }
}
