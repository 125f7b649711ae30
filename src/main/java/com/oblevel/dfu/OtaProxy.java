package com.oblevel.dfu;

/**
 * Handle on the firmware-update (DFU) transfer. Holding one is what allows
 * {@code CommandManager.startOTA} to write a firmware image to the band.
 */
public class OtaProxy {
}
