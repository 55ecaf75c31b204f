// Stand-in for the roaring mod (1.20.1): its registrations, started by the stand-in launcher when roaring is loaded.
package net.mcreator.roaring;

import net.mcreator.roaring.entity.PrismEntity;
import net.mcreator.roaring.entity.RoaringKnightEntity;
import net.mcreator.roaring.entity.RoaringKnightIntroEntity;
import net.mcreator.roaring.entity.ShadeEntity;
import net.mcreator.roaring.init.RoaringModParticleTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class RoaringMod {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "roaring");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "roaring");
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "roaring");
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "roaring");
    public static final RegistryObject<EntityType<RoaringKnightEntity>> ROARING_KNIGHT = ENTITIES.register("roaring_knight",
            () -> EntityType.Builder.<RoaringKnightEntity>m_20704_(RoaringKnightEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 2.1F).m_20712_("roaring_knight"));
    public static final RegistryObject<EntityType<RoaringKnightIntroEntity>> ROARING_KNIGHT_INTRO = ENTITIES.register("roaring_knight_intro",
            () -> EntityType.Builder.<RoaringKnightIntroEntity>m_20704_(RoaringKnightIntroEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 2.1F).m_20712_("roaring_knight_intro"));
    public static final RegistryObject<EntityType<ShadeEntity>> SHADE = ENTITIES.register("shade",
            () -> EntityType.Builder.<ShadeEntity>m_20704_(ShadeEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("shade"));

    static {
        ENTITIES.register("prism", () -> EntityType.Builder.<PrismEntity>m_20704_(PrismEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("prism"));
        ENTITIES.register("dark_prism", () -> EntityType.Builder.<PrismEntity>m_20704_(PrismEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("dark_prism"));
        for (String id : new String[]{"living_shadow", "shadow_crystal", "shadow_mantle_chestplate", "roaring_blade_tool"}) ITEMS.register(id, () -> new Item(new Item.Properties()));
        BLOCKS.register("shadow_block", Block::new);
        EFFECTS.register("shaded", MobEffect::new);
    }

    private RoaringMod() {}

    public static void register(IEventBus hostBus) {
        ENTITIES.register(hostBus);
        ITEMS.register(hostBus);
        BLOCKS.register(hostBus);
        EFFECTS.register(hostBus);
        RoaringModParticleTypes.REGISTRY.register(hostBus);
    }

    /** The attributes of its living types, given at attribute creation. */
    public static void createAttributes() {
        DefaultAttributes.SUPPLIERS.put(ROARING_KNIGHT.get(), RoaringKnightEntity.createAttributes().m_22265_());
        DefaultAttributes.SUPPLIERS.put(ROARING_KNIGHT_INTRO.get(), RoaringKnightEntity.createAttributes().m_22265_());
        DefaultAttributes.SUPPLIERS.put(SHADE.get(), ShadeEntity.createAttributes().m_22265_());
    }
}
