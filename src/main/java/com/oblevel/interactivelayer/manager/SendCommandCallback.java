package com.oblevel.interactivelayer.manager;

/**
 * The outcome of one command: the band's answer, a failure to get one, or no link to send it on.
 */
public interface SendCommandCallback {

    /**
     * @param success whether the band accepted the command
     */
    void onCommandSend(boolean success);

    /**
     * The command could not be sent, or no answer from the band came back.
     */
    void onError(Throwable throwable);

    /**
     * There is no link to the band, so nothing was sent.
     */
    void onDisconnected();
}
