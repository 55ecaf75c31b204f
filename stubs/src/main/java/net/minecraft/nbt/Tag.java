// Stand-in for Minecraft 1.20.1: an NBT value.
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();

    Tag m_6426_();

    /** Primitive values (byte, int, long, float, double, int array) share this holder. */
    record Value(byte m_7060_, Object value) implements Tag {
        public Tag m_6426_() { return value instanceof int[] a ? new Value(m_7060_, a.clone()) : this; }
    }
}
