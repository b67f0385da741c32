// Stand-in for Bukkit's ChatColor: the colours the plug-in uses, with their section-sign codes.
package org.bukkit;

public enum ChatColor {
    /**
     * Only five colours here; Bukkit's enum has all sixteen plus the formatting codes.
     */
    DARK_GRAY('8'), DARK_RED('4'), AQUA('b'), RED('c'), GRAY('7');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
