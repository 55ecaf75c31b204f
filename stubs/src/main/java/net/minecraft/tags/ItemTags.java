// Stand-in for Minecraft Forge 1.20.1: item tag keys.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemTags {
    private ItemTags() {}

    public static TagKey<Item> create(ResourceLocation id) { return new TagKey<>(ForgeRegistries.Keys.ITEMS, id); }
}
