package com.melvalor.drama.mine.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.coui.appcompat.edittext.COUIInputView;
import com.google.gson.JsonObject;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.mine.R;

import org.junit.Test;

import java.util.List;

public class ReportActivityTest extends AppPageTest {

    /** As the drama introduction page opens it. */
    private static ReportActivity openReport() throws Exception {
        return open(ARouter.getInstance().build("/yoliUserProfile/report")
                .withString("report_params_title", "Moonlit Harbour").withInt("report_params_drama_uuid", 1001));
    }

    /** The page is titled 举报; submit stays off until a reason is picked; a finger on 提交 sends the picked reason and its text to the server with the drama. */
    @Test
    public void reportPostsFeedbackOnTheDrama() throws Exception {
        ReportActivity page = openReport();
        assertEquals("举报", ((Toolbar) page.findViewById(id("toolbar"))).getTitle().toString());
        assertFalse(page.findViewById(R.id.submit).isEnabled());
        click(page.getWindow().getDecorView(), app().getResources().getStringArray(R.array.mine_report_reason_name)[1]);
        input(page, R.id.input_area, "violent scene");
        tap(page.getWindow().getDecorView(), "提交");
        until(page::isFinishing);

        JsonObject body = lastFeedback();
        assertEquals("1001", body.get("dramaUuid").getAsString());
        assertEquals("Moonlit Harbour", body.get("title").getAsString());
        assertEquals("violent scene", body.get("reportDescription").getAsString());
    }

    /** Only 侵权 shows the contact fields, and checks them before sending them; 其他 hides them and sends its text. */
    @Test
    public void contactFieldsOnlyForInfringement() throws Exception {
        ReportActivity page = openReport();
        View root = page.getWindow().getDecorView();
        assertFalse(page.findViewById(R.id.edit_name).isShown());
        click(root, "侵权");
        assertTrue(page.findViewById(R.id.edit_name).isShown());
        input(page, R.id.input_area, "my script");
        input(page, R.id.edit_name, "Li Lei");
        input(page, R.id.edit_tel, "13800000000");
        input(page, R.id.edit_email, "li@");
        page.findViewById(R.id.submit).performClick();
        idle();
        assertTrue(texts(root).contains(app().getString(R.string.appeal_detail_contact_mail_tips)));
        input(page, R.id.edit_email, "li@example.com");
        page.findViewById(R.id.submit).performClick();
        until(page::isFinishing);
        JsonObject body = lastFeedback();
        assertEquals("7", body.get("feedbackType").getAsString());
        assertEquals("li@example.com", body.getAsJsonObject("userInfo").get("email").getAsString());

        ReportActivity other = openReport();
        click(other.getWindow().getDecorView(), "其他");
        assertFalse(other.findViewById(R.id.edit_name).isShown());
        input(other, R.id.input_area, "wrong subtitles");
        other.findViewById(R.id.submit).performClick();
        until(other::isFinishing);
        assertEquals("wrong subtitles", lastFeedback().get("reportDescription").getAsString());
    }

    private static void input(ReportActivity page, int field, String text) {
        ((COUIInputView) page.findViewById(field)).getEditText().setText(text);
    }

    private static JsonObject lastFeedback() {
        List<JsonObject> reports = server.store().reports();
        reports.removeIf(r -> !r.get("path").getAsString().endsWith("report/feedback"));
        return reports.get(reports.size() - 1).getAsJsonObject("body");
    }
}
