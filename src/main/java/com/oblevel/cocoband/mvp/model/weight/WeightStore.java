/*
 * Persists weight samples through the shared DataManager.daoSession's weight DAO, scoping every
 * read and every delete to the uid from DeviceSettings2. Inserts replace rows by key, loads return
 * samples oldest first, and deletes remove by date.
 */
package com.oblevel.cocoband.mvp.model.weight;

import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.watchassistant.DBWeightDao;
import com.oblevel.watchassistant.HealthSample;

import java.util.Collections;
import java.util.List;

class WeightStore {

    static void save(HealthSample healthSample) {

        if (healthSample == null) {
            // A null sample is rejected with an explicit exception rather than being passed to the
            // DAO.
            throw new NullPointerException("the weight is null");
        }

        DataManager.daoSession.getDBWeightDao().insertOrReplace(healthSample);
    }

    static void saveAll(List<HealthSample> weightList) {

        // An empty list returns without a DAO call, but a null list throws from isEmpty.
        if (weightList.isEmpty()) {
            return;
        }

        DataManager.daoSession.getDBWeightDao().insertOrReplaceInTx(weightList);
    }

    static List<HealthSample> loadAll() {
        return DataManager.daoSession.getDBWeightDao().queryBuilder()
                .where(DBWeightDao.Properties.uid.eq(DeviceSettings2.getUid()))
                .orderAsc(DBWeightDao.Properties.date)
                .build()
                .list();
    }

    static void delete(HealthSample healthSample) {

        // Samples with date 0 are ignored and nothing is deleted for them.
        if (healthSample == null || healthSample.getDate() == 0) {

            return;
        }

        // Matches on uid and date only, so every stored sample sharing that date is deleted, not
        // just the one passed in.
        List<HealthSample> healthSamples = DataManager.daoSession.getDBWeightDao().queryBuilder()
                .where(DBWeightDao.Properties.uid.eq(DeviceSettings2.getUid())
                        , DBWeightDao.Properties.date.eq(healthSample.getDate()))
                .build()
                .list();

        if (!healthSamples.isEmpty()) {
            DataManager.daoSession.getDBWeightDao().deleteInTx(healthSamples);
        }
    }


    static List<HealthSample> loadRecent() {
        // Descending order plus limit 7 picks the seven newest samples. For dates 1..10, this
        // returns 10..4, and the reversal below gives 4..10.
        List<HealthSample> healths = DataManager.daoSession.getDBWeightDao().queryBuilder()
                .where(DBWeightDao.Properties.uid.eq(DeviceSettings2.getUid()))
                .limit(7)
                .orderDesc(DBWeightDao.Properties.date)
                .build()
                .list();
        Collections.reverse(healths);
        return healths;
    }
}
