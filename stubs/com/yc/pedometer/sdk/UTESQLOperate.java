package com.yc.pedometer.sdk;

import android.content.Context;

import com.yc.pedometer.info.StepOneDayAllInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the UTE band SDK (outside code, not available): its store of the records synced
 * from the band, kept in memory. Rows start with their time in milliseconds.
 */
public class UTESQLOperate {

    /** Rows {time, steps, distance in metres, calories}. */
    public static final String STEP = "step";
    /** Rows {time, sleep mode from then on}. */
    public static final String SLEEP = "sleep";
    /** Rows {time, beats per minute}. */
    public static final String RATE = "rate";
    /** Rows {time, high, low, heart rate}. */
    public static final String BLOOD_PRESSURE = "blood_pressure";

    private static UTESQLOperate instance;

    private final Map<String, List<long[]>> tables = new HashMap<>();

    public static synchronized UTESQLOperate getInstance(Context context) {
        if (instance == null) {
            instance = new UTESQLOperate();
        }
        return instance;
    }

    synchronized void insert(String table, List<long[]> rows) {
        if (!tables.containsKey(table)) {
            tables.put(table, new ArrayList<long[]>());
        }
        tables.get(table).addAll(rows);
    }

    /**
     * @return every row of the table, oldest first
     */
    public synchronized List<long[]> query(String table) {
        List<long[]> rows = tables.get(table);
        return rows == null ? new ArrayList<long[]>() : new ArrayList<>(rows);
    }

    synchronized StepOneDayAllInfo queryToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int steps = 0;
        float calories = 0;
        float metres = 0;
        for (long[] row : query(STEP)) {
            if (row[0] >= calendar.getTimeInMillis()) {
                steps += row[1];
                metres += row[2];
                calories += row[3];
            }
        }
        return new StepOneDayAllInfo(steps, calories, metres / 1000);
    }

    /**
     * Rows keep their own times, so there is no day's rate table to roll over.
     */
    public void updateRateSQL() {
    }
}
