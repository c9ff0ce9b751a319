/*
 * Callbacks a player uses to report that it is prepared, hit an error, or completed.
 */
package com.renlenor;

public interface AdPlayerListener {

    void onPrepared();

    void onError();

    void onComplete();

}
