package net.belnora.merchant;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the tests and the start command: starts the backend stand-in, grants
 * what a user would grant, launches activities the app starts and runs the main looper.
 */
public class AppHost {

    public final List<Activity> screens = new ArrayList<>();
    /** Started intents that name no activity of this app (dial, market, installer...). */
    public final List<Intent> others = new ArrayList<>();

    public AppHost() {
        // The app's event bus, thread pool and Glide (with its disk cache in the first test's folder)
        // outlive Robolectric's per-test application: screens of an earlier test would still get
        // the events, and its downloads wait there for a main looper that no longer runs (on a
        // device it always runs). Start them afresh, as a new process would.
        try {
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field pool = net.belnora.merchant.manager.ThreadManager.class.getDeclaredField("instance");
            pool.setAccessible(true);
            pool.set(null, null);
            java.lang.reflect.Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
            java.lang.reflect.Field manager = com.bumptech.glide.manager.RequestManagerRetriever.class.getDeclaredField("applicationManager");
            manager.setAccessible(true);
            manager.set(com.bumptech.glide.manager.RequestManagerRetriever.get(), null);
            java.lang.reflect.Field diskCache = com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.class.getDeclaredField("wrapper");
            diskCache.setAccessible(true);
            diskCache.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // SPUtil holds its preferences statically: what an earlier test stored would outlive it
        net.belnora.merchant.utils.SPUtil.clear();
        server.StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the app for the seeded merchant who logged in on this device before: the start's
     * auto-login takes it to the dashboard.
     */
    public net.belnora.merchant.ui.activity.MainNewActivity signedIn() {
        net.belnora.merchant.utils.SPUtil.putString("mobile", server.StubServer.MOBILE);
        launch();
        return waitFor(net.belnora.merchant.ui.activity.MainNewActivity.class, 20000);
    }

    /** Opens the manifest's launcher activity, as the device's launcher would. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            screens.add(controller.get());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the main looper run for the given time of the app's clock (real time passes too, so
     * that the network threads answer), starting each activity the app asks for.
     */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    others.add(next);
                } else {
                    start(next);
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Runs until an activity of the given class is up, or the time is over. */
    public <T extends Activity> T waitFor(Class<T> type, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            for (Activity a : screens) {
                if (type.isInstance(a) && !a.isFinishing()) {
                    return type.cast(a);
                }
            }
            run(100);
        }
        throw new AssertionError(type.getSimpleName() + " did not come up; screens: " + screens);
    }

    public Activity current() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /** The texts a person sees on the screen's view tree. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
