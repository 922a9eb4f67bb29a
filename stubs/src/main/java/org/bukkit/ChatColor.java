// Stand-in for the Bukkit API of a Minecraft server (stubs/): only what FireFighter calls; not part of the plug-in.
package org.bukkit;

public enum ChatColor {
    RED('c'), GOLD('6'), GREEN('a'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fA-Fk-oK-OrR])", "\u00a7");
    }

    public static String stripColor(String text) {
        return text.replaceAll("\u00a7[0-9a-fA-Fk-oK-OrR]", "");
    }
}
