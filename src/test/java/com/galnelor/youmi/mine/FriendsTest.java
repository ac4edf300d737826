/*
 * Tests following between users through the screens, with TestSupport.call used to seed data on
 * the server and read it back. setUp creates the user each test acts as and signs that user in.
 * Later server checks and the follow done by the fan are made with explicit access tokens. Three
 * tests go through real screens and wait on their lists with TestSupport.waitFor. One test binds
 * rows of three adapters directly to check the default avatar.
 */
package com.galnelor.youmi.mine;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnelor.youmi.R;
import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.entity.CareAboutInfo;
import com.galnelor.youmi.entity.UninvitedMemberInfo;
import com.galnelor.youmi.entity.User;
import com.galnelor.youmi.mine.adapter.CareAboutAdapter;
import com.galnelor.youmi.mine.adapter.NewFriendAdapter;
import com.galnelor.youmi.mine.adapter.UninvitedMemberAdapter;
import com.galnelor.youmi.mine.attention.SearchUserActivity;
import com.galnelor.youmi.mine.attention.YouMiAttentionActivity;
import com.galnelor.youmi.mine.attention.YouMiAttentionAddActivity;
import com.galnelor.youmi.mine.attention.YouMiAttentionAddressbookActivity;
import com.galnelor.youmi.mine.attention.YouMiAttentionNewFriendActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Following people on the server stand-in: a new friend followed back shows among the people I
 * follow; a user found by search is followed from the result row; the add screen's address book
 * draws its names and a scanned QR code follows its user; a recycled row of someone without a
 * picture shows the default avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Rule
    public final TestRule reset = TestSupport.reset();

    /**
     * The signed-in user; its id and accessToken are read in the tests to address and query this
     * account.
     */
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        me = TestSupport.newUser("我自己");
        TestSupport.signIn(me);
    }

    @Test
    public void newFriendFollowedBackIsAmongThePeopleIFollow() throws Exception {
        JSONObject fan = TestSupport.newUser("粉丝一号");
        // The fan follows me using their own token, so the new-friend screen opened next should
        // list exactly that one person.
        TestSupport.call("friend/batchConcern", fan.getString("accessToken"), "{\"friendIds\":[" + me.getIntValue("id") + "]}");

        YouMiAttentionNewFriendActivity newFriends = Robolectric.buildActivity(YouMiAttentionNewFriendActivity.class).setup().get();
        RecyclerView list = newFriends.findViewById(R.id.recycle_view);
        TestSupport.waitFor("new friends", () -> list.getAdapter().getItemCount() == 1);
        // The row's follow button follows the fan back. The click on the title bar's first child
        // must then close the screen, which is what the next wait checks.
        TestSupport.row(list, 0).findViewById(R.id.item_isinvite).performClick();
        ((ViewGroup) newFriends.findViewById(R.id.titleBar14)).getChildAt(0).performClick();
        TestSupport.waitFor("saved", newFriends::isFinishing);

        YouMiAttentionActivity following = Robolectric.buildActivity(YouMiAttentionActivity.class).setup().get();
        RecyclerView people = following.findViewById(R.id.recycle_view);
        TestSupport.waitFor("people I follow", () -> people.getAdapter().getItemCount() == 1);
        // Besides the count of one, the first bean must carry the fan's nickname.
        assertEquals("粉丝一号", ((CareAboutInfo.ResultBean) ((BaseQuickAdapter) people.getAdapter()).getItem(0)).getNickname());
    }

    @Test
    public void recycledRowOfSomeoneWithoutAPictureDropsThePreviousAvatar() {
        YouMiAttentionActivity screen = Robolectric.buildActivity(YouMiAttentionActivity.class).setup().get();
        CareAboutInfo.ResultBean friend = new CareAboutInfo.ResultBean();
        friend.setNickname("没头像");
        UninvitedMemberInfo.ResultBean member = new UninvitedMemberInfo.ResultBean();
        member.setNickname("没头像");
        // CareAboutAdapter and NewFriendAdapter both take a CareAboutInfo.ResultBean, so the same
        // friend serves both. UninvitedMemberAdapter gets the member bean; items is matched to
        // adapters by index.
        BaseQuickAdapter[] adapters = {new CareAboutAdapter(R.layout.item_youmi_care_invitefriends),
                new NewFriendAdapter(R.layout.item_youmi_care_new_friends), new UninvitedMemberAdapter(R.layout.layout_group_uninvated_item)};
        Object[] items = {friend, friend, member};
        for (int i = 0; i < adapters.length; i++) {
            // Collections.singletonList is immutable, so it is copied into an ArrayList before the
            // adapter takes it.
            adapters[i].setNewData(new ArrayList<>(Collections.singletonList(items[i])));
            // A holder created with the screen's RecyclerView as parent and view type 0 plays the
            // part of a recycled row.
            BaseViewHolder row = (BaseViewHolder) adapters[i].createViewHolder(screen.findViewById(R.id.recycle_view), 0);
            ImageView avatar = row.getView(R.id.item_img);
            // the avatar the row showed for the person it was bound to before
            avatar.setImageDrawable(new ColorDrawable(Color.RED));
            adapters[i].bindViewHolder(row, 0);
            // Neither bean has a picture, so binding must replace the red drawable with one
            // created from ic_me_touxiang. If the red one stayed, getCreatedFromResId would not
            // match.
            assertEquals(R.drawable.ic_me_touxiang, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void searchedUserIsFollowedFromTheResultRow() throws Exception {
        JSONObject other = TestSupport.newUser("路人甲");
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.appCompatEditText);
        // The other user's numeric id is the search keyword.
        keyword.setText(String.valueOf(other.getIntValue("id")));
        // Focus is set first, then the search action is fired on the field as if the keyboard's
        // search key had been pressed.
        shadowOf(search).setCurrentFocus(keyword);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        TestSupport.waitFor("search results", () -> results.getAdapter().getItemCount() == 1);

        // Following from the result row must set the bean's concerned flag. That flag is polled
        // before the server is asked.
        TestSupport.row(results, 0).findViewById(R.id.item_isinvite).performClick();
        User user = (User) ((BaseQuickAdapter) results.getAdapter()).getItem(0);
        TestSupport.waitFor("followed", () -> user.concerned);
        JSONArray mine = TestSupport.call("friend/careAboutList", me.getString("accessToken"), null);
        assertEquals(other.getIntValue("id"), mine.getJSONObject(0).getIntValue("friendId"));
    }

    /**
     * Native graphics mode lets the address book be drawn at a real size, so its list has laid-out
     * child views to count and click.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addressBookDrawsAndScannedQrCodeOfAnotherUserFollowsThem() throws Exception {
        JSONObject other = TestSupport.newUser("扫码的人");
        // The QR content is fetched with the other user's token, so scanning it should follow that
        // user.
        String qr = TestSupport.call("user/qrcode", other.getString("accessToken"), null);
        // Camera, vibrate and storage permissions are granted up front for the scan later in the
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.VIBRATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        YouMiAttentionAddActivity add = Robolectric.buildActivity(YouMiAttentionAddActivity.class).setup().get();
        // The address-book button only starts the next screen. TestSupport.nextStarted yields that
        // intent, and the book is built from it.
        add.findViewById(R.id.txl).performClick();
        YouMiAttentionAddressbookActivity book = Robolectric.buildActivity(YouMiAttentionAddressbookActivity.class,
                TestSupport.nextStarted(YouMiAttentionAddressbookActivity.class)).setup().get();
        TestSupport.draw(book, 1080, 1920);
        ExpandableListView names = book.findViewById(R.id.list);
        // At 1080×1920 ten child views are laid out; the fourth, at index 3, is the name checked
        // next.
        assertEquals(10, names.getChildCount());
        assertEquals("艾克", ((TextView) names.getChildAt(3)).getText().toString());
        // Clicking that row must show its name as the latest toast.
        names.performItemClick(names.getChildAt(3), 3, names.getItemIdAtPosition(3));
        TestSupport.waitFor("name shown", () -> "艾克".equals(ShadowToast.getTextOfLatestToast()));

        add.findViewById(R.id.smtj).performClick();
        // The scan button is clicked first; scanQrCode is then given the add screen and the other
        // user's QR content.
        TestSupport.scanQrCode(add, qr);

        // The follow completes in the background, so the server is polled until my list holds
        // exactly this one user. Checked exceptions become AssertionError because the lambda
        // cannot throw them.
        TestSupport.waitFor("followed", () -> {
            try {
                JSONArray mine = TestSupport.call("friend/careAboutList", me.getString("accessToken"), null);
                return mine.size() == 1 && mine.getJSONObject(0).getIntValue("friendId") == other.getIntValue("id");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
