/*
 * Holds the version string; the private constructor prevents instances.
 */
package com.valrovex.fontyfied;

public class Tags {

    public static final String VERSION = "v1.0.0";

    private Tags() {
    }
}
