package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.adloader;

import androidx.annotation.NonNull;

import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity.DLInfoEntity;
import com.ixtavio.ca.core.innerapi.utils.TypeUtils;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.Item;
import com.ixtavio.ca.mixadpb.proto.Mat;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.params.AdRequest;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.Material;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.MaterialImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the sub ads of a full-screen or subscript splash ad: one native ad for each sub item whose
 * first material is in the material store (it is downloaded while the caller waits when missing).
 * The result carries the failure code and message the splash loader reports when no sub ad is
 * usable.
 */
class SubAdLoader {
    private static final String TAG = "SubAdLoader";

    private final SplashAdLoader splashAdLoader;
    private final Ad ad;

    SubAdLoader(@NonNull SplashAdLoader splashAdLoader, @NonNull Ad ad) {
        this.splashAdLoader = splashAdLoader;
        this.ad = ad;
    }

    SubAdResult load(@NonNull AdRequest adRequest, String posId, String moduleId) {
        SubAdResult result = new SubAdResult();
        if (ad.subItem == null || ad.subItem.isEmpty()) {
            result.internalCode = 11005;
            result.internalMsg = "sub items is empty";
            return result;
        }
        List<FeedNativeAd> subItems = new ArrayList<>();
        for (Item item : ad.subItem) {
            if (item == null || item.mats == null || item.mats.isEmpty() || item.mats.get(0) == null) {
                continue;
            }
            Mat mat = item.mats.get(0);
            DLInfoEntity entity = new DLInfoEntity();
            entity.setId(TypeUtils.optInt(mat.id));
            entity.setUrl(TypeUtils.optString(mat.url));
            entity.setMd5(TypeUtils.optString(mat.md5));
            entity.setMatSize(TypeUtils.optLong(mat.size));
            String filePath = MaterialStore.getMatStoreUri(entity);
            if (!FileTool.isFileExists(filePath)) {
                MaterialStore.syncDownloadMat(entity);
            }
            if (!FileTool.isFileExists(filePath)) {
                LogTool.i(TAG, "sub item mat not exists, url:" + entity.getUrl());
                continue;
            }
            List<Material> materials = new ArrayList<>();
            materials.add(new MaterialImpl.Builder(entity.getUrl())
                    .setId(entity.getId())
                    .setMd5(entity.getMd5())
                    .setSize(entity.getMatSize())
                    .setFilePath(filePath)
                    .build());
            subItems.add(new FeedNativeAdImpl.Builder()
                    .setId(TypeUtils.optString(item.id))
                    .setPosId(posId)
                    .setTitle(TypeUtils.optString(item.title))
                    .setMaterials(materials)
                    .setMonitors(splashAdLoader.getStatisticMonitors(ad, item.tracks))
                    .build());
        }
        if (subItems.isEmpty()) {
            result.internalCode = 11006;
            result.internalMsg = "sub item mat not exists";
            return result;
        }
        result.subItems = subItems;
        return result;
    }

    static class SubAdResult {
        List<FeedNativeAd> subItems;
        int internalCode;
        String internalMsg;
    }
}
