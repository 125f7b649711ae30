/*
 * Exercises registration, login, profile and target changes, step upload and download, ranking and
 * likes through the presenters, ServerApi and ModelFacade, against a ServerStub whose URL is set
 * with ServerAddress. start gives each test a new database for DataManager, device type 4, a new
 * server and the Events subscriber, and stop undoes them. Views are dynamic proxies that log each
 * call as text into calls. Results show up either as those logged calls or as HandleEvent and
 * RankEntry posts gathered in events, so each check waits through await, which polls the main
 * looper.
 */
package com.oblevel.cocoband.mvp.model.remote.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.oblevel.cocoband.common.holder.RankEntry;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.request.UploadDataInfo;
import com.oblevel.cocoband.mvp.model.entity.response.RegisterResult;
import com.oblevel.cocoband.mvp.model.entity.response.UpdateAccountResponse;
import com.oblevel.cocoband.mvp.model.entity.response.UpdateTargetResponse;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.presenter.LeaderBoardPresenter;
import com.oblevel.cocoband.mvp.presenter.LoginPresenter;
import com.oblevel.cocoband.mvp.presenter.RegisterPresenter;
import com.oblevel.cocoband.mvp.view.RankView;
import com.oblevel.cocoband.mvp.view.SettingsView;
import com.oblevel.cocoband.mvp.view.WatchSettingsView;
import com.oblevel.common.net.ServerAddress;
import com.oblevel.serverstub.ServerStub;
import com.oblevel.util.DateUtils;
import com.oblevel.watchassistant.DeviceProfile;
import com.oblevel.watchassistant.WatchDaoMaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The account server calls as the presenters and services make them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    private ServerStub server;
    private WatchDaoMaster.UpgradeOpenHelper helper;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final Events events = new Events();

    public static class Events {
        /**
         * This list is not synchronized; tag() copies it before iterating.
         */
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(HandleEvent event) {
            got.add(event);
        }

        /**
         * A second handler, so that the RankEntry which likeRank posts is collected too; EventBus
         * picks the handler by event type.
         */
        @Subscribe
        public void on(RankEntry entry) {
            got.add(entry);
        }
    }

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The helper is kept so stop can close the database after each test.
        helper = new WatchDaoMaster.UpgradeOpenHelper(app, "assistant_db", null);
        DataManager.init(app, new WatchDaoMaster(helper.getWritableDatabase()).newSession());
        DeviceSettings2.setDeviceType(4);
        server = ServerStub.start(0);
        // The address is set before any presenter or ServerApi call, so every request in the test
        // goes to this server.
        ServerAddress.set(app, server.url());
        EventBus.getDefault().register(events);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(events);
        server.stop();
        helper.close();
    }

    /** A view that writes each call down as name + arguments, e.g. "showTitleRes[1003]". */
    private <V> V view(Class<V> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Arguments are formatted with Arrays.toString, so setEnabled(true) logs
            // "setEnabled[true]" and a call with no arguments logs just its name. Returning null
            // only works for void or object return types; a primitive return type would throw.
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // The limit is 10 s of wall-clock time. The loop drains the main looper, then sleeps 10
        // ms, and the final assertTrue checks once more so that a timeout fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private void awaitCall(String call) throws Exception {
        await(() -> calls.contains(call));
    }

    private HandleEvent awaitTag(int tag) throws Exception {
        await(() -> tag(tag) != null);
        // The earliest event with the tag is returned, even if later events carry the same tag.
        return tag(tag);
    }

    private HandleEvent tag(int tag) {
        for (Object o : new ArrayList<>(events.got)) {
            if (o instanceof HandleEvent && ((HandleEvent) o).getTag() == tag) {
                return (HandleEvent) o;
            }
        }
        return null;
    }

    /**
     * The whole server log is scanned and the last match is kept, so the newest code wins; the
     * result is null if no code was logged.
     */
    private String lastCode() {
        String code = null;
        for (String line : server.log()) {
            Matcher m = Pattern.compile("verification code is (\\d+)").matcher(line);
            code = m.find() ? m.group(1) : code;
        }
        return code;
    }

    @Test
    public void registerLogInAndChangeTheProfile() throws Exception {
        RegisterPresenter register = new RegisterPresenter();
        register.attachView(view(WatchSettingsView.class));
        register.sendVerificationCode("13800000001");
        // Once hideProgress is logged the code request has finished, so lastCode can find the code
        // the server logged.
        awaitCall("hideProgress");
        register.registerWithCode("13800000001", lastCode(), "pw1");
        awaitCall("showProgress");
        register.start();
        DeviceProfile saved = DataManager.getInstance().getLocalAccount();
        assertEquals("13800000001", saved.getTitle());
        assertNotNull(saved.getToken());

        LoginPresenter login = new LoginPresenter();
        login.attachView(view(SettingsView.class));
        login.login("13800000001", "wrong");
        // A wrong password must make the view show title resource 1003.
        awaitCall("showTitleRes[1003]");
        login.login("13800000001", "pw1");
        awaitCall("setEnabled[true]"); // signed in, the profile lacks height, weight and birthday

        ServerApi.getInstance().updateNickname("Ann");
        UpdateAccountResponse changed = (UpdateAccountResponse) awaitTag(129).getObject();
        assertEquals("Ann", changed.getPayload().getUser().getPersonalInfo().getNickname());
        ModelFacade.getInstance().updateTargets(12000, 420, 60);
        assertEquals(0, ((UpdateTargetResponse) awaitTag(127).getObject()).getCode());
        // Clearing calls means the await below needs a new setEnabled[true] from this login, not
        // the earlier one.
        calls.clear();
        login.login("13800000001", "pw1");
        awaitCall("setEnabled[true]");
        // After the new login, the local account must carry the nickname and the 420 sleep target
        // sent above.
        assertEquals("Ann", DataManager.getInstance().getLocalAccount().getNickname());
        assertEquals(Integer.valueOf(420), DataManager.getInstance().getLocalAccount().getSleepTarget());

        // no server: the failure tag carries the message
        ServerStub gone = ServerStub.start(0);
        gone.stop();
        ServerAddress.set(RuntimeEnvironment.getApplication(), gone.url());
        login.login("13800000001", "pw1");
        // The wait ends on a showTitle call with a non-null argument, meaning the failure message
        // reached the view.
        await(() -> calls.stream().anyMatch(c -> c.startsWith("showTitle[") && !c.equals("showTitle[null]")));
        login.start();
    }

    /** Registers an e-mail account and makes it the signed-in one, as RegisterPresenter does. */
    private String signUp(String email) throws Exception {
        // Clearing events makes awaitTag(121) return this registration's result rather than an
        // earlier user's.
        events.got.clear();
        ServerApi.getInstance().registerWithPassword(email, "pw");
        RegisterResult result = (RegisterResult) awaitTag(121).getObject();
        DeviceProfile profile = new DeviceProfile();
        profile.setTitle(email);
        profile.setUid(result.getPayload().getUid());
        profile.setToken(result.getPayload().getToken());
        // The uid and profile are stored, so the calls that follow are made as this user; a second
        // signUp switches the account.
        ModelFacade.getInstance().setUid(profile.getUid());
        ModelFacade.getInstance().saveUserInfo(profile);
        return profile.getUid();
    }

    private void uploadToday(int steps) throws Exception {
        UploadDataInfo info = new UploadDataInfo();
        UploadDataInfo.SportBean sport = new UploadDataInfo.SportBean();
        sport.setDate((int) DateUtils.getTodayTimestamp());
        sport.setStepCount(steps);
        sport.setDistance(3.5);
        info.setSport(sport);
        ServerApi.getInstance().uploadData(info);
        // The tag 151 event must carry today's timestamp, the same date that was uploaded.
        assertEquals(DateUtils.getTodayTimestamp(), awaitTag(151).getObject());
    }

    @Test
    public void uploadDownloadAndRank() throws Exception {
        String bob = signUp("bob@example.com");
        // Bob uploads 9000 steps first, then Ann signs up and uploads 5000, which leaves Ann
        // signed in.
        uploadToday(9000);
        String ann = signUp("ann@example.com");
        uploadToday(5000);

        ServerApi.getInstance().downloadStepData();
        await(() -> DataManager.getInstance().getHistoryData(DateUtils.getTodayTimestamp()) != null);
        // The download must give the signed-in user's day: Ann's 5000 steps and 3.5 distance, not
        // Bob's 9000.
        assertEquals(5000, DataManager.getInstance().getHistoryData(DateUtils.getTodayTimestamp()).getStep());
        assertEquals(3.5f, DataManager.getInstance().getHistoryData(DateUtils.getTodayTimestamp()).getDistance(), 0.01f);

        LeaderBoardPresenter board = new LeaderBoardPresenter();
        board.attachView(view(RankView.class));
        board.loadRank();
        await(() -> calls.size() >= 2); // progress, then the ranking
        board.start();
        List<?> rank = LeaderBoardPresenter.rankList;
        assertEquals(3, rank.size()); // the own entry heads the ranking it is also in
        // Ann's own entry comes first, with an objectId that starts with her uid and a dash; index
        // 1 is Bob's 9000-step day.
        assertTrue(LeaderBoardPresenter.rankList.get(0).objectId.startsWith(ann + "-"));
        assertEquals(9000, LeaderBoardPresenter.rankList.get(1).step);

        RankEntry entry = new RankEntry();
        entry.todayRank = LeaderBoardPresenter.rankList.get(1);
        entry.rank = 1;
        // Ann, still signed in, likes Bob's entry. The wait ends once an equal RankEntry is
        // posted, and its likes must then hold only Ann's uid.
        ServerApi.getInstance().likeRank(entry);
        await(() -> events.got.contains(entry));
        assertEquals(Collections.singletonList(ann), entry.todayRank.likes);
        assertTrue(entry.todayRank.objectId.startsWith(bob + "-"));
    }
}
