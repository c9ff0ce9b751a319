// Stands in for the billing SDK's GameExitUtil: exiting the game finishes its activity.
package com.justop.game;

public class GameExitUtil {
    public static void exitGame() {
        GameUtils.activity.finish();
    }
}
