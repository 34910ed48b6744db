package prisavio.sms.app;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackEnd;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as the host does (storage permission granted, back end seeded from its seed) and
 * offers waits and view look-ups for the job tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void seedBackEnd() {
        BackEnd.reset();
    }

    /**
     * Library state the test sandbox keeps from one test to the next: ButterKnife's bound buttons ignore every tap
     * once a tap's re-enabling never ran, and FileProvider keeps the file roots (an earlier test's folders).
     */
    @Before
    public void resetLibraryState() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopActivity() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        System.clearProperty(BackEnd.SEED_PROPERTY);
    }

    /** Loads the back end from a copy of its seed without the object, so it refuses every request on that object. */
    protected static void seedWithout(String object) throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(BackEnd.DEFAULT_SEED)), "UTF-8"));
        seed.getJSONObject("records").remove(object);
        seed.getJSONObject("describe").remove(object);
        File copy = new File(System.getProperty("java.io.tmpdir"), "seed-without-" + object + ".json");
        Files.write(copy.toPath(), seed.toString().getBytes("UTF-8"));
        System.setProperty(BackEnd.SEED_PROPERTY, copy.getPath());
        BackEnd.reset();
    }

    /** Launches MainActivity with the permission granted and waits for the first download to end on the filled site list. */
    protected MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> fragment("SITEFragmentTag") != null
                && activity.findViewById(R.id.ll_waiting_main).getVisibility() == View.GONE
                && (((RecyclerView) activity.findViewById(R.id.rvSites)).getAdapter().getItemCount() > 0
                || activity.findViewById(R.id.relativeLayoutLogSync).getVisibility() == View.VISIBLE));
        return activity;
    }

    protected Fragment fragment(String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && f.getView() != null ? f : null;
    }

    /** Idles the main looper until the condition holds, letting background work run. */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Texts of every TextView under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Lays the list out and returns its rows' texts. */
    protected static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return texts(list);
    }
}
