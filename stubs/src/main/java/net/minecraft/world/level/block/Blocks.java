// Stand-in for Minecraft 1.20.1: the vanilla blocks the stand-in host registers.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class Blocks {
    /**
     * Only air, stone and dirt are registered here, unlike Minecraft.
     */
    public static final Block f_50016_ = register("air", new AirBlock());
    public static final Block f_50069_ = register("stone", new Block());
    public static final Block f_50493_ = register("dirt", new Block());

    private Blocks() {}

    public static Block register(String id, Block block) {
        return ((ForgeRegistry<Block>) ForgeRegistries.BLOCKS).register(new ResourceLocation(id), block);
    }

    public static final class AirBlock extends Block {}
}
