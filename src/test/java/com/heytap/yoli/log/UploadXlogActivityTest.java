package com.heytap.yoli.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.heytap.yoli.log.utils.XlogManagerUtil;
import com.melvalor.drama.AppPageTest;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

public class UploadXlogActivityTest extends AppPageTest {

    /**
     * Opened from the test entry ("zhong_test"), the upload button sends today's xlog to the log
     * server (POST v3/xlog.php); its answer finishes the page with the uploaded file's address.
     */
    @Test
    public void uploadSendsTodaysLogAndReturnsItsUrl() throws Exception {
        Calendar now = Calendar.getInstance();
        String today = XlogManagerUtil.INSTANCE.formatDateString(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        File folder = new File(XlogManagerUtil.INSTANCE.getXlogFolderPath());
        folder.mkdirs();
        File log = new File(folder, "app_" + today + ".xlog");
        Files.write(log.toPath(), "log line\n".getBytes(StandardCharsets.UTF_8));

        Activity page = launch(new Intent(app(), UploadXlogActivity.class).putExtra("from", "zhong_test"));
        click(page.getWindow().getDecorView(), page.getString(R.string.upload_diagnostic));
        until(page::isFinishing);

        assertTrue("page not finished", page.isFinishing());
        assertFalse("uploaded file kept", log.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertNotNull(result);
        JSONObject json = new JSONObject(new JSONObject(result.getStringExtra("result")).getString("json"));
        assertTrue(json.toString(), json.getString("xLogUrl").startsWith(server.url() + "/xlog/"));
    }
}
