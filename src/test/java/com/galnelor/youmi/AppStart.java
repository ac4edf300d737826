/*
 * Runs the app's first launch end to end under Robolectric. It resolves the launcher intent,
 * builds each activity the app starts, answers the permission request by hand, and fills the
 * profile screens through clicks and wheel positions. It then reads the saved profile back from
 * the server. Every step follows the same pattern: act on a view, advance the main looper while
 * letting real time pass for network replies, and take the next started intent from the
 * application shadow.
 */
package com.galnelor.youmi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.contrarywind.view.WheelView;
import com.galnelor.youmi.module.common.MyApplication;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.ui.activity.HomeActivity;
import com.galnelor.youmi.module.ui.activity.SplashActivity;
import com.galnelor.youmi.module.ui.activity.loginAddNameInfoActivity;
import com.galnelor.youmi.module.ui.activity.loginAddSexInfoActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import band.Band;

import static com.galnelor.youmi.TestSupport.post;
import static com.galnelor.youmi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as a user runs it (the README's start command): launcher under the manifest's
 * Application, band and server stand-ins; splash → sex → name → Home's three tabs; a second start
 * goes straight to Home. Writes a PNG of each screen reached to screens.dir.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {


    /**
     * Clears shared static state before and after the test, so nothing from other tests in the
     * same sandbox leaks in.
     */
    @Rule
    public final TestRule reset = TestSupport.reset();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * PNGs go to the screens.dir system property, or to target/screens when it is unset.
     */
    private final File screens = new File(System.getProperty("screens.dir", "target/screens"));

    @Test
    public void splashToHomeThenStraightToHome() throws Exception {
        assertTrue(app instanceof MyApplication);
        Band.install();
        say("server " + System.getProperty("server.url") + ", band in range");

        // the launcher, as the home screen starts it
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = start(launch);
        png(splash, "01_splash");
        // Gives the splash screen 1.5 s of looper time; the assertion below needs the permission
        // request to have been made by then.
        run(1500);
        // the system's permission prompt; the user grants location
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Granting on the shadow makes later permission checks pass. The result callback is then
        // delivered by hand, because that callback is what the activity reacts to.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = next();
        assertTrue(splash.isFinishing());
        // Read once splash has finished, so it holds the token the app stored; the profile query
        // below sends it.
        String token = (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, "");

        // sex screen: agree, female, birthday, height, weight, next
        loginAddSexInfoActivity sex = (loginAddSexInfoActivity) start(next);
        png(sex, "02_sex_agreement");
        click(sex, R.id.text_sure);
        click(sex, R.id.select_female_ll);
        click(sex, R.id.add_birth_date);
        // Wheel indexes are offsets from each list's first entry. Year 90 from 1900 is 1990, and
        // month 4 and day 11 are the fifth month and twelfth day, which is why the next intent
        // must carry 1990-05-12.
        wheel(sex, R.id.year, 1990 - 1900);
        wheel(sex, R.id.month, 4);
        wheel(sex, R.id.day, 11);
        png(sex, "03_sex_birthday_picker");
        click(sex, R.id.dialog_sure);
        click(sex, R.id.add_height);
        // Index 75 from 100 gives the height 175 that is checked later as stature.
        wheel(sex, R.id.options1, 175 - 100);
        png(sex, "04_sex_height_popup");
        click(sex, R.id.dialog_sure);
        click(sex, R.id.add_target);
        // Index 35 from 30 gives the weight 65 that is checked later.
        wheel(sex, R.id.options1, 65 - 30);
        click(sex, R.id.dialog_sure);
        png(sex, "05_sex_filled");
        click(sex, R.id.add_info_next_step);
        next = next();
        assertEquals("1990-05-12", next.getStringExtra(Constants.C_TEXT_BIRTH));

        // name screen: random nickname from the server, step target, save
        loginAddNameInfoActivity name = (loginAddNameInfoActivity) start(next);
        click(name, R.id.random_nick);
        TextView nick = name.findViewById(R.id.input_nick_name);
        // The nickname arrives from the server asynchronously, so the looper is pumped until the
        // field is filled rather than waiting a fixed time.
        waitFor("nickname", () -> nick.getText().length() > 0);
        click(name, R.id.add_target);
        // Index 9 is the entry that the later sportsGoal check expects as 10000.
        wheel(name, R.id.options1, 9);
        png(name, "06_name_target_popup");
        click(name, R.id.dialog_sure);
        png(name, "07_name_filled");
        click(name, R.id.add_info_next_step);
        next = next();
        assertTrue(name.isFinishing());

        // Reads the profile from the server, not from the app, so this checks what the save
        // request actually sent; sex 0 follows the female choice made above.
        JSONObject saved = post("user/queryInfo", token, "{}").getJSONObject("result");
        assertEquals(nick.getText().toString(), saved.getString("nickname"));
        assertEquals(0, saved.getIntValue("sex"));
        assertEquals("1990-05-12", saved.getString("birthday"));
        assertEquals(175, saved.getIntValue("stature"));
        assertEquals(65, saved.getIntValue("weight"));
        assertEquals(10000, saved.getIntValue("sportsGoal"));
        say("profile saved: " + saved.toJSONString());

        // Home and its three tabs; the system binds the app's service
        TestSupport.serveBleService();
        HomeActivity home = (HomeActivity) start(next);
        assertEquals(3, home.getPagerAdapter().getCount());
        int[] items = {R.id.home_found, R.id.home_message, R.id.home_me};
        String[] names = {"08_home_healthy", "09_home_device", "10_home_me"};
        BottomNavigationView menu = home.findViewById(R.id.bv_home_navigation);
        // Each tab gets 1 s of looper time to load before it is drawn.
        for (int i = 0; i < 3; i++) {
            menu.setSelectedItemId(items[i]);
            run(1000);
            png(home, names[i]);
        }

        // second start: the stored token goes straight to Home
        Activity again = start(launch);
        run(1500);
        next = next();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
        say("second start: SplashActivity -> HomeActivity");
    }

    /** Builds the started activity as the system would. */
    private Activity start(Intent intent) throws Exception {
        // setup() creates, starts, resumes and makes the activity visible, as after a system
        // launch; the 200 ms run lets its first posted work execute.
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
        run(200);
        say(cls.getSimpleName());
        return activity;
    }

    /** The activity the app starts next. */
    public static Intent next() {
        // The one-element array lets the lambda keep the intent it polled. Each poll takes one
        // intent off the shadow's queue.
        Intent[] next = new Intent[1];
        waitFor("next screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void click(Activity activity, int id) {
        // Searches from the window's decor view, so it also finds views added there outside the
        // content layout.
        activity.getWindow().getDecorView().findViewById(id).performClick();
        run(200);
    }

    private static void wheel(Activity activity, int id, int index) {
        ((WheelView) activity.getWindow().getDecorView().findViewById(id)).setCurrentItem(index);
    }

    private static void run(long ms) {
        // Advances virtual time in 100 ms steps and parks 10 ms of real time after each step. For
        // example, run(1500) is 15 steps: 1.5 s of virtual time and at least 150 ms of real time.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            LockSupport.parkNanos(10_000_000); // lets the server's answers arrive
        }
    }

    private void png(Activity activity, String screen) throws Exception {
        // Draws at the configured screen size in pixels: w360dp-h640dp at xhdpi (density 2) gives
        // 720x1280.
        Bitmap bitmap = TestSupport.draw(activity, app.getResources().getDisplayMetrics().widthPixels,
                app.getResources().getDisplayMetrics().heightPixels);
        screens.mkdirs();
        File file = new File(screens, screen + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("  screen " + file.getPath());
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
