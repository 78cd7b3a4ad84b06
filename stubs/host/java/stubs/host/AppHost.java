/*
 * Stand-in for the device around the app (Robolectric is the host): it does what Android itself
 * does and Robolectric leaves to its caller, and no more. It grants the manifest's permissions,
 * answers the app's permission requests, creates the activities and services the app starts, runs
 * the main looper, and starts the school-server stand-in with the app's server settings pointed at
 * it, as a user would in ConfigActivity. Used by the start (AppStart) and by the tests.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calreria.health.dao.DatabaseUtils;
import com.calreria.health.utils.ServerUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.SchoolServer;

public class AppHost {
    public final Application app;
    public final SchoolServer server;
    private boolean down;
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<ActivityController<? extends Activity>> stopped = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Boots the app as a device would: permissions granted first, then the real MyApplication. */
    public static AppHost boot() throws Exception {
        grantManifestPermissions();
        return new AppHost(RuntimeEnvironment.getApplication());
    }

    private AppHost(Application app) throws Exception {
        this.app = app;
        server = SchoolServer.start();
        DatabaseUtils.HealthDbUtils().dropDb(); // a fresh install: xUtils keeps its database open across boots
        ServerUtils.setIpAddress(app, "127.0.0.1");
        ServerUtils.setPort(app, String.valueOf(server.getPort()));
        settle();
    }

    /** Runs with the application not yet created (the tests' and the start's @LazyApplication). */
    private static void grantManifestPermissions() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        List<String> permissions = new ArrayList<>();
        Matcher m = Pattern.compile("uses-permission android:name=\"([^\"]+)\"").matcher(manifest);
        while (m.find()) {
            permissions.add(m.group(1));
        }
        Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        Method grant = instrumentation.getClass().getDeclaredMethod("grantPermissions", String[].class);
        grant.setAccessible(true);
        grant.invoke(instrumentation, (Object) permissions.toArray(new String[0]));
    }

    /** Launches the launcher activity, as tapping the app's icon does. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
        return current();
    }

    /** Lets the given time pass on the main looper, doing the host's part as it goes. */
    public void pass(Duration time) {
        for (long left = time.toMillis(); left > 0; left -= 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
            settle();
        }
    }

    /** Waits (real time, for server replies and the app's timer threads) until the condition holds; the main looper's clock follows real time, as a device has one clock. */
    public boolean await(BooleanSupplier condition, long millis) {
        long last = System.currentTimeMillis();
        long end = last + millis;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }

    /** The host's part: starts what the app asked for, answers permission requests, closes finished screens. */
    public void settle() {
        boolean busy = true;
        while (busy) {
            busy = false;
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null) {
                startService(next);
                busy = true;
            }
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                startActivity(started);
                busy = true;
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
                Activity activity = controller.get();
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request != null && answered.add(request) && !activity.isFinishing()) {
                    int[] results = new int[request.requestedPermissions.length];
                    for (int i = 0; i < results.length; i++) {
                        results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
                    }
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                    busy = true;
                }
                if (activity.isFinishing() && !activity.isDestroyed()) {
                    controller.pause().stop().destroy();
                    activities.remove(controller);
                    busy = true;
                }
            }
            for (ActivityController<? extends Activity> controller : activities) {
                // the screen under a finished one comes back to the front
                if (controller.get() == current() && stopped.remove(controller)) {
                    controller.restart().resume();
                    busy = true;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        ComponentName component = intent.getComponent();
        ServiceController<? extends Service> controller = services.get(component.getClassName());
        try {
            if (controller == null) {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
                controller = Robolectric.buildService(type, intent).create();
                services.put(component.getClassName(), controller);
            }
            controller.withIntent(intent).startCommand(0, services.size());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) {
        ComponentName component = intent.resolveActivity(app.getPackageManager());
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("AppHost: not an app screen, left to the system: " + intent);
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            Activity top = current();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            if (top != null && !top.isFinishing()) {
                for (ActivityController<? extends Activity> c : activities) {
                    if (c.get() == top) {
                        c.pause().stop();
                        stopped.add(c);
                    }
                }
            }
            activities.add(controller);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen now shown: the last started activity that is not finishing. */
    public Activity current() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** A tap on a view, as a person taps: xUtils drops a click within 300 ms (real time) of the last. */
    public void tap(View view) {
        await(() -> false, 310);
        view.performClick();
        settle();
    }

    /** Goes back from the screen shown, as the back key does. */
    public void back() {
        current().onBackPressed();
        settle();
    }

    /** The service the app started, once the host has created it. */
    public Service service(Class<? extends Service> type) {
        ServiceController<? extends Service> controller = services.get(type.getName());
        return controller == null ? null : controller.get();
    }

    /** The visible texts of a view tree, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** Closes the screens left open (their timers stop), stops the server stand-in and the services; once. */
    public void shutdown() {
        if (down) {
            return;
        }
        down = true;
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            if (!stopped.contains(controller)) {
                controller.pause().stop();
            }
            controller.destroy();
        }
        for (ServiceController<? extends Service> controller : services.values()) {
            controller.destroy();
        }
        server.stop();
    }
}
