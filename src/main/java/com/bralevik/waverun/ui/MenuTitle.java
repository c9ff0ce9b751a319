package com.bralevik.waverun.ui;

import com.bralevik.waverun.WaveRun;
import com.bralevik.waverun.inputs.IController;
import com.bralevik.waverun.ui.components.Button;

public class MenuTitle extends MenuGroup {

    public MenuTitle(IController listener) {
        super(listener);

        // The title only shows an image, so it takes no touches.
        Button title = new Button(0, "title.png", (WaveRun.width - 1000) / 2, WaveRun.height + 250, false, getListener());
        // Centred if the image is 1000 wide. It drops from 250 above the screen to 450 below its
        // top.
        title.setShowPosition((WaveRun.width - 1000) / 2, WaveRun.height - 450);

        addActor(title);
    }
}
