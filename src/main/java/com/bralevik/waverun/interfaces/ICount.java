/*
 * A single no-argument callback with no result.
 */
package com.bralevik.waverun.interfaces;

public interface ICount {

    public void afterCount();

}
