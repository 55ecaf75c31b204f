// Stand-in for Minecraft 1.20.1: a fixed-size list with a default element.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;

public class NonNullList<E> extends AbstractList<E> {
    private final Object[] items;

    private NonNullList(Object[] items) { this.items = items; }

    public static <E> NonNullList<E> m_122780_(int size, E fill) {
        // There is no null check on fill here, where Minecraft's withSize rejects a null default.
        Object[] items = new Object[size];
        Arrays.fill(items, fill);
        return new NonNullList<>(items);
    }

    @SuppressWarnings("unchecked")
    public E get(int i) { return (E) items[i]; }

    @SuppressWarnings("unchecked")
    public E set(int i, E e) {
        E old = (E) items[i];
        items[i] = java.util.Objects.requireNonNull(e);
        return old;
    }

    public int size() { return items.length; }
}
