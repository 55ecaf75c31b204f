// Stand-in for Minecraft 1.20.1: a named map of NBT values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte m_7060_() { return 10; }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    /**
     * A null tag is stored here, where Minecraft's CompoundTag throws IllegalArgumentException.
     */
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    public void m_128473_(String key) { tags.remove(key); }

    private void put(String key, int type, Object value) { tags.put(key, new Tag.Value((byte) type, value)); }

    private Object value(String key) { return tags.get(key) instanceof Tag.Value v ? v.value() : null; }

    private Number number(String key) { return value(key) instanceof Number n ? n : 0; }

    public void m_128379_(String key, boolean value) { put(key, 1, (byte) (value ? 1 : 0)); }

    public boolean m_128471_(String key) { return number(key).byteValue() != 0; }

    public void m_128405_(String key, int value) { put(key, 3, value); }

    public int m_128451_(String key) { return number(key).intValue(); }

    public void m_128356_(String key, long value) { put(key, 4, value); }

    public long m_128454_(String key) { return number(key).longValue(); }

    public void m_128350_(String key, float value) { put(key, 5, value); }

    public float m_128457_(String key) { return number(key).floatValue(); }

    public void m_128347_(String key, double value) { put(key, 6, value); }

    public double m_128459_(String key) { return number(key).doubleValue(); }

    /**
     * A null string is kept here, where Minecraft's StringTag.valueOf fails on null.
     */
    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }

    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }

    public void m_128362_(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        put(key, 11, new int[]{(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo});
    }

    public boolean m_128403_(String key) { return value(key) instanceof int[] a && a.length == 4; }

    /** Throws for a missing or malformed UUID, as the host does. */
    public UUID m_128342_(String key) {
        if (!(value(key) instanceof int[] a) || a.length != 4) throw new IllegalArgumentException("Expected UUID under " + key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).m_7060_() == type) ? l : new ListTag();
    }

    /**
     * This prints Java map form, not the SNBT text Minecraft's CompoundTag gives.
     */
    @Override
    public String toString() { return tags.toString(); }
}
