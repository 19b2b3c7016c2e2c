package com.priravik.lib;

import java.util.Collection;

public abstract class Lib {

    /**
     * Escapes the five HTML-special characters in one pass, and null in gives null out. For
     * example, "a<b" becomes "a&lt;b". Running it twice escapes again, so "&lt;" turns into
     * "&amp;lt;".
     */
    public static String htmlSpecialChars(String text) {
        if (text == null)
            return null;
        char c;
        char[] buffer = text.toCharArray();
        StringBuilder sb = new StringBuilder(buffer.length);
        for (int i = 0; i < buffer.length; i++) {
            c = buffer[i];
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '\'':
                    sb.append("&#039;");
                    break;
                default:
                    sb.append(buffer[i]);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Null and an empty collection both count as empty.
     */
    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isNullOrEmpty(T[] items) {
        return items == null || items.length <= 0;
    }
}
