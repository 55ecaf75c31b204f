// Stand-in for the roaring mod (1.20.1): its particle types.
package net.mcreator.roaring.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class RoaringModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "roaring");
    public static final RegistryObject<SimpleParticleType> FOUNTAINSMOKE = REGISTRY.register("fountainsmoke", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SHADE_SMOKE = REGISTRY.register("shade_smoke", () -> new SimpleParticleType(false));

    private RoaringModParticleTypes() {}
}
