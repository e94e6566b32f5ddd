package com.valdelin.valdelin.util;

/**
 * Text helpers shared by the modules.
 */
public final class StringUtils {
    private static final StringUtils INSTANCE = new StringUtils();

    public static StringUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Turns '&' colour and format codes into '§' codes: "&aHi" becomes "§aHi". An '&' before any
     * other character stays.
     */
    public String colorize(String text) {
        // Only the one character after '&' is converted. Example: "&&a" becomes "&§a".
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }
}
