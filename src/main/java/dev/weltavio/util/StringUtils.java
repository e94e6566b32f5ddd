/*
 * Upper-cases the first character of a word and keeps the rest unchanged.
 */
package dev.weltavio.util;

public class StringUtils {
    public static String capitalizeWord(String word) {
        // An empty string makes src[0] throw ArrayIndexOutOfBoundsException.
        char[] src = word.toCharArray();
        src[0] = Character.valueOf(src[0]).toString().toUpperCase().toCharArray()[0];
        return new String(src);
    }
}
