// Stand-in for Minecraft 1.20.1: chat text (translation keys with arguments).
package net.minecraft.network.chat;

public interface Component {
    String key();

    Object[] args();

    Style m_7383_();

    static MutableComponent m_237115_(String key) { return new MutableComponent(key); }

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, args); }

    static MutableComponent m_237119_() { return new MutableComponent(""); }
}
