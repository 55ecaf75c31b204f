// Stand-in for Iron's Spellbooks (1.20.1): its sounds.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SoundRegistry {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "irons_spellbooks");
    public static final RegistryObject<SoundEvent> ENDER_CAST = SOUNDS.register("cast.generic.ender",
            () -> SoundEvent.m_262824_(new ResourceLocation("irons_spellbooks", "cast.generic.ender")));

    private SoundRegistry() {}
}
