package com.melvalor.drama.mine.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.coui.appcompat.edittext.COUIInputView;
import com.google.gson.JsonObject;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.mine.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class ReportActivityTest extends AppPageTest {

    /** As the drama introduction page opens it. */
    private static ReportActivity openReport() throws Exception {
        return open(ARouter.getInstance().build("/yoliUserProfile/report")
                .withString("report_params_title", "Moonlit Harbour").withInt("report_params_drama_uuid", 1001));
    }

    @Test
    public void reportPostsFeedbackOnTheDrama() throws Exception {
        ReportActivity page = openReport();
        String reason = app().getResources().getStringArray(R.array.mine_report_reason_name)[1];
        click(page.getWindow().getDecorView(), reason);
        ((COUIInputView) page.findViewById(R.id.input_area)).getEditText().setText("violent scene");
        page.findViewById(R.id.submit).performClick();
        until(page::isFinishing);

        assertTrue(page.isFinishing());
        JsonObject body = lastFeedback();
        assertEquals("1001", body.get("dramaUuid").getAsString());
        assertEquals("Moonlit Harbour", body.get("title").getAsString());
        assertEquals("violent scene", body.get("reportDescription").getAsString());
    }

    /** Submit stays off until a reason is picked. */
    @Test
    public void submitNeedsAReason() throws Exception {
        ReportActivity page = openReport();
        assertFalse(page.findViewById(R.id.submit).isEnabled());
        click(page.getWindow().getDecorView(), app().getResources().getStringArray(R.array.mine_report_reason_name)[2]);
        assertTrue(page.findViewById(R.id.submit).isEnabled());
    }

    /** Every reason between the list's title and description label is offered; 侵权 (type 7) sends the contact typed for it. */
    @Test
    public void infringementSendsItsContact() throws Exception {
        ReportActivity page = openReport();
        View root = page.getWindow().getDecorView();
        List<String> names = Arrays.asList(app().getResources().getStringArray(R.array.mine_report_reason_name));
        assertTrue(texts(root).toString(), texts(root).containsAll(names.subList(1, names.size() - 1)));
        click(root, "侵权");
        ((COUIInputView) page.findViewById(R.id.input_area)).getEditText().setText("my script");
        ((COUIInputView) page.findViewById(R.id.edit_name)).getEditText().setText("Li Lei");
        ((COUIInputView) page.findViewById(R.id.edit_tel)).getEditText().setText("13800000000");
        ((COUIInputView) page.findViewById(R.id.edit_email)).getEditText().setText("li@example.com");
        page.findViewById(R.id.submit).performClick();
        until(page::isFinishing);

        JsonObject body = lastFeedback();
        assertEquals("7", body.get("feedbackType").getAsString());
        assertEquals("Li Lei", body.getAsJsonObject("userInfo").get("name").getAsString());
        assertEquals("13800000000", body.getAsJsonObject("userInfo").get("phone").getAsString());
        assertEquals("li@example.com", body.getAsJsonObject("userInfo").get("email").getAsString());
    }

    private static JsonObject lastFeedback() {
        List<JsonObject> reports = server.store().reports();
        reports.removeIf(r -> !r.get("path").getAsString().endsWith("report/feedback"));
        return reports.get(reports.size() - 1).getAsJsonObject("body");
    }
}
