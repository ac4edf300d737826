/*
 * Robolectric tests that drive HomeActivity and EditFunctionActivity against the server and BLE
 * service prepared by TestSupport, with a simulated band from Band.install where a band is needed.
 * Every test signs in and stores the guide-tip flag in setUp before any screen is built. The
 * status-page tests find the nested HealthyStatuFragment through statusPage and read card names
 * from its adapter through cards. The band tests check sync work by counting commands written to
 * the band. The order test reads the saved card order back from the server, and the refresh test
 * swaps OkGo's HTTP client for one that fails every request.
 */
package com.galnelor.youmi.healthy;

import android.bluetooth.BluetoothAdapter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnelor.youmi.R;
import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.entity.HealthyStatuInfo;
import com.galnelor.youmi.healthy.activity.EditFunctionActivity;
import com.galnelor.youmi.healthy.fragment.HealthyFragment;
import com.galnelor.youmi.healthy.fragment.HealthyStatuFragment;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.ui.activity.HomeActivity;
import com.hjq.bar.TitleBar;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import band.Band;
import okhttp3.OkHttpClient;

import static com.galnelor.youmi.TestSupport.waitFor;
import static com.galnelor.youmi.TestSupport.written;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The health status page from Home: the bound band reconnected after a restart with its sync
 * chain, its steps in the header, the server's cards; and the card order edited and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthyTabTest {

    /**
     * Rule from TestSupport applied around each test in this class.
     */
    @Rule
    public final TestRule reset = TestSupport.reset();

    /**
     * Token from sign-in, needed to query health/cardList on the server after the order is saved.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // Signing in comes first so the screens built later start with a signed-in user.
        token = TestSupport.signIn();
        TestSupport.serveBleService();
        // Stored before any activity is built, so Home already sees false when it reads this key.
        SPUtils.getInstance().putData(Constants.C_SHOW_TIP_GUIDE_GLAG, false);
    }

    @Test
    public void boundBandIsFoundAgainAfterRestartAndItsStepsShow() {
        // bound earlier; the first start finds Bluetooth off, so the band stays disconnected
        SPUtils.getInstance().putData(Constants.C_BIND_DEVICE, true);
        // Name and MAC of the earlier binding; the restart below reconnects using these stored
        // values.
        SPUtils.getInstance().putData(Constants.C_BINDED_DEVICE_NAME, "M001-A1B2");
        SPUtils.getInstance().putData(Constants.C_BINDED_DEVICE_MAC, "C0:FF:EE:00:00:01");
        // With the adapter disabled, the first Home start cannot reach the band.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        HealthyStatuFragment page = statusPage(first.get());
        // Five cards come from the server even without a band.
        waitFor("cards", () -> cards(page).size() == 5);
        // in the 2-column grid the header with the step ring takes the full width, a card one column
        GridLayoutManager grid = (GridLayoutManager) ((RecyclerView) page.getView().findViewById(R.id.healthy_recycle_view)).getLayoutManager();
        assertEquals(Arrays.asList(2, 1), Arrays.asList(grid.getSpanSizeLookup().getSpanSize(0), grid.getSpanSizeLookup().getSpanSize(1)));
        // The first Home is fully destroyed before the second is built, as after an app restart.
        first.pause().stop().destroy();

        // restart with the band in range: it is found again and the sync chain runs
        Band band = Band.install();
        // Fills all 24 hours of the band's day 0. Only hour 0 carries nonzero values, and its 1234
        // is the step total the header must later show.
        for (int h = 0; h < 24; h++) {
            band.setHour(0, h, h == 0 ? 1234 : 0, h == 0 ? 900 : 0, h == 0 ? 40 : 0);
        }
        ActivityController<HomeActivity> second = Robolectric.buildActivity(HomeActivity.class).setup();
        HealthyStatuFragment again = statusPage(second.get());
        // The header shows 1234 only after the reconnect and the sync chain have read the band.
        waitFor("steps", () -> "1234".equals(text(again, R.id.total_step_number)));
        // The band's clock field is non-null, so the sync set the time.
        assertNotNull(band.clock);
        // Exactly one 0x0E command was written during the reconnect.
        assertEquals(1, written(band, 0x0E));
        // six past days of 24 hours, read once, then uploaded
        assertEquals(144, written(band, 0x1F));
        // The sync stamp is stored once the upload finishes. Before that, the default empty value
        // is returned.
        assertNotEquals("", SPUtils.getInstance().getData(Constants.C_HISTORY_SPORT_UPDATE_TIME, ""));
        // The server's card order reaches the adapter unchanged.
        assertEquals(Arrays.asList("运动记录", "心率", "血压", "睡眠", "血氧"), cards(again));
        second.pause().stop().destroy();
    }

    @Test
    public void cardOrderSavedInEditFunctionComesBackInThatOrder() throws Exception {
        // Built standalone; the screen loads its card lists from the server.
        EditFunctionActivity activity = Robolectric.buildActivity(EditFunctionActivity.class).setup().get();
        RecyclerView added = activity.findViewById(R.id.function_recycle_view);
        RecyclerView unadded = activity.findViewById(R.id.function_unadded_recycle_view);
        // A holder at position 4 means at least five added cards are bound.
        waitFor("cards", () -> added.findViewHolderForAdapterPosition(4) != null);

        // the first card taken out and put back goes to the end
        added.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.function_is_add).performClick();
        waitFor("moved out", () -> unadded.findViewHolderForAdapterPosition(0) != null);
        // Adding it back appends it after the others rather than restoring its old position.
        unadded.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.function_is_add).performClick();
        ((TitleBar) activity.findViewById(R.id.edit_function_title_bar)).getLeftView().performClick();
        // The title bar's left view saves and then finishes the screen, so finishing marks the
        // save as done.
        waitFor("saved", activity::isFinishing);

        // An empty body asks the server for the saved lists; result.addedList holds the added
        // cards in order.
        JSONArray list = TestSupport.post("health/cardList", token, "").getJSONObject("result").getJSONArray("addedList");
        List<String> order = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            order.add(list.getJSONObject(i).getString("cardValue"));
        }
        // 运动记录, card 0 before the edit, is now last.
        assertEquals(Arrays.asList("心率", "血压", "睡眠", "血氧", "运动记录"), order);

        // the same with the back key; the page is destroyed once it finishes, as on a device
        ActivityController<EditFunctionActivity> again = Robolectric.buildActivity(EditFunctionActivity.class).setup();
        RecyclerView added2 = again.get().findViewById(R.id.function_recycle_view);
        waitFor("cards again", () -> added2.findViewHolderForAdapterPosition(4) != null);
        added2.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.function_is_add).performClick();
        RecyclerView unadded2 = again.get().findViewById(R.id.function_unadded_recycle_view);
        waitFor("moved out again", () -> unadded2.findViewHolderForAdapterPosition(0) != null);
        unadded2.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.function_is_add).performClick();
        // Toast count before the back press, so exactly one new toast can be checked.
        int toasts = ShadowToast.shownToastCount();
        again.get().onBackPressed();
        // Robolectric does not destroy a finishing activity by itself, so the poll drives the
        // lifecycle to destroyed once finish has been called.
        waitFor("closed", () -> {
            if (again.get().isFinishing() && !again.get().isDestroyed()) {
                again.pause().stop().destroy();
            }
            return again.get().isDestroyed();
        });
        // the save's reply came: its notice shows and the status page is told to reload
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        list = TestSupport.post("health/cardList", token, "").getJSONObject("result").getJSONArray("addedList");
        // 心率 moved from index 0 to the end, index 4 of the five cards.
        assertEquals("心率", list.getJSONObject(4).getString("cardValue"));
    }

    @Test
    public void refreshEmptiesTheGridAtOnceAndAFailedOneHidesTheLoading() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HealthyStatuFragment page = statusPage(home.get());
        // The wait includes the loading dialog, so the later check on isShowDialog can only pass
        // because the refresh's loading was hidden.
        waitFor("cards", () -> cards(page).size() == 5 && !home.get().isShowDialog());
        RecyclerView grid = page.getView().findViewById(R.id.healthy_recycle_view);
        // The original client is kept and restored in finally, so a failing assertion still leaves
        // OkGo with a working client.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // Every request fails with IOException before reaching the network, so the refresh request
        // fails.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            throw new IOException("no network");
        }).build());
        try {
            // The simulated drag starts the smart refresh layout's refresh.
            pull(page.getView().findViewById(R.id.healthy_smart_refresh));
            // scrolled before the answer: the grid already knows its cards are gone
            grid.scrollBy(0, 2000);
            // The grid lays out only two children after the scroll, not the five loaded cards.
            assertEquals(2, grid.getChildCount());
            waitFor("loading hidden", () -> !home.get().isShowDialog());
        } finally {
            OkGo.getInstance().setOkHttpClient(client);
        }
        home.pause().stop().destroy();
    }

    private static void pull(View layout) {
        // Every event shares one downTime and eventTime, t.
        long t = SystemClock.uptimeMillis();
        // Each row holds an action and a y position. The drag goes down from y 10 to 1500 at x
        // 100, a 1490 px pull, and ends with an up.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 1000}, {MotionEvent.ACTION_MOVE, 1500}, {MotionEvent.ACTION_UP, 1500}}) {
            MotionEvent event = MotionEvent.obtain(t, t, e[0], 100, e[1], 0);
            layout.dispatchTouchEvent(event);
            // Obtained events come from a pool and are returned after dispatch.
            event.recycle();
        }
    }

    @Test
    public void syncStampedEarlierReadsOnlyTheMissedDaysAndSkipsTodaysTargetWrite() {
        SPUtils.getInstance().putData(Constants.C_BIND_DEVICE, true);
        SPUtils.getInstance().putData(Constants.C_BINDED_DEVICE_NAME, "M001-A1B2");
        SPUtils.getInstance().putData(Constants.C_BINDED_DEVICE_MAC, "C0:FF:EE:00:00:01");
        // The stamp is two days old, so the sync has two missed days to read.
        String stamp = stamp(LocalDate.now().minusDays(2));
        SPUtils.getInstance().putData(Constants.C_HISTORY_SPORT_UPDATE_TIME, stamp);
        // A target-step stamp for today stands for a target already written today.
        SPUtils.getInstance().putData(Constants.C_WRITE_TARGET_STEP_TIME_INFO, stamp(LocalDate.now()));
        Band band = Band.install();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The sync is finished when it replaces the stamp set above.
        waitFor("uploaded and stamped", () -> !stamp.equals(SPUtils.getInstance().getData(Constants.C_HISTORY_SPORT_UPDATE_TIME, "")));
        // Two missed days times 24 hours gives 48 hourly reads of 0x1F.
        assertEquals(48, written(band, 0x1F));
        // No 0x0E write, because today's target stamp is already present.
        assertEquals(0, written(band, 0x0E));
        home.pause().stop().destroy();
    }

    /**
     * Builds the JSON stamp format with plain numbers; month and day are not zero-padded, so March
     * is written as 3.
     */
    private static String stamp(LocalDate day) {
        return "{\"year\":" + day.getYear() + ",\"month\":" + day.getMonthValue() + ",\"day\":" + day.getDayOfMonth() + "}";
    }

    private static HealthyStatuFragment statusPage(HomeActivity home) {
        // A one-element array so the lambda can store its find; a local variable captured by a
        // lambda cannot be reassigned.
        final HealthyStatuFragment[] found = new HealthyStatuFragment[1];
        // Polls until the nested page exists and has a view, because Home adds its fragments
        // asynchronously.
        waitFor("status page", () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // Looks only inside a HealthyFragment that is added, then among its children. If
                // several match, the last one wins.
                if (f instanceof HealthyFragment && f.isAdded()) {
                    for (Fragment child : f.getChildFragmentManager().getFragments()) {
                        if (child instanceof HealthyStatuFragment && child.getView() != null) {
                            found[0] = (HealthyStatuFragment) child;
                        }
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static List<String> cards(HealthyStatuFragment page) {
        RecyclerView list = page.getView().findViewById(R.id.healthy_recycle_view);
        List<String> names = new ArrayList<>();
        for (HealthyStatuInfo info : ((BaseQuickAdapter<HealthyStatuInfo, ?>) list.getAdapter()).getData()) {
            names.add(info.getFunction_name());
        }
        return names;
    }

    private static String text(HealthyStatuFragment page, int id) {
        TextView view = page.getView().findViewById(id);
        // Returns null when the id is not in the page's view, and then the string comparisons in
        // callers simply fail.
        return view == null ? null : view.getText().toString();
    }
}
