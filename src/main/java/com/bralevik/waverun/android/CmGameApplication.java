/*
 * Loads a native library when the application process starts.
 */
package com.bralevik.waverun.android;

import android.app.Application;

public class CmGameApplication extends Application {

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}

}
