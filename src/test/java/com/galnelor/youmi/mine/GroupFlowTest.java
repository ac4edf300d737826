/*
 * Drives group features end to end through their screens, using TestSupport.call to seed data and
 * to read back what the server stored. setUp makes an owner who follows one friend, then signs the
 * owner in. Every screen acts as the owner until joinByQrcode signs in a third user. The long test
 * runs createGroup, the group screens, createActivity and the step uploads in a fixed order,
 * because each later check rests on data the earlier steps left behind. The other two tests make
 * requests fail on purpose: one by replacing the stored token, one by stalling OkGo's dispatcher.
 * Both then check that nothing was saved.
 */
package com.galnelor.youmi.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnelor.youmi.R;
import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.entity.GroupTypeInfo;
import com.galnelor.youmi.entity.UninvitedMemberInfo;
import com.galnelor.youmi.mine.group.GroupInfoInviteNewMemberActivity;
import com.galnelor.youmi.mine.group.GroupProfileActivity;
import com.galnelor.youmi.mine.group.YouMiCreateGroupActivity;
import com.galnelor.youmi.mine.group.YouMiGroupActivity;
import com.galnelor.youmi.mine.group.YouMiGroupCreateActivity;
import com.galnelor.youmi.mine.group.YouMiGroupDataActivity;
import com.galnelor.youmi.mine.group.YouMiGroupHDRankActivity;
import com.galnelor.youmi.mine.group.YouMiGroupIntoActivity;
import com.galnelor.youmi.mine.group.YouMiMyGroupActivity;
import com.galnelor.youmi.mine.group.YouMiGroupRankActivity;
import com.galnelor.youmi.mine.group.YouMiGroupSettingActivity;
import com.galnelor.youmi.module.helper.AppKeys;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.ui.activity.HomeActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Groups on the server stand-in: created from the Me tab's 我的群组 list, which then shows it and
 * opens its profile; a settings change, an invited friend, a group activity, the ranking with
 * praise, and a user who joins by the group's QR code and finds it in their own list; refused
 * requests and a create screen left during its upload change nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupFlowTest {

    @Rule
    public final TestRule reset = TestSupport.reset();

    /**
     * The group's creator, signed in for most of each test; helpers read its token for server
     * checks.
     */
    private JSONObject owner;
    /**
     * A user the owner follows, so the invite screen offers them and the rankings get a second
     * member.
     */
    private JSONObject friend;

    @Before
    public void setUp() throws Exception {
        owner = TestSupport.newUser("阿明");
        friend = TestSupport.newUser("小红");
        // The follow is made with the owner's token before sign-in. It is what puts the friend on
        // the invite screen's uninvited list.
        TestSupport.call("friend/batchConcern", owner.getString("accessToken"), "{\"friendIds\":[" + friend.getIntValue("id") + "]}");
        TestSupport.signIn(owner);
    }

    @Test
    public void createGroupThenProfileSettingsInviteActivityAndRank() throws Exception {
        String name = TestSupport.unique("跑团");
        int groupId = createGroup(name);

        // profile
        YouMiGroupDataActivity profile = open(YouMiGroupDataActivity.class, groupId);
        TestSupport.waitFor("profile", () -> name.equals(text(profile, R.id.mc)));
        // Right after creation only the owner is a member, so the count starts at 1.
        assertEquals("1/100", text(profile, R.id.group_num));

        // settings: another type, saved on the server
        YouMiGroupSettingActivity setting = open(YouMiGroupSettingActivity.class, groupId);
        RecyclerView types = setting.findViewById(R.id.type_recycle_view);
        TestSupport.waitFor("group types", () -> types.getAdapter() != null && types.getAdapter().getItemCount() > 1);
        BaseQuickAdapter typeAdapter = (BaseQuickAdapter) types.getAdapter();
        // Picks whichever of the first two types is not chosen: if index 0 is chosen, index 1,
        // otherwise index 0. The wait above needs more than one type so that index 1 exists.
        int other = ((GroupTypeInfo.ResultBean) typeAdapter.getData().get(0)).isChoose() ? 1 : 0;
        String otherCode = ((GroupTypeInfo.ResultBean) typeAdapter.getData().get(other)).getCode();
        setting.onItemClick(typeAdapter, null, other);
        ((ViewGroup) setting.findViewById(R.id.titleBar4)).getChildAt(2).performClick();
        // The setting is read back with the owner's token until its typeCode equals the picked
        // code. Clicking the title bar's third child is what sends the save.
        TestSupport.waitFor("type saved", () -> otherCode.equals(this.<JSONObject>ownerCall("group/settingInfo/" + groupId).getString("typeCode")));

        // invite the followed friend
        GroupInfoInviteNewMemberActivity invite = open(GroupInfoInviteNewMemberActivity.class, groupId);
        RecyclerView uninvited = invite.findViewById(R.id.recycle_view);
        TestSupport.waitFor("uninvited friends", () -> uninvited.getAdapter().getItemCount() > 0);
        BaseQuickAdapter inviteAdapter = (BaseQuickAdapter) uninvited.getAdapter();
        // At this point the only uninvited friend is the one followed in setUp, expected at
        // position 0.
        assertEquals(friend.getIntValue("id"), ((UninvitedMemberInfo.ResultBean) inviteAdapter.getItem(0)).getUserId());
        invite.onItemChildClick(inviteAdapter, null, 0);
        // Inviting adds the friend at once: the server's member count must reach 2, the owner plus
        // the friend.
        TestSupport.waitFor("friend joined", () -> this.<JSONObject>ownerCall("group/info/" + groupId)
                .getJSONObject("groupUser").getIntValue("userNum") == 2);

        // the same profile through GroupProfileActivity: members plus the "add" tile that opens the invite screen
        Bundle profileExtras = new Bundle();
        profileExtras.putInt(AppKeys.KEY_GROUP_ID, groupId);
        profileExtras.putString(AppKeys.KEY_GROUP_NAME, name);
        GroupProfileActivity groupProfile = Robolectric.buildActivity(GroupProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupProfileActivity.class).putExtras(profileExtras)).setup().get();
        RecyclerView members = groupProfile.findViewById(R.id.group_user_recycle_view);
        // Two members, owner and friend, plus the add tile make 3 items, so the tile sits at
        // position 2.
        TestSupport.waitFor("members", () -> members.getAdapter().getItemCount() == 3);
        // The list is measured and laid out by hand. Without a layout pass the layout manager has
        // no child views, and findViewByPosition(2) returns null.
        members.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        members.layout(0, 0, 1080, 200);
        members.getLayoutManager().findViewByPosition(2).performClick();
        Intent inviteNext = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupInfoInviteNewMemberActivity.class.getName(), inviteNext.getComponent().getClassName());
        // This screen was opened with AppKeys.KEY_GROUP_ID, but the invite intent must carry the
        // id under Constants.C_GROUP_ID; -1 means the extra is missing.
        assertEquals(groupId, inviteNext.getIntExtra(Constants.C_GROUP_ID, -1));

        // a group activity, then shown on the profile
        String activityName = TestSupport.unique("周末走");
        createActivity(groupId, activityName);
        YouMiGroupDataActivity again = open(YouMiGroupDataActivity.class, groupId);
        // The profile is rebuilt so that it loads the group again, now with its activity; the card
        // turns visible once that load arrives.
        TestSupport.waitFor("activity card", () -> again.findViewById(R.id.activity_groupdata_have).getVisibility() == View.VISIBLE);
        assertEquals(activityName, text(again, R.id.activity_name));

        // Steps are uploaded for today, which falls inside the activity's span of today through
        // today plus 6: 5000 for the friend, 1200 for the owner.
        String today = LocalDate.now().toString();
        TestSupport.call("health/uploadSteps", friend.getString("accessToken"), "[{\"dateString\":\"" + today + "\",\"dayHour\":9,\"stepNum\":5000}]");
        TestSupport.call("health/uploadSteps", owner.getString("accessToken"), "[{\"dateString\":\"" + today + "\",\"dayHour\":9,\"stepNum\":1200}]");

        // the activity card opens its detail, and that its ranking by the steps within its dates, with praise
        again.findViewById(R.id.activity_groupdata_have).performClick();
        // Clicking the card started the detail screen, and the captured intent is used to build
        // it.
        YouMiGroupIntoActivity detail = Robolectric.buildActivity(YouMiGroupIntoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestSupport.waitFor("activity detail", () -> activityName.equals(text(detail, R.id.activity_name)));
        // The date line joins the start and end dates that activityForm typed in.
        assertEquals(today + "至" + LocalDate.now().plusDays(6), text(detail, R.id.activity_date));
        detail.findViewById(R.id.activity_rank).performClick();
        YouMiGroupHDRankActivity activityRank = Robolectric.buildActivity(YouMiGroupHDRankActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestSupport.waitFor("activity ranking", () -> "小红".equals(text(activityRank, R.id.tev_name)));
        // With 5000 steps the friend ranks first, so the owner's 1200 is the second row's number.
        assertEquals("1200", text(activityRank, R.id.tev_number2));
        activityRank.findViewById(R.id.img_zhan1).performClick();
        // Praising first place must raise its count from 0 to 1.
        TestSupport.waitFor("activity praise shown", () -> "1".equals(text(activityRank, R.id.praise_num_tv1)));

        // the group ranking by today's uploaded steps, then praise
        YouMiGroupRankActivity rank = open(YouMiGroupRankActivity.class, groupId);
        TestSupport.waitFor("ranking", () -> "小红".equals(text(rank, R.id.tev_name)));
        assertEquals("阿明", text(rank, R.id.tev_name2));
        // The group ranking orders the same uploads: the friend first with 5000, the owner second.
        assertEquals("5000", text(rank, R.id.tev_number1));
        rank.findViewById(R.id.img_zhan1).performClick();
        TestSupport.waitFor("praise shown", () -> "1".equals(text(rank, R.id.praise_num_tv1)));
        // A second click on the same praise button withdraws the praise, so the count returns to
        // 0.
        rank.findViewById(R.id.img_zhan1).performClick();
        TestSupport.waitFor("praise withdrawn", () -> "0".equals(text(rank, R.id.praise_num_tv1)));

        // Runs last because it signs in another user, and screens built after that act as that
        // user.
        joinByQrcode(groupId, name);
    }

    /**
     * A refusal of the server (here a stale or missing token) leaves each group screen as it was,
     * reported as no success.
     */
    @Test
    public void refusedRequestsChangeNothing() throws Exception {
        // The first code from this dictionary list becomes the type of a group created directly
        // through the server, without the form.
        JSONArray types = TestSupport.call("dictionary/list", null, "{\"type\":2}");
        int groupId = TestSupport.<JSONObject>call("group/create", owner.getString("accessToken"), "{\"name\":\"" + TestSupport.unique("夜跑")
                + "\",\"typeCode\":\"" + types.getJSONObject(0).getString("code") + "\"}").getIntValue("id");
        // settings saved before any group has loaded
        YouMiGroupSettingActivity setting = Robolectric.buildActivity(YouMiGroupSettingActivity.class).setup().get();
        ((ViewGroup) setting.findViewById(R.id.titleBar4)).getChildAt(2).performClick();

        // Every screen and form below is set up while the token is still valid, so only requests
        // made after the token is replaced are refused.
        GroupInfoInviteNewMemberActivity invite = open(GroupInfoInviteNewMemberActivity.class, groupId);
        RecyclerView uninvited = invite.findViewById(R.id.recycle_view);
        TestSupport.waitFor("uninvited friends", () -> uninvited.getAdapter().getItemCount() > 0);
        YouMiGroupCreateActivity activityForm = activityForm(groupId, TestSupport.unique("周末走"));
        YouMiCreateGroupActivity groupForm = groupForm(TestSupport.unique("跑团"));

        // Replacing the stored token makes each request after this point fail.
        SPUtils.getInstance().putData(Constants.C_ACCESS_TOKEN, "stale");
        invite.onItemChildClick((BaseQuickAdapter) uninvited.getAdapter(), null, 0);
        // isShowDialog turning false marks that the screen got its answer; the row's isAdd must
        // then still be false.
        TestSupport.waitFor("invite answered", () -> !invite.isShowDialog());
        assertFalse(((UninvitedMemberInfo.ResultBean) ((BaseQuickAdapter) uninvited.getAdapter()).getItem(0)).isAdd());
        activityForm.findViewById(R.id.activity_createactivity).performClick();
        TestSupport.waitFor("activity refused", () -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused activity leaves the form open rather than finishing it.
        assertFalse(activityForm.isFinishing());
        // These profile screens are only waited on until their loading dialog closes; getting
        // there without throwing is all they must do.
        YouMiGroupDataActivity data = open(YouMiGroupDataActivity.class, groupId);
        TestSupport.waitFor("profile answered", () -> !data.isShowDialog());
        Bundle profileExtras = new Bundle();
        profileExtras.putInt(AppKeys.KEY_GROUP_ID, groupId);
        GroupProfileActivity profile = Robolectric.buildActivity(GroupProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupProfileActivity.class).putExtras(profileExtras)).setup().get();
        TestSupport.waitFor("group profile answered", () -> !profile.isShowDialog());

        // the picture goes up without a token, the group is refused
        SPUtils.getInstance().putData(Constants.C_ACCESS_TOKEN, "");
        // Clearing the toasts stops the activity form's earlier re-login toast from satisfying the
        // next wait.
        ShadowToast.reset();
        groupForm.findViewById(R.id.activity_creategroup_create).performClick();
        TestSupport.waitFor("group refused", () -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(groupForm.isFinishing());
    }

    /** Leaving the create screen while its picture is uploading creates no group. */
    @Test
    public void leavingDuringThePictureUploadCreatesNoGroup() throws Exception {
        ActivityController<YouMiCreateGroupActivity> screen = Robolectric.buildActivity(YouMiCreateGroupActivity.class).setup();
        // This overload gets the controller's own activity, so the test can later destroy the same
        // screen.
        groupForm(screen.get(), TestSupport.unique("跑团"));
        // a slow network: the upload waits behind a request that gets no answer
        OkGo.getInstance().getOkHttpClient().dispatcher().setMaxRequests(1);
        // ServerSocket(0) takes a free port, and the test never reads from or answers on it. The
        // post sent there holds the dispatcher's single request slot, so the upload queues behind
        // it.
        try (ServerSocket silent = new ServerSocket(0)) {
            // The post is tagged with the test object so cancelTag can drop it later; its callback
            // ignores any result.
            OkGo.<String>post("http://127.0.0.1:" + silent.getLocalPort() + "/").tag(this).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                }
            });
            screen.get().findViewById(R.id.activity_creategroup_create).performClick();
            // The screen is destroyed while its upload still waits; only then is the blocking
            // request cancelled, so the queue moves on.
            screen.pause().stop().destroy();
            OkGo.getInstance().cancelTag(this);
        } finally {
            // Restores OkHttp's default limit of 64, so later tests do not run one request at a
            // time.
            OkGo.getInstance().getOkHttpClient().dispatcher().setMaxRequests(64);
        }
        // For two seconds of wall time, work keeps running in 100 ms slices, which gives any late
        // upload callback its chance to create the group.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; ) {
            TestSupport.run(100);
        }
        // The owner must still have no groups.
        assertEquals(0, this.<JSONArray>ownerCall("group/myList").size());
    }

    /** The create-group form with its types loaded, a name, a description and a picked picture. */
    private YouMiCreateGroupActivity groupForm(String name) throws Exception {
        // Builds a fresh create screen and fills it through the overload below.
        return groupForm(Robolectric.buildActivity(YouMiCreateGroupActivity.class).setup().get(), name);
    }

    private static YouMiCreateGroupActivity groupForm(YouMiCreateGroupActivity create, String name) throws Exception {
        RecyclerView types = create.findViewById(R.id.type_recycle_view);
        TestSupport.waitFor("group types", () -> types.getAdapter().getItemCount() > 0);
        ((EditText) create.findViewById(R.id.group_name)).setText(name);
        ((EditText) create.findViewById(R.id.group_describle)).setText("每天一起走一万步");
        // The picker's result is delivered straight to the screen with CHOOSE_REQUEST and
        // RESULT_OK, as if the user had picked the file made by picked().
        create.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, picked());
        return create;
    }

    /**
     * Me → 我的群组 → create a group with a picture; the list shows it and its row opens the
     * profile with the group's id and picture. Returns the group's id.
     */
    private int createGroup(String name) throws Exception {
        // YouMiGroupActivity only hosts the Me fragment here. commitNow attaches the fragment
        // synchronously, so getView() is non-null on the next line.
        ActivityController<YouMiGroupActivity> host = Robolectric.buildActivity(YouMiGroupActivity.class).setup();
        YouMiMeFragment me = YouMiMeFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.getView().findViewById(R.id.me_wodequnzu).performClick();
        // nextStarted yields the intent the 我的群组 click started, and the list screen is built from
        // it.
        YouMiMyGroupActivity list = Robolectric.buildActivity(YouMiMyGroupActivity.class, TestSupport.nextStarted(YouMiMyGroupActivity.class)).setup().get();
        // The list view is captured before creation, so the wait below checks that this same
        // screen picks up the new group.
        RecyclerView groups = list.findViewById(R.id.recycle_view);
        ((ViewGroup) list.findViewById(R.id.titleBar_mygroup)).getChildAt(2).performClick();
        YouMiCreateGroupActivity create = groupForm(Robolectric.buildActivity(YouMiCreateGroupActivity.class,
                TestSupport.nextStarted(YouMiCreateGroupActivity.class)).setup().get(), name);
        create.findViewById(R.id.activity_creategroup_create).performClick();
        // The create screen finishing is the sign that the group was saved.
        TestSupport.waitFor("group created", create::isFinishing);

        TestSupport.waitFor("listed", () -> groups.getAdapter().getItemCount() == 1);
        assertEquals(name, TestSupport.text(TestSupport.row(groups, 0), R.id.mc));
        TestSupport.row(groups, 0).performClick();
        Intent opened = TestSupport.nextStarted(YouMiGroupDataActivity.class);
        // The row passes on the group's picture address, which must be an http URL.
        assertTrue(opened.getStringExtra(Constants.C_GROUP_IMAGE_URL).startsWith("http"));
        YouMiGroupDataActivity profile = Robolectric.buildActivity(YouMiGroupDataActivity.class, opened).setup().get();
        TestSupport.waitFor("profile", () -> name.equals(text(profile, R.id.mc)));
        // If the row sent no group id, this returns -1.
        return opened.getIntExtra(Constants.C_GROUP_ID, -1);
    }

    /** A user scans the group's QR code from the Healthy tab; the group is then in their own list. */
    private void joinByQrcode(int groupId, String name) throws Exception {
        JSONObject other = TestSupport.newUser("小刚");
        TestSupport.signIn(other);
        // The QR content is requested with the joining user's token and the group's id in the
        // body.
        String qr = TestSupport.call("group/qrcode", other.getString("accessToken"), "{\"groupId\":" + groupId + "}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.VIBRATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        TestSupport.serveBleService();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home's add-device button opens a popup; its scan entry is clicked, and scanQrCode then
        // gives home the group's QR content.
        home.findViewById(R.id.add_device).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.connect_scan).performClick();
        TestSupport.scanQrCode(home, qr);
        TestSupport.waitFor("joined", () -> "加入群组成功".equals(ShadowToast.getTextOfLatestToast()));

        // Built fresh after the join, the list, seen as the joining user, must hold exactly this
        // group.
        YouMiMyGroupActivity list = Robolectric.buildActivity(YouMiMyGroupActivity.class).setup().get();
        RecyclerView groups = list.findViewById(R.id.recycle_view);
        TestSupport.waitFor("listed", () -> groups.getAdapter().getItemCount() == 1);
        assertEquals(name, TestSupport.text(TestSupport.row(groups, 0), R.id.mc));
    }

    /**
     * Submits the form and waits for the screen to finish with RESULT_OK, which shows the activity
     * was saved.
     */
    private void createActivity(int groupId, String name) throws Exception {
        YouMiGroupCreateActivity create = activityForm(groupId, name);
        create.findViewById(R.id.activity_createactivity).performClick();
        TestSupport.waitFor("activity saved", create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }

    /** The group activity form filled in, its picture uploaded. */
    private static YouMiGroupCreateActivity activityForm(int groupId, String name) throws Exception {
        YouMiGroupCreateActivity create = open(YouMiGroupCreateActivity.class, groupId);
        RecyclerView types = create.findViewById(R.id.type_recycle_view);
        TestSupport.waitFor("rules and types", () -> types.getAdapter().getItemCount() > 0);
        // The picked picture starts an upload. The private imageUrl field is read by reflection
        // and polled until it is set, so the form is submitted only after the picture has an
        // address.
        create.onActivityResult(188, Activity.RESULT_OK, picked());
        Field imageUrl = YouMiGroupCreateActivity.class.getDeclaredField("imageUrl");
        imageUrl.setAccessible(true);
        TestSupport.waitFor("picture uploaded", () -> {
            try {
                return imageUrl.get(create) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ((EditText) create.findViewById(R.id.activity_name)).setText(name);
        ((EditText) create.findViewById(R.id.string_text_limit)).setText("10");
        ((EditText) create.findViewById(R.id.activity_describe)).setText("一起走");
        ((TextView) create.findViewById(R.id.start_time)).setText(LocalDate.now().toString());
        ((TextView) create.findViewById(R.id.end_time)).setText(LocalDate.now().plusDays(6).toString());
        return create;
    }

    /** What the picture picker hands back: one picture file. */
    static Intent picked() throws Exception {
        // An 8×8 PNG written to a temp file gives the picker result a real image file.
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // The path and the compressed path point at the same file, whichever one the screen reads.
        media.setCompressPath(file.getPath());
        List<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // putIntentResult packs the list into the Intent form that the screens' onActivityResult
        // receives.
        return PictureSelector.putIntentResult(list);
    }

    /**
     * A screen opened this way gets only the group id, under Constants.C_GROUP_ID, and is taken
     * through setup before it is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, int groupId) {
        Bundle extras = new Bundle();
        extras.putInt(Constants.C_GROUP_ID, groupId);
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras)).setup().get();
    }

    /**
     * Wraps checked exceptions in AssertionError so the call works inside waitFor lambdas. The
     * caller picks the result type, such as JSONObject or JSONArray.
     */
    private <T> T ownerCall(String path) {
        try {
            return TestSupport.call(path, owner.getString("accessToken"), null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Assumes the id names a TextView on the screen; a missing view ends in a
     * NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
