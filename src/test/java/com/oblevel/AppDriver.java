package com.oblevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.oblevel.common.net.ServerAddress;
import com.oblevel.cocoband.guide.SplashActivity;
import com.oblevel.serverstub.ServerStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives the app under Robolectric as a user would: starts the launcher activity with the server
 * stand-in beside it, taps and types, and follows the activities the app starts.
 */
public class AppDriver {
    public final ServerStub server;
    /**
     * Every activity opened, kept so close can destroy them in the order they were opened.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    public Activity activity;

    public AppDriver() throws IOException {
        // Port 0 lets the system choose a free port. The app is pointed at server.url() before any
        // activity starts.
        server = ServerStub.start(0);
        ServerAddress.set(RuntimeEnvironment.getApplication(), server.url());
    }

    /** Starts the app from its launcher activity. */
    public AppDriver launch() {
        return open(SplashActivity.class, null);
    }

    private AppDriver open(Class<? extends Activity> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views are
        // laid out before idle runs posted work.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        activity = controller.get();
        idle();
        return this;
    }

    /** Opens the activity this one started, if any; returns its class or null. */
    public Class<?> follow() throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Skips started intents that name no component, or that name a class which is not an
        // activity (a service, for one), since neither can be built as an activity.
        while (next != null && (next.getComponent() == null
                || !Activity.class.isAssignableFrom(Class.forName(next.getComponent().getClassName())))) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        open(type, next);
        return type;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server replies come on other threads). */
    public <T> T await(Callable<T> condition) throws Exception {
        // 15 s limit, polled every 20 ms. The main looper is idled before each check so replies
        // posted to the main thread are delivered.
        long end = System.currentTimeMillis() + 15000;
        T value = null;
        while (System.currentTimeMillis() < end) {
            idle();
            value = condition.call();
            // Both null and false count as "not yet". Any other value, true included, ends the
            // wait and is returned.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting; screen: " + screen());
    }

    /** The fragment on top of the activity's content. */
    public Fragment screen() {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // Walks from the last added fragment backwards, so the topmost visible fragment wins. Null
        // entries are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null && fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    public <F> F awaitScreen(final Class<F> type) throws Exception {
        return type.cast(await(() -> type.isInstance(screen()) ? screen() : null));
    }

    public View view(int id) {
        // Looks in the top fragment first. If the view is not there, it falls back to the whole
        // activity, which also finds views outside the fragment.
        return screen() != null && screen().getView().findViewById(id) != null
                ? screen().getView().findViewById(id) : activity.findViewById(id);
    }

    public void tap(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * Sets the text without idling. Text watchers run synchronously anyway, and the next tap
     * idles.
     */
    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** The verification code the server stand-in "sent" to the phone (from its log). */
    public String codeSentTo(final String phone) throws Exception {
        // Takes the last space-separated word of the first log line that mentions both the phone
        // and the phrase. For example, "... verification code is 123456" gives "123456".
        return await(() -> {
            for (String line : server.log()) {
                if (line.contains(phone) && line.contains("verification code is ")) {
                    return line.substring(line.lastIndexOf(' ') + 1);
                }
            }
            return null;
        });
    }

    /** Registers an e-mail account on the server stand-in, as another phone would have. */
    public void register(String email, String password) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/api/account/register").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            // The JSON is built by concatenation, so email and password must not contain quotes or
            // backslashes.
            out.write(("{\"account\":\"" + email + "\",\"password\":\"" + password + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response waits for the server to answer. getInputStream throws IOException
        // on an error status, so a failed registration fails the run.
        http.getInputStream().close();
    }

    /** Closes the activities (their screens let go of their presenters) and the server. */
    public void close() {
        for (ActivityController<?> controller : controllers) {
            try {
                // Each controller is torn down in its own try block, so one activity the app
                // already finished does not stop the rest or the server from closing.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        server.stop();
    }
}
