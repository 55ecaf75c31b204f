// Stand-in for Minecraft 1.20.1: a message's bytes, written then read in the same order.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private ByteBuffer buf = ByteBuffer.allocate(256);
    private int readerIndex;

    private ByteBuffer grow(int n) {
        if (buf.remaining() < n) buf = ByteBuffer.allocate(Math.max(buf.capacity() * 2, buf.position() + n)).put(buf.flip());
        return buf;
    }

    private ByteBuffer read(int n) {
        ByteBuffer view = ByteBuffer.wrap(buf.array(), readerIndex, n);
        if (readerIndex + n > buf.position()) throw new IndexOutOfBoundsException("Read past the written bytes");
        readerIndex += n;
        return view;
    }

    public FriendlyByteBuf writeBoolean(boolean v) { grow(1).put((byte) (v ? 1 : 0)); return this; }

    public boolean readBoolean() { return read(1).get() != 0; }

    public FriendlyByteBuf writeInt(int v) { grow(4).putInt(v); return this; }

    public int readInt() { return read(4).getInt(); }

    public FriendlyByteBuf writeDouble(double v) { grow(8).putDouble(v); return this; }

    public double readDouble() { return read(8).getDouble(); }

    /**
     * The length goes as a four-byte int with no size limit, where Minecraft writes a VarInt and
     * throws past 32767 characters.
     */
    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        grow(bytes.length).put(bytes);
        return this;
    }

    public String m_130277_() {
        int n = readInt();
        ByteBuffer b = read(n);
        return new String(b.array(), b.position(), n, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }

    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); }
}
