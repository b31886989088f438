package com.heytap.common.ad.market;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.heytap.common.ad.market.bean.ApkDownInfo;
import com.heytap.common.ad.market.bean.DownStatus;
import com.heytap.common.ad.market.interf.IDownloadObserver;
import com.heytap.yoli.splash.privacy.PrivacyPassUtils;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MarketDownloadManagerV2Test extends AppPageTest {
    private static final String PKG = "com.example.game";

    /** An app-store download the H5 page starts without a token shows "getting token", fetches the package's token from the server and hands it to the market. */
    @Test
    public void downloadWithoutTokenFetchesOne() throws Exception {
        PrivacyPassUtils.applyPrivacyAgreement(true);
        idle();
        List<DownStatus> seen = new ArrayList<>();
        IDownloadObserver observer = new IDownloadObserver() {
            @Override public String getPkgName() { return PKG; }
            @Override public void onDownloadStart() { }
            @Override public void onUpdate(ApkDownInfo info) { seen.add(info.getStatus()); }
            @Override public void refreshState(ApkDownInfo info) { }
        };
        MarketDownloadManagerV2.INSTANCE.registerListener(observer);
        MarketDownloadManagerV2.INSTANCE.download(PKG, "", "", "ch1", "trace1", "", "", null);
        MarketDownloadManagerV2.State state = MarketDownloadManagerV2.INSTANCE.getDownloadStateAndSave(PKG);
        until(() -> !state.getToken().isEmpty());

        assertEquals(List.of(DownStatus.TOKENING), seen);
        JsonObject request = server.store().reports().stream()
                .filter(r -> r.get("path").getAsString().endsWith("getDownloadToken")).reduce((a, b) -> b).get().getAsJsonObject("params");
        assertEquals(PKG, request.get("pkgName").getAsString());
        assertEquals("3", request.get("detailStyle").getAsString());
        assertEquals(state.getToken(), state.getDownloadRequest().getToken());
        MarketDownloadManagerV2.INSTANCE.unRegisterListener(observer);
    }
}
