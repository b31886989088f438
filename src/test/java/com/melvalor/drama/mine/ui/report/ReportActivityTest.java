package com.melvalor.drama.mine.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.coui.appcompat.edittext.COUIInputView;
import com.google.gson.JsonObject;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.mine.R;

import org.junit.Test;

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
        JsonObject body = server.store().reports().get(0).getAsJsonObject("body");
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
}
