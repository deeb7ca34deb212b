/*
 * Concatenates with no separator: join("a.b", ".C") gives "a.b.C", and a null part becomes the
 * text "null".
 */
package com.velrilio.sdk.adapter;

/**
 * Builds a fully qualified class name from a package prefix and a suffix that starts with a dot.
 */
public class ClassNameFormatter {

    public static String join(String prefix, String suffix) {
        return prefix + suffix;
    }
}
