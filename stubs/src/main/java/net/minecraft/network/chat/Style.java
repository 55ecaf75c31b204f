// Stand-in for Minecraft 1.20.1: a text style (colour and bold).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean bold) {
    public static final Style f_131099_ = new Style(null, false);

    public Style m_131140_(ChatFormatting color) { return new Style(color, bold); }

    public Style m_131136_(Boolean bold) { return new Style(color, bold); }

    /**
     * Any format but bold sets the colour here, unlike Minecraft.
     */
    public Style m_131157_(ChatFormatting format) { return format == ChatFormatting.BOLD ? m_131136_(true) : m_131140_(format); }
}
