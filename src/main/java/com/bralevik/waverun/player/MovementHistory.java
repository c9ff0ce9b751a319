/*
 * Keeps the rail spans the player rode before each jump and turns those still in view into one
 * flat vertex list for drawing.
 */
package com.bralevik.waverun.player;

import com.badlogic.gdx.utils.Array;
import com.bralevik.waverun.rails.Rail;

public class MovementHistory {

    Array<Section> sections = new Array<Section>(50);
    Array<Float> path = new Array<Float>(100);

    Array<Section> toDelete = new Array<Section>(50);

    public MovementHistory() {

    }

    public void add (int fromX, int toX, Rail currentRail) {
        sections.add(new Section(fromX, toX, currentRail));
    }

    /**
     * Sections ending before fromX are dropped for good; the rest append their rail vertices in
     * the order they were added. The same path array is cleared and returned on each call, so a
     * result is valid only until the next call.
     */
    public Array<Float> getPath (int fromX, int currentX) {
        path.clear();
        toDelete.clear();

        for (Section section : sections) {
            if (section.toX < fromX) {
                toDelete.add(section);
            } else {
                for (float v : section.getPath()) {
                    path.add(v);
                }
            }
        }

        // Removal waits until after the loop because the sections array is iterated above.
        for (Section s : toDelete) {
            sections.removeIndex(sections.indexOf(s, true));
        }

        return path;
    }

}
