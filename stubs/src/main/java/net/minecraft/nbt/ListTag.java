// Stand-in for Minecraft 1.20.1: a list NBT value.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Mixed tag types are allowed, unlike Minecraft's ListTag.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public byte m_7060_() { return 9; }

    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        forEach(t -> copy.add(t.m_6426_()));
        return copy;
    }

    public String m_128778_(int i) { return i >= 0 && i < size() && get(i) instanceof StringTag s ? s.value() : ""; }

    public CompoundTag m_128728_(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
}
