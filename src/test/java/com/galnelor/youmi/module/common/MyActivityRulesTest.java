/*
 * Checks the base screen classes through two probe subclasses that count how events arrive. Probe
 * and ProbeFragment register for events and tally plain and sticky deliveries in a two-slot array,
 * so a test can compare the whole array at once. The tests cover a sticky event posted before
 * anyone subscribes, a fragment added to a screen whose status bar uses light icons, and
 * startActivityForResult with a callback, whose result is fed back through Robolectric's shadow
 * activity.
 */
package com.galnelor.youmi.module.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;

import com.galnelor.youmi.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Event delivery to MyActivity/MyFragment subclasses and BaseActivity's result callback. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityRulesTest {

    @Rule
    public final TestRule reset = TestSupport.reset();

    /** Counts [plain, sticky]; the sticky handler calls super as VolleyBallActivity does. */
    public static class Probe extends MyActivity {
        /**
         * got[0] counts receiveEvent calls and got[1] calls of the sticky handler.
         */
        final int[] got = new int[2];
        /**
         * Layout id 0 and empty init methods leave only the base class's event wiring to be
         * tested.
         */
        @Override protected int getLayoutId() { return 0; }
        @Override protected void initView() { }
        @Override protected void initData() { }
        @Override protected boolean isRegisterEventBus() { return true; }
        @Override protected void receiveEvent(Event event) { got[0]++; }
        @Override public void onStickyEventBusCome(Event event) { got[1]++; super.onStickyEventBusCome(event); }
    }

    public static class ProbeFragment extends MyFragment<Probe> {
        final int[] got = new int[2];
        @Override protected int getLayoutId() { return 0; }
        @Override protected void initView() { }
        @Override protected void initData() { }
        @Override protected boolean isRegisterEventBus() { return true; }
        @Override protected void receiveEvent(Event event) { got[0]++; }
        @Override public void onStickyEventBusCome(Event event) { got[1]++; super.onStickyEventBusCome(event); }
    }

    @Test
    public void stickyReachesLateSubscribersOnceAndPlainReachesReceiveEvent() {
        // Posted before either probe exists; each must still get it exactly once when it
        // registers.
        EventBusUtil.sendStickyEvent(new Event<>(33, "mode"));
        ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class).setup();
        Probe activity = controller.get();
        ProbeFragment fragment = new ProbeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "p").commitNow();
        // {0, 1}: no plain delivery yet and one sticky delivery, for the activity and the fragment
        // alike.
        assertArrayEquals(new int[]{0, 1}, activity.got);
        assertArrayEquals(new int[]{0, 1}, fragment.got);

        // a plain post reaches receiveEvent once (and, as EventBus does, the sticky handler too)
        EventBusUtil.sendEvent(new Event<>(38, 72));
        // {1, 2}: the plain event adds one to both counters of each probe.
        assertArrayEquals(new int[]{1, 2}, activity.got);
        assertArrayEquals(new int[]{1, 2}, fragment.got);
        controller.destroy();
    }

    /** A screen whose status bar has light icons. */
    public static class LightIconsProbe extends Probe {
        /**
         * statusBarDarkFont(false) gives the activity light status bar icons, which the fragment
         * below must leave alone.
         */
        @Override public ImmersionBar createStatusBarConfig() { return super.createStatusBarConfig().statusBarDarkFont(false); }
    }

    @Test
    public void aFragmentWithoutImmersionLeavesItsActivitysStatusBar() {
        LightIconsProbe activity = Robolectric.buildActivity(LightIconsProbe.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // The decor's flags are read before the fragment is added and compared after.
        int flags = decor.getSystemUiVisibility();
        activity.getSupportFragmentManager().beginTransaction().add(new ProbeFragment(), "p").commitNow();
        assertEquals(flags, decor.getSystemUiVisibility());
    }

    @Test
    public void onActivityCallbackReceivesTheStartedActivitysResult() {
        Probe caller = Robolectric.buildActivity(Probe.class).setup().get();
        Intent[] result = new Intent[1];
        int[] code = {0};
        // The lambda receives resultCode and data; one-slot arrays are used because a lambda can
        // only capture effectively final locals.
        caller.startActivityForResult(new Intent(caller, Probe.class), (resultCode, data) -> {
            code[0] = resultCode;
            result[0] = data;
        });
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        Probe started = Robolectric.buildActivity(Probe.class, request.intent).setup().get();
        started.setResult(Activity.RESULT_OK, new Intent().putExtra("id", 5));
        started.finish();

        // Robolectric does not pass a result back on its own; receiveResult hands the started
        // screen's result code and intent to the caller.
        shadowOf(caller).receiveResult(request.intent, shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
        assertEquals(Activity.RESULT_OK, code[0]);
        // 5 is the extra put on the result intent, read back from what the callback received.
        assertEquals(5, result[0].getIntExtra("id", 0));
    }
}
