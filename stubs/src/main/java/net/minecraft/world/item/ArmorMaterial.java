// Stand-in for Minecraft 1.20.1: what an armor piece is made of.
package net.minecraft.world.item;

public interface ArmorMaterial {
    int m_7366_(ArmorItem.Type type);

    String m_6082_();
}
