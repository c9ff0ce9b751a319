/*
 * Joins both service interfaces and adds access to a Platform value.
 */
package com.bralevik.waverun.interfaces;

import com.bralevik.waverun.Platform;

public interface IWaveRun extends ActionResolver, AdOperator {

    public Platform getPlatform();

}
