/*
 * Decodes a sport-mode message: a 4-byte header packing a date and an item count, followed by that
 * many 20-byte records, each parsed and collected in a list. Getters return zeros and an empty
 * list until parseData succeeds.
 */
package com.oblevel.protocollayer.applicationlayer;

import com.oblevel.util.Logger;

import java.util.ArrayList;

public class ApplicationLayerSportModePacket {

    private static final int SPORT_MODE_HEADER_LENGTH = 4;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mItemCount;
    private ArrayList<ApplicationLayerSportModeItemPacket> mSportModeItems = new ArrayList<>();

    public boolean parseData(byte[] data) {
        if (data.length < SPORT_MODE_HEADER_LENGTH) {
            return false;
        }
        // Year is bits 6..1 of byte 0; month joins bit 0 of byte 0 with the top 3 bits of byte 1;
        // day is the low 5 bits of byte 1. Example: 0x31 0x2F gives year 24, month 9, day 15.
        mYear = (data[0] & 0x7e) >> 1;
        mMonth = ((data[0] & 0x01) << 3) | (((data[1] >> 5) & 0x07));
        mDay = data[1] & 0x1f;
        // Byte 2 is not read; byte 3 holds the item count, 0 to 255.
        mItemCount = data[3] & 0xff;
        // The body must be exactly count times 20 bytes, or false is returned with the date fields
        // already set.
        if (data.length - SPORT_MODE_HEADER_LENGTH != mItemCount * ApplicationLayerSportModeItemPacket.ITEM_LENGTH) {
            return false;
        }

        for (int i = 0; i < mItemCount; i ++) {
            ApplicationLayerSportModeItemPacket itemPacket = new ApplicationLayerSportModeItemPacket();
            byte[] itemData = new byte[ApplicationLayerSportModeItemPacket.ITEM_LENGTH];
            System.arraycopy(data, i * ApplicationLayerSportModeItemPacket.ITEM_LENGTH + SPORT_MODE_HEADER_LENGTH, itemData, 0, ApplicationLayerSportModeItemPacket.ITEM_LENGTH);
            itemPacket.parseData(itemData);
            mSportModeItems.add(itemPacket);
        }

        Logger.log("year ---> " + mYear + ", month ---> " + mMonth + ", day---> " + mDay + ", size ---> " + mSportModeItems.size());
        return true;
    }

    public ArrayList<ApplicationLayerSportModeItemPacket> getSportModeItems() {
        return mSportModeItems;
    }

    public  int getYear() {
        return mYear;
    }

    public  int getMonth() {
        return mMonth;
    }

    public  int getDay() {
        return mDay;
    }

}
