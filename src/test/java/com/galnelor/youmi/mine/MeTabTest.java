package com.galnelor.youmi.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galnelor.youmi.R;
import com.galnelor.youmi.mine.group.YouMiGroupActivity;
import com.galnelor.youmi.mine.medal.YouMiMedalMyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab on the server stand-in: profile and unread dot, a message marked read, the medal
 * screen, and the entries that open my groups and the ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private JSONObject user;
    private YouMiMeFragment fragment;

    @Before
    public void setUp() throws Exception {
        MineServer.start();
        user = MineServer.newUser("小明");
        MineServer.signIn(user);
        YouMiGroupActivity host = Robolectric.buildActivity(YouMiGroupActivity.class).setup().get();
        fragment = YouMiMeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MineServer.waitFor("profile", () -> "小明".contentEquals(text(fragment.getView(), R.id.tev_me_name)));
    }

    @Test
    public void showsProfileAndMarksAMessageRead() throws Exception {
        assertEquals("ID:" + user.getIntValue("id"), text(fragment.getView(), R.id.tev_me_id));
        // the server's welcome message is an unread system message
        MineServer.waitFor("unread dot", () -> fragment.getView().findViewById(R.id.me_xinxi_have).getVisibility() == View.VISIBLE);

        fragment.getView().findViewById(R.id.me_xinxi).performClick();
        YouMiMessageActivity messages = Robolectric.buildActivity(YouMiMessageActivity.class, nextStarted(YouMiMessageActivity.class)).setup().get();
        ListView kinds = messages.findViewById(R.id.list);
        shadowOf(kinds).populateItems();
        View system = kinds.getChildAt(0);
        assertEquals("1", text(system, R.id.message_show));
        kinds.performItemClick(system, 0, 0);

        ListView rows = system.findViewById(R.id.listdata);
        shadowOf(rows).populateItems();
        View row = rows.getChildAt(0);
        JSONObject message = this.<JSONObject>messages().getJSONObject("systemMessages").getJSONArray("list").getJSONObject(0);
        assertEquals(message.getString("createTime").substring(11, 16), text(row, R.id.tev_t1));
        rows.performItemClick(row, 0, 0);

        MineServer.waitFor("message read on the server", () -> {
            try {
                return this.<JSONObject>messages().getJSONObject("systemMessages").getJSONArray("list").getJSONObject(0).getBooleanValue("readFlag");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(PageSwitching.getInstance().getMeFragment_HaveMessage());
    }

    @Test
    public void opensMedalsMyGroupsAndRanking() throws Exception {
        JSONArray medals = MineServer.call("medal/list", user.getString("accessToken"), null);
        // the medal entry works once the medal list has arrived
        MineServer.waitFor("medal list", () -> {
            fragment.getView().findViewById(R.id.me_chakanxunzhang).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        YouMiMedalMyActivity medal = Robolectric.buildActivity(YouMiMedalMyActivity.class, nextStarted(YouMiMedalMyActivity.class)).setup().get();
        RecyclerView grid = medal.findViewById(R.id.medalmy_recycle_view);
        assertEquals(medals.size(), grid.getAdapter().getItemCount());

        fragment.getView().findViewById(R.id.me_wodequnzu).performClick();
        nextStarted(YouMiGroupActivity.class);
        fragment.getView().findViewById(R.id.me_paihangbang).performClick();
        nextStarted(YouMiTopActivity.class);
    }

    private <T> T messages() throws Exception {
        return MineServer.call("message/query", user.getString("accessToken"), null);
    }

    private static Intent nextStarted(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
