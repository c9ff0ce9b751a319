/*
 * Rail span the player rode between two x positions, stored so the trail can be redrawn from that
 * rail's own vertices.
 */
package com.bralevik.waverun.player;

import com.bralevik.waverun.rails.Rail;

public class Section {

    public int fromX;
    public int toX;
    public Rail rail;

    public Section (int fromX, int toX, Rail rail) {
        this.fromX = fromX;
        this.toX = toX;
        this.rail = rail;
    }

    public float[] getPath () {
        return rail.getVerticles(fromX, toX);
    }

}
