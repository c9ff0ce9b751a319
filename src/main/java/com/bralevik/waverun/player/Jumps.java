/*
 * Ordered list of jump x positions, seeded with 0 so that last() works before any jump.
 */
package com.bralevik.waverun.player;

import com.badlogic.gdx.utils.Array;

public class Jumps extends Array<Integer> {

    public Jumps() {
        super(50);
        add(0);
    }

    public int last() {
        return get(size - 1);
    }
}
