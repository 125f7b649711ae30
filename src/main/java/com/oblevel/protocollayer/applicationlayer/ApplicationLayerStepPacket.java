/*
 * Encodes a step target as four big-endian bytes.
 */
package com.oblevel.protocollayer.applicationlayer;

public class ApplicationLayerStepPacket {

    private static final int STEP_HEADER_LENGTH = 4;
    private long mStepTarget;

    public ApplicationLayerStepPacket(long stepCount) {
        mStepTarget = stepCount;
    }

    /**
     * Only the low 32 bits of the long are kept; 10000 becomes 00 00 27 10.
     */
    public byte[] getPacket() {
        byte[] packet = new byte[4];
        packet[0] = (byte) ((mStepTarget>>24) & 0xFF);
        packet[1] = (byte) ((mStepTarget>>16) & 0xFF);
        packet[2] = (byte) ((mStepTarget>>8) & 0xFF);
        packet[3] = (byte) (mStepTarget & 0xFF);
        return packet;
    }

}
