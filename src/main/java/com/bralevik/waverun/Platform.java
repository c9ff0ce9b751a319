/*
 * Enumeration of four platform constants, with no fields or behaviour.
 */
package com.bralevik.waverun;

public enum Platform {
    DESKTOP,
    ANDROID,
    IOS,
    AMAZON
}
