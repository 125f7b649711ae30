/*
 * Decodes one fixed 20-byte sport record into int fields that the getters expose. parseData is the
 * only code that fills the fields from bytes: it reads big-endian values at fixed offsets and logs
 * both the raw hex and the decoded values. The setters overwrite fields directly and never encode
 * back to bytes.
 */
package com.oblevel.protocollayer.applicationlayer;

import com.oblevel.util.Logger;
import com.oblevel.crypto.HexUtils;

public class ApplicationLayerSportModeItemPacket {

    /**
     * Exact size of one record; the container cuts its body into chunks of this length.
     */
    public static final int ITEM_LENGTH = 20;
    private int startMin;//2字节
    private int startSecond;//1字节
    private int mode; //1字节
    private int sportHour;//1字节
    private int sportMin;
    private int sportSeconds;
    private int step;//4字节
    private int distance;//4字节
    private int calories; //4字节

    /**
     * Returns false without touching any field when fewer than 20 bytes are given. Bytes past
     * index 19 are ignored, and byte 0 is never read.
     */
    public boolean parseData(byte[] data) {
        if (data.length < ITEM_LENGTH) {
            return false;
        }

        try {
            Logger.log("data ---> " + HexUtils.bytesToHex(data));
            // Each byte is masked after shifting because Java sign-extends it: 0x81 shifted by 8
            // gives 0xFFFF8100, and the mask cuts it to 0x8100. Example: bytes 0x01 0x2C give 256
            // + 44 = 300.
            startMin = data[1] << 8 & 0xff00 | data[2] & 0xff;
            startSecond = data[3] & 0xff;
            mode = data[4] & 0xff;
            sportHour = data[5] & 0xff;
            sportMin = data[6] & 0xff;
            sportSeconds = data[7] & 0xff;
            // Four bytes are combined big-endian into a signed int, so a leading byte of 0x80 or
            // more yields a negative value.
            step = data[8] << 24 & 0xff000000 | data[9] << 16 & 0xff0000 | data[10] << 8 & 0xff00 | data[11] & 0xff;
            distance = data[12] << 24 & 0xff000000 | data[13] << 16 & 0xff0000 | data[14] << 8 & 0xff00 | data[15] & 0xff;
            calories = data[16] << 24 & 0xff000000 | data[17] << 16 & 0xff0000 | data[18] << 8 & 0xff00 | data[19] & 0xff;
            Logger.log("startMin --> " + startMin + ", startSecond ---> " + startSecond + ", mode --->" + mode + ", sportHour ---> " + sportHour
                    + ", sportMin---> " + sportMin + ", sportSeconds---> " + sportSeconds + ", step---> " + step
                    + ", distance ---> " + distance + ", calories ---> " + calories);
        } catch (Exception e) {
            // Any exception is logged and reported as false rather than thrown.
            Logger.log("parse sport mode item data error ---> " + e.getMessage());
            return false;
        }
        return true;

    }

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getStartSecond() {
        return startSecond;
    }

    public void setStartSecond(int startSecond) {
        this.startSecond = startSecond;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSportHour() {
        return sportHour;
    }

    public void setSportHour(int sportHour) {
        this.sportHour = sportHour;
    }

    public int getSportMin() {
        return sportMin;
    }

    public void setSportMin(int sportMin) {
        this.sportMin = sportMin;
    }

    public int getSportSeconds() {
        return sportSeconds;
    }

    public void setSportSeconds(int sportSeconds) {
        this.sportSeconds = sportSeconds;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
