// Stand-in for Minecraft 1.20.1: the vanilla items the stand-in host registers.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class Items {
    /**
     * Only air, book and stick are registered here, unlike Minecraft's full item list.
     */
    public static final Item f_41852_ = block("air", Blocks.f_50016_);
    public static final Item f_42690_ = register("book", new Item(new Item.Properties()));
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));

    private Items() {}

    private static Item block(String id, net.minecraft.world.level.block.Block block) {
        Item item = register(id, new Item(new Item.Properties()));
        Item.BY_BLOCK.put(block, item);
        return item;
    }

    public static Item register(String id, Item item) {
        return ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation(id), item);
    }
}
