package com.oblevel.cocoband.mvp.model.weight;

import com.oblevel.protocollayer.applicationlayer.ApplicationLayerSportModeItemPacket;
import com.oblevel.protocollayer.applicationlayer.ApplicationLayerSportModePacket;
import com.oblevel.util.DateUtils;
import com.oblevel.watchassistant.R;
import com.oblevel.watchassistant.SportMode;
import com.oblevel.watchassistant.SportModeDao;

import java.util.List;

/**
 * The app's name, and the sport-mode sessions the K9 band reports (SportModeDao, each column
 * holding what the SportMode entity notes).
 */
public class AppInfo {

    public static String getAppName() {
        return DataManager.context.getString(R.string.app_name);
    }

    /**
     * Stores each session of the packet's day once; a session seen again is skipped.
     */
    public static void saveSportModeData(ApplicationLayerSportModePacket packet) {
        SportModeDao dao = DataManager.daoSession.getSportModeDao();
        int year = packet.getYear() + 2000;
        for (ApplicationLayerSportModeItemPacket item : packet.getSportModeItems()) {
            long stored = dao.queryBuilder().where(SportModeDao.Properties.type.eq(year),
                    SportModeDao.Properties.steps.eq(packet.getMonth()),
                    SportModeDao.Properties.distance.eq(packet.getDay()),
                    SportModeDao.Properties.avgPace.eq(item.getStartMin())).count();
            if (stored == 0) {
                dao.insert(new SportMode(null, year, packet.getMonth(), packet.getDay(), item.getMode(),
                        item.getStep(), item.getDistance(), item.getCalories(), item.getStartMin(),
                        item.getSportHour(), item.getSportMin(), item.getSportSeconds()));
            }
        }
    }

    /**
     * The day of the newest session as "M/d", or null before the first.
     */
    public static String getLastSportModeDay() {
        List<SportMode> newest = DataManager.daoSession.getSportModeDao().queryBuilder()
                .orderDesc(SportModeDao.Properties.type, SportModeDao.Properties.steps, SportModeDao.Properties.distance)
                .limit(1).list();
        if (newest.isEmpty()) {
            return null;
        }
        SportMode last = newest.get(0);
        return DateUtils.format("M/d", DateUtils.getDateTimestamp(last.getType(), last.getSteps() - 1, last.getDistance()));
    }
}
