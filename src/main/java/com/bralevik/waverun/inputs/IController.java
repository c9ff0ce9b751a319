/*
 * Touch callbacks: a press passes screen coordinates, a release passes a button id.
 */
package com.bralevik.waverun.inputs;

public interface IController {

	public abstract void onTouchDown(int x, int y);
	
	public abstract void onTouchUp(int btId);

}
