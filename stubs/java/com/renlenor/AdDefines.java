// Stands in for the ad SDK's AdDefines: the strings it stands for are hidden, so it decodes nothing.
package com.renlenor;

public final class AdDefines {
    public static String decode(String s) {
        return s;
    }
}
