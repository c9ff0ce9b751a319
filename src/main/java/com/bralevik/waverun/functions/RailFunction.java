/*
 * Declares one operation, turning an x coordinate into a float value.
 */
package com.bralevik.waverun.functions;

public interface RailFunction {

    public abstract float noise(float x);

}
