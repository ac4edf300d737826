/*
 * Opens the sex screen with a stored access token and taps the agree button in its agreement
 * popup. It then checks that the popup closes, the screen keeps running and the token is kept.
 * Views are found by their text under the window's decor view, so the popup's buttons are located
 * without ids.
 */
package com.galnelor.youmi.module.ui;

import android.view.View;

import com.galnelor.youmi.TestSupport;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.ui.activity.loginAddSexInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agreement popup on the sex screen: agreeing only closes it (the refuse path, which clears the
 * data and exits, stays untouched).
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementPopupTest {

    @Rule
    public final TestRule reset = TestSupport.reset();

    @Test
    public void agreeClosesThePopupAndKeepsTheData() {
        // Stored before the screen opens, so the last assertion can show that the agree path left
        // it in place.
        SPUtils.getInstance().putData(Constants.C_ACCESS_TOKEN, "token-1");
        loginAddSexInfoActivity screen = Robolectric.buildActivity(loginAddSexInfoActivity.class).setup().get();
        // Idling the main looper lets the popup be posted and shown before the view search runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View decor = screen.getWindow().getDecorView();
        assertEquals(1, withText(decor, "不同意").size());

        // The text search matches substrings, so both "不同意" and "同意" match "同意"; the filter keeps
        // only the view whose whole text equals it.
        withText(decor, "同意").stream().filter(v -> "同意".contentEquals(((android.widget.TextView) v).getText()))
                .findFirst().get().performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The refuse button's absence from the decor tree means the popup has been dismissed.
        assertEquals(0, withText(decor, "不同意").size());
        assertFalse(screen.isFinishing());
        assertEquals("token-1", SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, ""));
    }

    /**
     * findViewsWithText fills the list with every view whose text contains the given string,
     * ignoring case.
     */
    private static ArrayList<View> withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
