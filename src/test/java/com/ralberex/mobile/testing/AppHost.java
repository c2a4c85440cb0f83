package com.ralberex.mobile.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsService;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.BuildConfig;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.fragment.tracking.RestTimerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import apiserver.ApiServer;

/**
 * The host's part of running the app under Robolectric, done the way Android does it: the API
 * server, the Application with its manifest's providers, bound services, the launcher intent, and
 * the activities the app starts from there (a one-task back stack). Everything else is app code.
 * The test class needs @LazyApplication(ON), so the application is created after the API setting.
 * The device's Google Play services are the stand-ins in stubs/play-services, which
 * src/test/resources/robolectric.properties applies to every test and to the start.
 */
public final class AppHost {
    /** Bound services reached through bindService; Robolectric only connects those it is given. */
    private static final List<Class<? extends Service>> BOUND_SERVICES = List.of(BBcomApiService.class, RestTimerService.class);

    private final Application app;
    private final Deque<ActivityController<? extends Activity>> task = new ArrayDeque<>();
    /** Class names of the activities opened since the last launch, in order. */
    public final List<String> opened = new ArrayList<>();

    private AppHost(Application app) {
        this.app = app;
    }

    /**
     * Starts the API server with its seed data (in place of one a previous test changed, on the
     * same port: app classes keep the URL in statics) and points the app's API setting at it.
     * The running server is kept in the JVM-wide system properties, as each Robolectric sandbox
     * has its own copy of this class.
     */
    public static synchronized String startServer() {
        Object stopPrevious = System.getProperties().get("ralberex.api.server.stop");
        if (stopPrevious instanceof Runnable) {
            ((Runnable) stopPrevious).run();
        }
        String url = System.getProperty("ralberex.api.url");
        ApiServer server = ApiServer.start(url == null ? 0 : Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        System.getProperties().put("ralberex.api.server.stop", (Runnable) server::stop);
        AppHost.server = server;
        url = server.baseUrl();
        System.setProperty("ralberex.api.url", url);
        BuildConfig.API_BASE_URL = url;
        return url;
    }

    /** The server this test started (this sandbox's copy of the class). */
    private static ApiServer server;

    /** The API server's store, which holds what the server took. */
    private static Object store() throws ReflectiveOperationException {
        java.lang.reflect.Field storeField = ApiServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        return storeField.get(server);
    }

    /** The reports the API server took, as text; each report holds its reason as its message. */
    public static String reports() {
        try {
            Object store = store();
            java.lang.reflect.Field reports = store.getClass().getDeclaredField("reports");
            reports.setAccessible(true);
            synchronized (store) {
                return ((java.util.Map<?, ?>) reports.get(store)).values().toString();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The push tokens the API server holds for the member, as /push/register stored them. */
    public static Set<String> pushRegistrations(long userId) {
        try {
            Object store = store();
            java.lang.reflect.Field tokens = store.getClass().getDeclaredField("pushTokens");
            tokens.setAccessible(true);
            synchronized (store) {
                Set<String> held = ((java.util.Map<Long, Set<String>>) tokens.get(store)).get(userId);
                return held == null ? Set.of() : new java.util.LinkedHashSet<>(held);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Server, then a fresh Application with its providers and bound services. */
    public static AppHost start() throws Exception {
        startServer();
        resetSingletons();
        retrofitOnAndroid();
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        // This device has no browser offering Custom Tabs: binding to one fails, as on Android.
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        // As on Android, unbinding does not call the connection's onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        for (Class<? extends Service> cls : BOUND_SERVICES) {
            Intent intent = new Intent(app, cls);
            Service service = Robolectric.buildService(cls, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    intent, new ComponentName(app, cls), service.onBind(intent));
        }
        return new AppHost(app);
    }

    /** Process-wide state that outlives one Robolectric application (one test) in the same JVM. */
    public static void resetSingletons() throws ReflectiveOperationException {
        BBcomApplication.context = null;
        BBcomApplication.setActiveUser(null);
        setStatic(Class.forName("org.greenrobot.eventbus.EventBus"), "defaultInstance", null);
        setStatic(Class.forName("com.squareup.picasso.Picasso"), "singleton", null);
        setStatic(Class.forName("com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient"), "sInstance", null);
        // JobIntentService keeps each service's enqueuer, which holds the JobScheduler of the application it first met.
        java.lang.reflect.Field enqueuers = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        // FileProvider keeps each authority's roots, which lie in the data directories of the application it first met.
        java.lang.reflect.Field fileRoots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        ((java.util.Map<?, ?>) fileRoots.get(null)).clear();
        // The app's other statics, as a new process starts them (helpers holding the first application's files or
        // preferences, flags of the session, the signed-in Facebook account).
        setStatic(Class.forName("com.ralberex.mobile.data.dao.NewProgramsDatabase"), "mNewProgramsDatabase", null);
        setStatic(Class.forName("com.ralberex.utils.SignupUtils"), "inatance", null);
        setStatic(Class.forName("com.ralberex.mobile.strategy.tracking.SetControllerFactory"), "instance", null);
        setStatic(BBcomApplication.class, "userPrefsDao", null);
        setStatic(BBcomApplication.class, "allowPerformanceSharing", true);
        setStatic(BBcomApplication.class, "userHasDismissedIncompleteLogPrompt", false);
        BBcomApplication.currentActivity = null;
        BBcomApplication.setFeedType("FRIEND_FEED");
        BBcomApplication.setNotificationsRollupCount(0);
        com.ralberex.mobile.fragment.signup.SimpleSignUpFragment.mFacebookLoginResult = null;
        com.facebook.AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Retrofit picks its platform once, by the VM's name: on Android ("Dalvik") it hands call
     * results to the main thread, as the app's callbacks expect; elsewhere to OkHttp's threads.
     */
    private static void retrofitOnAndroid() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private static void setStatic(Class<?> cls, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    public Application application() {
        return app;
    }

    /** Starts the launcher activity and follows the app until it settles on a screen. */
    public Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        opened.clear();
        open(launch);
        return settle();
    }

    /** The activity on top of the task, or null. */
    public Activity top() {
        return task.isEmpty() ? null : task.peek().get();
    }

    /**
     * Runs the main looper (advancing its clock with real time) while background work finishes,
     * following the activities the app starts or finishes, until condition holds or timeout.
     */
    public Activity runUntil(Predicate<Activity> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.test(top())) {
                return top();
            }
        }
        throw new AssertionError("timed out; top activity: " + top() + "\n" + describe(top()));
    }

    /**
     * Runs until, for two seconds, nothing has changed screens and the API server and the app's background
     * threads have had nothing to do (at most thirty seconds): the app has answered what was done so far.
     */
    public Activity settle() {
        long end = System.currentTimeMillis() + 30_000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - Math.max(quietSince, busySince()) < 2_000) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            }
        }
        return top();
    }

    private long lastDone = -1;
    private long lastWorkSeen;

    /** When the API server or the app's background threads (AsyncTask's and loaders', the API service's) were last busy. */
    private long busySince() {
        List<java.util.concurrent.ThreadPoolExecutor> pools = new ArrayList<>();
        try {
            java.lang.reflect.Field http = ApiServer.class.getDeclaredField("http");
            http.setAccessible(true);
            pools.add((java.util.concurrent.ThreadPoolExecutor) ((com.sun.net.httpserver.HttpServer) http.get(server)).getExecutor());
            java.lang.reflect.Field api = BBcomApiService.class.getDeclaredField("EXECUTOR");
            api.setAccessible(true);
            pools.add((java.util.concurrent.ThreadPoolExecutor) api.get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        pools.add((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        long done = 0;
        boolean busy = false;
        for (java.util.concurrent.ThreadPoolExecutor pool : pools) {
            done += pool.getCompletedTaskCount();
            busy |= pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
        }
        if (busy || done != lastDone) {
            lastDone = done;
            lastWorkSeen = System.currentTimeMillis();
        }
        return lastWorkSeen;
    }

    /** One turn: idle the main looper, then follow started and finished activities. */
    private boolean step() {
        // The messages due in the next 50 ms, as idleFor runs them, but at most 500: on a device time passes while
        // messages run, so a runnable that re-posts itself at once until the clock reaches its end (an animation)
        // ends; here the clock moves on with the step instead of standing still forever.
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = android.os.SystemClock.uptimeMillis() + 50;
        int budget = 500;
        for (Duration next; budget > 0 && !(next = main.getNextScheduledTaskTime()).isZero() && next.toMillis() <= end; budget--) {
            main.runOneTask();
        }
        if (budget > 0) {
            main.idle(); // the idle handlers
        }
        android.os.SystemClock.setCurrentTimeMillis(Math.max(end, android.os.SystemClock.uptimeMillis()));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        boolean changed = false;
        // Robolectric hands the started activities back last first; Android opens them in the order they were started.
        Deque<Intent> started = new ArrayDeque<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.push(next);
        }
        for (Intent next : started) {
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                open(next);
                changed = true;
            }
        }
        for (Iterator<ActivityController<? extends Activity>> it = task.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                boolean wasTop = controller == task.peek();
                (wasTop ? controller.pause() : controller).stop().destroy();
                it.remove();
                if (wasTop && !task.isEmpty()) {
                    task.peek().restart();
                    deliverResult(controller.get(), task.peek().get());
                    task.peek().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    /**
     * As Android does for an activity started for a result (request code >= 0): the finished
     * activity's result goes to the activity under it, before that one resumes.
     */
    private static void deliverResult(Activity finished, Activity caller) {
        int requestCode;
        try {
            Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
            java.lang.reflect.Method find = ShadowInstrumentation.class.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            find.setAccessible(true);
            Object target = find.invoke(instrumentation, finished.getIntent());
            java.lang.reflect.Field code = target.getClass().getDeclaredField("requestCode");
            code.setAccessible(true);
            requestCode = code.getInt(target);
        } catch (ReflectiveOperationException notStartedByTheApp) {
            return; // the launcher's intent: no one to hand a result to
        }
        if (requestCode >= 0) {
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
    }

    /** The user leaves the app: every activity of the task is closed; the process and its data stay. */
    public void closeTask() {
        if (!task.isEmpty()) {
            task.pop().pause().stop().destroy();
        }
        while (!task.isEmpty()) {
            task.pop().destroy();
        }
    }

    private void open(Intent intent) {
        opened.add(intent.getComponent().getClassName());
        ActivityController<? extends Activity> previous = task.peek();
        if (previous != null) {
            previous.pause();
        }
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!task.isEmpty()) {
                task.pop().stop().destroy();
            }
        } else if (previous != null && previous.get().isFinishing()) {
            task.pop().stop().destroy();
        } else if (previous != null) {
            previous.stop();
        }
        task.push(controller);
    }

    /** The activity's class and the texts shown in its window, one a line. */
    public static String describe(Activity activity) {
        if (activity == null) {
            return "(no activity)";
        }
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            out.append("  ").append(text).append('\n');
        }
        return out.toString();
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text != null && text.length() > 0 && !(view instanceof EditText)) {
                texts.add(text.toString());
            } else if (view instanceof EditText && textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "] " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity activity, File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = png.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
