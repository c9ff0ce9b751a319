// Stands in for the billing SDK's GameUtils: keeps the game's activity.
package com.justop.game;

import android.app.Activity;

public class GameUtils {
    static Activity activity;

    public static void initInstanceDelay(Activity a) {
        activity = a;
    }
}
