package com.oblevel.dfu;

import com.oblevel.cocoband.mvp.model.bean.HandleEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Handle on the firmware-update (DFU) transfer. Holding one is what allows
 * {@code CommandManager.startOTA} to write a firmware image to the band; the transfer reports
 * through it to the firmware screen: tag 28 with the percent sent, then 32 flashed or 33 failed.
 */
public class OtaProxy {

    public void onProgress(int percent) {
        // Posted on EventBus, so every HandleEvent subscriber receives it, not only the firmware
        // screen.
        EventBus.getDefault().post(new HandleEvent(28, percent));
    }

    public void onTransferEnd(boolean flashed) {
        EventBus.getDefault().post(new HandleEvent(flashed ? 32 : 33));
    }
}
