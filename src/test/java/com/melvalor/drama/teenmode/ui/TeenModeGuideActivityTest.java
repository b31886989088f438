package com.melvalor.drama.teenmode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreren.perftest.AppSpStore;
import com.heytap.yoli.commoninterface.teenmodel.constants.TeenModeConstants;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.teenmode.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class TeenModeGuideActivityTest extends AppPageTest {

    /** Settings opens the guide; with no security question set, the guide asks for one before teen mode can open. */
    @Test
    public void guideAsksForSecurityQuestionBeforeOpening() throws Exception {
        TeenModeGuideActivity guide = open(ARouter.getInstance().build("/teen_mode/guidePage"));
        until(() -> texts(guide).contains(app().getString(R.string.lib_teen_remind_set_question)));
        assertTrue(texts(guide).contains(app().getString(R.string.lib_teen_remind_set_question)));

        guide.findViewById(R.id.btnOpen).performClick();
        idle();
        assertEquals(app().getString(R.string.lib_teen_open_limit_guide), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    /** Setting a password (typed twice) turns teen mode on; exiting then takes that password, and a wrong one uses an attempt; each tells what it did. */
    @Test
    public void passwordSetThenVerifiedOnExit() throws Exception {
        TeenModePasswordActivity set = passwordPage(1);
        type(set, "1234");
        assertEquals(app().getString(R.string.password_confirm_hint), text(set, R.id.sub_title));
        type(set, "1234");
        assertTrue(AppSpStore.isTeenModeState());
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("青少年模式已开启", "你已进入青少年模式，部分功能不可用")));

        TeenModePasswordActivity exit = passwordPage(2);
        type(exit, "0000");
        assertEquals(app().getString(R.string.verify_input_times, "4"), text(exit, R.id.sub_title));
        type(exit, "1234");
        assertFalse(AppSpStore.isTeenModeState());
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("青少年模式已关闭", "你已退出青少年模式，可正常使用全部功能")));
    }

    /**
     * With teen mode on, the time-limit screen's 输入密码延长时间 opens the password page, which refuses a wrong password
     * and takes the parent's: the user goes on, teen mode still on.
     */
    @Test
    public void expiredScreenTakesPassword() throws Exception {
        TeenModePasswordActivity set = passwordPage(1);
        type(set, "2580");
        type(set, "2580");
        assertTrue(AppSpStore.isTeenModeState());

        TeenExpiredScreenActivity expired = open(ARouter.getInstance().build("/teen_mode/overlayScreen")
                .withInt(TeenModeConstants.EXPIRED_OPEN_TYPE_KEY, 1));
        click(expired.getWindow().getDecorView(), app().getString(R.string.overlay_screen_btn_text_expiration));
        TeenModePasswordActivity page = (TeenModePasswordActivity) launch(shadowOf(expired).getNextStartedActivityForResult().intent);
        type(page, "0000");
        assertEquals(app().getString(R.string.verify_input_times, "4"), text(page, R.id.sub_title));
        type(page, "2580");
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("verifyResult", false));
        assertTrue(AppSpStore.isTeenModeState());
    }

    private static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** As the guide and the expired screen open it. */
    private static TeenModePasswordActivity passwordPage(int openType) throws Exception {
        return (TeenModePasswordActivity) launch(new Intent(app(), TeenModePasswordActivity.class)
                .putExtra(TeenModeConstants.OPEN_TYPE_KEY, openType));
    }

    private static String text(TeenModePasswordActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the digits on the page's number pad (keys 1-9 in rows, 0 under 8). */
    private static void type(TeenModePasswordActivity page, String digits) throws InterruptedException {
        View pad = page.findViewById(R.id.minors_keyboards);
        for (char c : digits.toCharArray()) {
            int key = c == '0' ? 10 : c - '1';
            float x = (key % 3 + 0.5f) * pad.getWidth() / 3f;
            float y = (key / 3 + 0.5f) * pad.getHeight() / 4f;
            long now = SystemClock.uptimeMillis();
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        idle();
        idle();
    }
}
