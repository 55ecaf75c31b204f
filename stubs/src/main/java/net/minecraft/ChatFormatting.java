// Stand-in for Minecraft 1.20.1: text colours and styles.
package net.minecraft;

public enum ChatFormatting { BLUE, DARK_GRAY, DARK_PURPLE, DARK_RED, GOLD, GRAY, AQUA, LIGHT_PURPLE, RED, WHITE, BOLD }
