/*
 * Holds one shared string that starts empty; setText replaces it, null included, for every later
 * getText caller.
 */
package com.telsavio.telsavio.runtime;

public class StringStore {
    private static String text = "";

    public static void setText(String text) {
        StringStore.text = text;
    }

    public static String getText() {
        return text;
    }
}
