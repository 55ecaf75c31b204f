// Stand-in for Minecraft 1.20.1: a block type with one default state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements ItemLike {
    private final BlockState defaultState = new BlockState(this);

    public BlockState m_49966_() { return defaultState; }

    public net.minecraft.world.item.Item m_5456_() { return net.minecraft.world.item.Item.BY_BLOCK.get(this); }
}
