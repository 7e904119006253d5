package org.bukkit;

/**
 * Stand-in for Bukkit's ChatColor: the colours the plug-in uses, as their \u00A7 codes.
 */
public enum ChatColor {
    DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), GRAY('7'), AQUA('b'), RED('c');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00A7" + code; }
}
