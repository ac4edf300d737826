/*
 * Drives the Me tab fragment inside a YouMiGroupActivity host under Robolectric and checks each
 * screen it opens against the server's own answers. setUp signs a new user in, attaches
 * YouMiMeFragment to the host's content view and waits for the nickname to appear, so every test
 * starts with a loaded profile. Most tests click an entry on the fragment's view, build the
 * started activity from the intent nextStarted returns, and compare what it shows with data
 * fetched through TestSupport.call, such as messages, medals, the profile, the agreement or the
 * update info. The step-target tests also connect a Band through the BLE service binder and read
 * back what reached it.
 */
package com.galnelor.youmi.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.contrarywind.view.WheelView;
import com.galnelor.youmi.R;
import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.device.service.BleDeviceService;
import com.galnelor.youmi.entity.JsonBody;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.mine.feedback.YouMiFeedbackActivity;
import com.galnelor.youmi.mine.feedback.YouMiUserFeedbackActivity;
import com.galnelor.youmi.mine.group.YouMiGroupActivity;
import com.galnelor.youmi.mine.group.YouMiMyGroupActivity;
import com.galnelor.youmi.mine.medal.YouMiMedalMyActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import band.Band;

import static com.galnelor.youmi.TestSupport.nextStarted;
import static com.galnelor.youmi.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab on the server stand-in: profile and unread dot, a message marked read, the medal
 * screen, and the entries that open my groups and the ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * The rule from TestSupport.reset() wraps every test in this class, and JUnit runs setUp
     * inside it too.
     */
    @Rule
    public final TestRule reset = TestSupport.reset();

    /**
     * The signed-in user as the server returned it; tests read its id and accessToken to query the
     * server directly.
     */
    private JSONObject user;
    /**
     * Kept as a controller, not just the activity, so profileEditIsSavedAndShownAgain can pause
     * and resume the host.
     */
    private ActivityController<YouMiGroupActivity> host;
    private YouMiMeFragment fragment;

    @Before
    public void setUp() throws Exception {
        user = TestSupport.newUser("小明");
        TestSupport.signIn(user);
        host = Robolectric.buildActivity(YouMiGroupActivity.class).setup();
        fragment = YouMiMeFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView() is already non-null on the
        // next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waiting for the nickname means the profile request has been answered before any test
        // starts clicking.
        TestSupport.waitFor("profile", () -> "小明".contentEquals(text(fragment.getView(), R.id.tev_me_name)));
    }

    @Test
    public void showsProfileAndMarksAMessageRead() throws Exception {
        // The ID line is the literal prefix "ID:" followed by the user id; for id 7 it reads
        // "ID:7".
        assertEquals("ID:" + user.getIntValue("id"), text(fragment.getView(), R.id.tev_me_id));
        // the server's welcome message is an unread system message
        TestSupport.waitFor("unread dot", () -> fragment.getView().findViewById(R.id.me_xinxi_have).getVisibility() == View.VISIBLE);

        // The message entry starts YouMiMessageActivity; its intent is taken with nextStarted and
        // the screen is built from it.
        fragment.getView().findViewById(R.id.me_xinxi).performClick();
        YouMiMessageActivity messages = Robolectric.buildActivity(YouMiMessageActivity.class, nextStarted(YouMiMessageActivity.class)).setup().get();
        ListView kinds = messages.findViewById(R.id.list);
        // populateItems lays out the rows so getChildAt works without a real layout pass; row 0 is
        // the system kind and row 1 the activity kind.
        shadowOf(kinds).populateItems();
        View system = kinds.getChildAt(0);
        // The system badge must read 1: the only system message so far is the welcome message
        // posted when the user was created.
        assertEquals("1", text(system, R.id.message_show));
        // no activity message yet: its unread badge is hidden
        assertEquals(View.GONE, kinds.getChildAt(1).findViewById(R.id.message_show).getVisibility());
        // Clicking the system kind opens its messages, which are then found in the listdata list
        // inside that same row view.
        kinds.performItemClick(system, 0, 0);

        ListView rows = system.findViewById(R.id.listdata);
        shadowOf(rows).populateItems();
        View row = rows.getChildAt(0);
        JSONObject message = this.<JSONObject>messages().getJSONObject("systemMessages").getJSONArray("list").getJSONObject(0);
        // createTime is formatted yyyy-MM-dd HH:mm:ss, so characters 11 to 16 are the HH:mm part;
        // a time of 08:05:09 shows as "08:05".
        assertEquals(message.getString("createTime").substring(11, 16), text(row, R.id.tev_t1));
        rows.performItemClick(row, 0, 0);

        // once the server confirms, the app has the Me tab query the messages again
        TestSupport.waitFor("read confirmed", () -> PageSwitching.getInstance().getMeFragment_HaveMessage());
        // The server inserts each message at the front of the list, so index 0 is still the
        // welcome message, now with readFlag true.
        assertTrue(this.<JSONObject>messages().getJSONObject("systemMessages").getJSONArray("list").getJSONObject(0).getBooleanValue("readFlag"));
    }

    @Test
    public void opensMedalsMyGroupsAndRanking() throws Exception {
        // The medal list fetched directly gives the number of grid cells expected below.
        JSONArray medals = TestSupport.call("medal/list", user.getString("accessToken"), null);
        // the medal entry works once the medal list has arrived
        TestSupport.waitFor("medal list", () -> {
            // Clicking inside the wait repeats the click until one of them queues an activity;
            // peekNextStartedActivity only looks, leaving the intent for nextStarted to take.
            fragment.getView().findViewById(R.id.me_chakanxunzhang).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        YouMiMedalMyActivity medal = Robolectric.buildActivity(YouMiMedalMyActivity.class, nextStarted(YouMiMedalMyActivity.class)).setup().get();
        RecyclerView grid = medal.findViewById(R.id.medalmy_recycle_view);
        // The server lists every medal whether acquired or not, so the grid must have one cell per
        // entry.
        assertEquals(medals.size(), grid.getAdapter().getItemCount());

        fragment.getView().findViewById(R.id.me_wodequnzu).performClick();
        // Only checks that the my-groups entry starts YouMiMyGroupActivity; that screen is not
        // built.
        nextStarted(YouMiMyGroupActivity.class);
        fragment.getView().findViewById(R.id.me_paihangbang).performClick();
        YouMiTopActivity top = Robolectric.buildActivity(YouMiTopActivity.class, nextStarted(YouMiTopActivity.class)).setup().get();
        // The ranking holds the user and the people they follow; this user follows nobody, so the
        // tev_name found is their own row.
        TestSupport.waitFor("my own row in the ranking", () -> "小明".contentEquals(text(top.getWindow().getDecorView(), R.id.tev_name)));
    }

    @Test
    public void profileEditIsSavedAndShownAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fragment.getView().findViewById(R.id.me_gerenshezhi).performClick();
        YouMiPersonalSettings settings = Robolectric.buildActivity(YouMiPersonalSettings.class, nextStarted(YouMiPersonalSettings.class)).setup().get();
        ListView rows = settings.findViewById(R.id.list);
        shadowOf(rows).populateItems();
        // Row 0 of the settings list edits the nickname; its click opens an input dialog, taken
        // here as the latest dialog.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("大明");
        input.findViewById(R.id.tv_input_confirm).performClick();

        // The avatar entry starts a gallery for a result; the result is fed back with the picture
        // from GroupFlowTest.picked().
        settings.findViewById(R.id.linearLayout6).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).receiveResult(gallery.intent, Activity.RESULT_OK, GroupFlowTest.picked());
        // The upload has finished once the stored personal info holds a URL under files/, the path
        // the server's upload answers with.
        TestSupport.waitFor("avatar uploaded", () -> JsonBody.getInstance().getBody().getPersonalInfo().getImageUrl().contains("files/"));
        ((ViewGroup) settings.findViewById(R.id.titleBar10)).getChildAt(2).performClick();
        TestSupport.waitFor("saved", settings::isFinishing);

        // Pausing and resuming the host resumes the fragment as well, and the test expects the
        // resumed Me tab to show the new nickname.
        host.pause().resume();
        TestSupport.waitFor("new nickname on the Me tab", () -> "大明".contentEquals(text(fragment.getView(), R.id.tev_me_name)));
        JSONObject profile = TestSupport.call("user/queryInfo", user.getString("accessToken"), null);
        // The server kept the uploaded avatar URL as well as the nickname.
        assertTrue(profile.getString("imageUrl").contains("files/"));
    }

    @Test
    public void avatarUploadedBeforeTheProfileHasArrivedDoesNotCrash() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the personal info cleared, the avatar result arrives while there is no profile to
        // store its URL in.
        JsonBody.getInstance().getBody().setPersonalInfo(null);
        // Built directly rather than through the Me tab entry.
        YouMiPersonalSettings settings = Robolectric.buildActivity(YouMiPersonalSettings.class).setup().get();
        settings.findViewById(R.id.linearLayout6).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).receiveResult(gallery.intent, Activity.RESULT_OK, GroupFlowTest.picked());
        // The dialog closing means the upload was answered; the screen must still be open
        // afterwards rather than finishing or crashing.
        TestSupport.waitFor("upload answered", () -> !settings.isShowDialog());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void feedbackWithPicturesIsSaved() throws Exception {
        fragment.getView().findViewById(R.id.me_yijianfankui).performClick();
        YouMiFeedbackActivity hot = Robolectric.buildActivity(YouMiFeedbackActivity.class, nextStarted(YouMiFeedbackActivity.class)).setup().get();
        // The hot-questions screen's button opens the form in which feedback is written.
        hot.findViewById(R.id.activity_feedback_clike).performClick();
        YouMiUserFeedbackActivity form = Robolectric.buildActivity(YouMiUserFeedbackActivity.class, nextStarted(YouMiUserFeedbackActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.feedback_phone)).setText("13812345678");
        ((EditText) form.findViewById(R.id.activity_user_feedback_nr)).setText("同步很慢");
        form.findViewById(R.id.feedback_advice).performClick();
        form.findViewById(R.id.iv).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, GroupFlowTest.picked());
        // One picked picture gives one item in the form's picture grid.
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        // the server takes fileUrlList only as a list of the pictures' URLs
        form.findViewById(R.id.feedback_tj).performClick();
        TestSupport.waitFor("feedback saved", form::isFinishing);
        // The server answers a saved feedback with a system message to the user, so finding its
        // text proves the save reached the server.
        assertTrue(this.<JSONObject>messages().getJSONObject("systemMessages").toJSONString().contains("已收到你的反馈"));
    }

    @Test
    public void agreementTextComesFromTheServer() throws Exception {
        // The dictionary entry asked for with code 901 and type 10 gives the text the agreement
        // screen must show.
        JSONArray agreement = TestSupport.call("dictionary/list", null, "{\"code\":901,\"type\":10}");
        fragment.getView().findViewById(R.id.me_guanyu).performClick();
        YouMiAboutActivity about = Robolectric.buildActivity(YouMiAboutActivity.class, nextStarted(YouMiAboutActivity.class)).setup().get();
        about.findViewById(R.id.activity_guanyu_yonghuxieyi).performClick();
        AgreementActivity screen = Robolectric.buildActivity(AgreementActivity.class, nextStarted(AgreementActivity.class)).setup().get();
        TestSupport.waitFor("agreement text", () -> agreement.getJSONObject(0).getString("value")
                .contentEquals(text(screen.getWindow().getDecorView(), R.id.agree_tv)));
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // the download service really runs when bound, as on a device
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            fragment.getView().findViewById(R.id.me_jianchagengxin).performClick();
            TestSupport.waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Version 1 is passed as the current one; the answer's versionCode names the file, so
            // versionCode 3 means youmi-3.apk in the downloads directory.
            JSONObject update = TestSupport.call("app/checkUpdate/1", user.getString("accessToken"), null);
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    "youmi-" + update.getIntValue("versionCode") + ".apk");
            // the app unbinds the service once the download has completed
            TestSupport.waitFor("download complete", () -> !shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
            // The file is opened as a zip and its version.txt must contain the versionName, which
            // shows the whole download arrived.
            try (ZipFile apk = new ZipFile(file)) {
                String version = new String(apk.getInputStream(apk.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(version.contains(update.getString("versionName")));
            }
        } finally {
            // Cleared in finally so the property does not carry over to later tests even when an
            // assertion fails.
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    @Test
    public void stepTargetIsSavedThenWrittenToTheBand() throws Exception {
        // The band is connected through the BLE service binder, so its stepTarget and the writes
        // it received can be read back.
        Band band = Band.install();
        BleDeviceService.BleDeviceBInder binder = TestSupport.serveBleService();
        TestSupport.connect(binder, band);
        fragment.getView().findViewById(R.id.me_mubiaoshezhi).performClick();
        TargetSettingActivity target = Robolectric.buildActivity(TargetSettingActivity.class, nextStarted(TargetSettingActivity.class)).setup().get();
        ((WheelView) target.findViewById(R.id.target_wheel_view)).setCurrentItem(11);
        target.findViewById(R.id.target_set_bt).performClick();
        TestSupport.waitFor("target on the band", () -> band.stepTarget == 12000);
        // The same 12000 must also have been saved as the user's sportsGoal on the server.
        assertEquals(12000, TestSupport.<JSONObject>call("user/queryInfo", user.getString("accessToken"), null).getIntValue("sportsGoal"));
    }

    @Test
    public void stepTargetRefusedByTheServerIsNotWrittenToTheBand() throws Exception {
        Band band = Band.install();
        TestSupport.connect(TestSupport.serveBleService(), band);
        // A token the server does not know makes the save of the target fail.
        SPUtils.getInstance().putData(Constants.C_ACCESS_TOKEN, "stale");
        TargetSettingActivity target = Robolectric.buildActivity(TargetSettingActivity.class).setup().get();
        ((WheelView) target.findViewById(R.id.target_wheel_view)).setCurrentItem(11);
        target.findViewById(R.id.target_set_bt).performClick();
        TestSupport.waitFor("refusal shown", () -> "目标步数设置失败".equals(ShadowToast.getTextOfLatestToast()));
        // Gives a late write time to happen before the writes are counted.
        TestSupport.run(1000);
        // No 0x0E write may reach the band, and its step target stays at 8000.
        assertEquals(0, TestSupport.written(band, 0x0E));
        assertEquals(8000, band.stepTarget);
    }

    /**
     * Generic so the caller picks the result type; each use here reads it as the JSONObject
     * holding systemMessages, activityMessages and medalMessages.
     */
    private <T> T messages() throws Exception {
        return TestSupport.call("message/query", user.getString("accessToken"), null);
    }
}
