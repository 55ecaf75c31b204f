// Stand-in for Minecraft 1.20.1: chat text whose style can change.
package net.minecraft.network.chat;

import java.util.Arrays;
import net.minecraft.ChatFormatting;

/**
 * Keeps a translation key and arguments only; Minecraft's MutableComponent also holds sibling
 * components and other kinds of content.
 */
public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;
    private Style style = Style.f_131099_;

    MutableComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String key() { return key; }

    public Object[] args() { return args; }

    public Style m_7383_() { return style; }

    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) { return m_130948_(style.m_131157_(format)); }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting f : formats) m_130940_(f);
        return this;
    }

    @Override
    public String toString() { return key + (args.length == 0 ? "" : Arrays.toString(args)); }
}
