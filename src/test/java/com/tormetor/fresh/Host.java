package com.tormetor.fresh;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormetor.fresh.app.App;
import com.tormetor.fresh.appstart.WelcomeActivity;
import com.tormetor.fresh.server.ShopServer;
import com.tormetor.fresh.ui.main.MainActivity;
import com.tormetor.fresh.ui.main.login.LoginFragment;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.helper.UiCoreHelper;
import com.whr.lib.baseui.utils.FragmentUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part of starting the app, as a phone would: the shop server's stand-in, the
 * permissions the app asks for, a device position, then the launcher activity and every activity
 * it starts in turn.
 */
public final class Host {
    /** Inside the delivery area of the stand-in's store s1 only. */
    public static final double LAT = 30.2800, LON = 120.1350;

    /**
     * These are granted only when prepare is called with true.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.WAKE_LOCK, Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    public static ShopServer server;
    /**
     * Every activity built through Host, in the order it was built. prepare clears it.
     */
    public static final List<Activity> started = new ArrayList<>();

    private Host() {
    }

    /** A fresh server, no EventBus subscribers or login left from an earlier run, the permissions and a position. */
    public static ShopServer prepare(boolean grant) throws Exception {
        server = ShopServer.start();
        // Clears EventBus's default instance, so the next getDefault creates a new bus and
        // activities from an earlier test receive no events.
        java.lang.reflect.Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
        UiCoreHelper.getProxy().login(false);
        Application app = RuntimeEnvironment.getApplication();
        if (grant) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LON);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        started.clear();
        return server;
    }

    /** Launches WelcomeActivity and follows the activities it starts until one stops starting others. */
    public static Activity launch() {
        Activity current = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        started.add(current);
        // Each new activity resets the count. The loop stops once MainActivity has started nothing
        // for 41 rounds of 50 ms, or after 600 rounds.
        for (int i = 0; i < 600; i++) {
            idle(50);
            // Activities started through the application context show up on the application, not
            // on the activity.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                current = start(next);
                i = 0;
            } else if (current.getClass().getSimpleName().equals("MainActivity") && i > 40) {
                break;
            }
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            started.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app as a returning user finds it: store s1 already picked at an earlier start, MainActivity open on its home tab. */
    public static MainActivity main() throws Exception {
        prepare(true);
        // Saved before MainActivity is built, so it opens on store s1 and not on a store picker.
        App.saveString("storeId", "s1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        started.add(main);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("限时抢购"));
        return main;
    }

    /** Logs in on the app's login screen with the code the server's SMS stand-in made for the mobile. */
    public static void login(Activity activity, String mobile) {
        // The login screen is added as a fragment on the given activity rather than started as an
        // activity.
        FragmentUtils.addFragment(((BaseActivity) activity).getSupportFragmentManager(), new LoginFragment(), BaseActivity.FCID);
        idle(100);
        View root = activity.getWindow().getDecorView();
        type(root, R.id.edt_mobile, mobile);
        click(root, R.id.tv_send_code);
        waitFor(() -> server.smsCode(mobile) != null);
        type(root, R.id.edt_msgcode, server.smsCode(mobile));
        click(root, R.id.iv_read);
        click(root, R.id.lbtn_login);
        waitFor(() -> App.getBoolean("isLogin", false));
        // Gives work that follows login a second of clock time before the caller goes on.
        idle(1000);
    }

    /** Answers the picture picker that the activity's screen opens with a file the user has; returns its bytes. */
    public static byte[] pickPicture(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Only a GET_CONTENT intent counts. Any other result request fails here.
        if (picker == null || !Intent.ACTION_GET_CONTENT.equals(picker.intent.getAction())) {
            throw new AssertionError("no picture picker started");
        }
        // The nanoTime makes the bytes of each call differ, so uploads can be told apart.
        byte[] bytes = ("picture " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        File file = File.createTempFile("picture", ".jpg", activity.getCacheDir());
        Files.write(file.toPath(), bytes);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle(50);
        return bytes;
    }

    /** The bytes the server's bucket keeps at this url, or null. */
    public static byte[] uploaded(String url) {
        String bucket = server.baseUrl() + "oss/";
        // Null for a null url or for a url outside the server's oss/ prefix.
        return url != null && url.startsWith(bucket) ? server.uploaded(url.substring(bucket.length())) : null;
    }

    /** The shown view with this id that was added last (the screen on top). */
    @SuppressWarnings("unchecked")
    public static <V extends View> V find(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        // The last match in depth-first order is the one added last, so a dialog or fragment on
        // top wins over the screen underneath.
        return found.isEmpty() ? null : (V) found.get(found.size() - 1);
    }

    private static void collect(View v, int id, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, found);
            }
        }
    }

    public static void click(View root, int id) {
        View v = find(root, id);
        if (v == null) {
            throw new AssertionError("no shown view " + root.getResources().getResourceEntryName(id));
        }
        v.performClick();
        idle(50);
    }

    public static void type(View root, int id, String text) {
        TextView v = find(root, id);
        // No null check, so a missing view throws a NullPointerException.
        v.setText(text);
        idle(50);
    }

    /** Lets the server's answers and the app's delayed work run: real time for the network, clock time for the looper. */
    public static void idle(long millis) {
        // First runs what is already due, then sleeps in real time so network answers can reach
        // the looper, then moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Up to 10 s of real time (the server's answers), the app's clock moving 20 ms a step. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // Stops only after at least 250 steps and at least 10 s of real time have passed,
        // whichever comes later.
        for (int i = 0; i < 250 || System.currentTimeMillis() < end; i++) {
            idle(20);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The shown texts of a view tree, depth first, one line each. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        // Empty texts are left out, so no blank lines appear.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
