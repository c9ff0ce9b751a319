// Stands in for the ad SDK's AdJSInterface: the strings it stands for are hidden, so it decodes nothing.
package com.renlenor;

public final class AdJSInterface {
    public static String decode(String s) {
        return s;
    }
}
