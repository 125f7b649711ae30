/*
 * Opens the greenDAO database under the app's name in Robolectric and checks two reads: a user's
 * newest weight samples through DBWeightDao, and a DeviceProfile found by uid through AccountDao.
 * A helper and session are opened before each test, and the helper is closed after it.
 */
package com.oblevel.watchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchDatabaseTest {

    private WatchDaoMaster.UpgradeOpenHelper helper;
    private DaoSession session;

    @Before
    public void openLikeApp() {
        helper = new WatchDaoMaster.UpgradeOpenHelper(RuntimeEnvironment.getApplication(), "assistant_db", null);
        // getWritableDatabase creates the tables through the helper, and the session's DAOs all
        // work on that connection.
        session = new WatchDaoMaster(helper.getWritableDatabase()).newSession();
    }

    @After
    public void close() {
        helper.close();
    }

    /** WeightStore.loadRecent: the current uid's seven newest samples, newest first from the query. */
    @Test
    public void recentWeightsAreTheUsersNewestSeven() {
        DBWeightDao dao = session.getDBWeightDao();
        for (int day = 1; day <= 9; day++) {
            dao.insert(new HealthSample(null, "u1", day * 86400L, 60f + day, 20f));
            // Rows of a second uid, each one second newer on the same day, would enter the result
            // if the uid filter were dropped.
            dao.insert(new HealthSample(null, "u2", day * 86400L + 1, 90f, 30f));
        }

        // The order of the builder calls does not matter here: the query sorts by date, newest
        // first, before the limit of seven applies.
        List<HealthSample> recent = dao.queryBuilder()
                .where(DBWeightDao.Properties.uid.eq("u1"))
                .limit(7)
                .orderDesc(DBWeightDao.Properties.date)
                .build()
                .list();

        assertEquals(7, recent.size());
        assertEquals(9 * 86400L, recent.get(0).getDate());
        // The nine days descend from 9 to 3, the seventh newest, and 69 is 60 + 9 from the newest
        // row.
        assertEquals(3 * 86400L, recent.get(6).getDate());
        assertEquals(69f, recent.get(0).getWeight(), 0f);
        assertEquals("u1", recent.get(6).getUid());
    }

    /** The profile the band controllers read back: unset numbers stay null so their defaults apply. */
    @Test
    public void profileFoundByUidKeepsItsValuesAndNulls() {
        DeviceProfile profile = new DeviceProfile();
        profile.setUid("u1");
        profile.setToken("t0k");
        profile.setGender("Male");
        profile.setWeight(72.5);
        profile.setStepTarget(8000);
        profile.setWeightTarget(70.0);
        session.getAccountDao().insert(profile);
        // detachAll empties the DAO's identity scope, so the query below reads the row back from
        // the database instead of returning the inserted object.
        session.getAccountDao().detachAll();

        DeviceProfile read = session.getAccountDao().queryBuilder()
                .where(AccountDao.Properties.uid.eq("u1")).unique();

        assertEquals("t0k", read.getToken());
        assertEquals("Male", read.getGender());
        assertEquals(72.5, read.getWeight(), 0);
        assertEquals(Integer.valueOf(8000), read.getStepTarget());
        assertEquals(70.0, read.getWeightTarget(), 0);
        // Height and sleep target were never set, so they come back null rather than 0.
        assertNull(read.getHeight());
        assertNull(read.getSleepTarget());
    }
}
