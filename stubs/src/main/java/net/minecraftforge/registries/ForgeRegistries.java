// Stand-in for Minecraft Forge 1.20.1: the game object registries.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.of(Keys.BLOCKS);
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.of(Keys.ITEMS);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = ForgeRegistry.of(Keys.MOB_EFFECTS);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.of(Keys.SOUND_EVENTS);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.of(Keys.ENTITY_TYPES);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = ForgeRegistry.of(Keys.PARTICLE_TYPES);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = ForgeRegistry.of(Keys.ATTRIBUTES);

    private ForgeRegistries() {}

    public static final class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = Registries.key("block");
        public static final ResourceKey<Registry<Item>> ITEMS = Registries.key("item");
        public static final ResourceKey<Registry<MobEffect>> MOB_EFFECTS = Registries.key("mob_effect");
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = Registries.key("sound_event");
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = Registries.key("entity_type");
        public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPES = Registries.key("particle_type");
        public static final ResourceKey<Registry<Attribute>> ATTRIBUTES = Registries.key("attribute");

        private Keys() {}
    }
}
