// Stands in for the ad SDK's AdEncryption: the strings it stands for are hidden, so it decodes nothing.
package com.renlenor;

public final class AdEncryption {
    public static String decode(String s) {
        return s;
    }
}
