/*
 * Ad request contract: identifiers grouped in IDS, plus a request that reports completion through
 * Callback.
 */
package com.bralevik.waverun.interfaces;

public interface AdOperator {

    public static final String ID_INTERESTIAL_AFTER_PLAYER_DIES = "965790051";
    public static final String ID_APP_WALL_AFTER_PLAYER_DIES = "974360412";

    public static final String[] IDS = {
            ID_INTERESTIAL_AFTER_PLAYER_DIES,
            ID_APP_WALL_AFTER_PLAYER_DIES
    };

    /**
     * The caller resumes in callback.done() once the request finishes.
     */
    public abstract void requestBannerAfterPlayerDies(boolean show, Callback callback);

    public interface Callback {
        public void done();
    }

}
