// Stand-in for Minecraft 1.20.1: vanilla damage type keys (built in, no data file needed).
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public final class DamageTypes {
    public static final ResourceKey<DamageType> f_268671_ = register("fall", "fall");
    public static final ResourceKey<DamageType> f_268724_ = register("generic", "generic");
    public static final ResourceKey<DamageType> f_268566_ = register("mob_attack", "mob");
    public static final ResourceKey<DamageType> f_268464_ = register("player_attack", "player");

    private DamageTypes() {}

    /**
     * Registers the type when the class loads, with exhaustion 0.1; Minecraft's fall and generic
     * types exhaust 0.
     */
    private static ResourceKey<DamageType> register(String id, String msgId) {
        ResourceKey<DamageType> key = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id));
        ForgeRegistry.of(Registries.f_268580_).register(key.m_135782_(), new DamageType(msgId, 0.1F));
        return key;
    }
}
