package com.heytap.yoli.h5;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.heytap.common.utils.toast.ToastEx;
import com.melvalor.drama.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The options a web page offers for one of its pictures (savePicture): saving it to the pictures
 * folder through the system download manager. The page passes the picture as JSON ({"url": ...}).
 */
public class PictureOptionsDialog extends AppCompatDialogFragment {
    private static final String ARG_JSON = "picture_json";

    private DownloadHelper mDownloadHelper;

    public static PictureOptionsDialog newInstance(String jsonObject, DownloadHelper downloadHelper) {
        PictureOptionsDialog dialog = new PictureOptionsDialog();
        Bundle args = new Bundle();
        args.putString(ARG_JSON, jsonObject);
        dialog.setArguments(args);
        dialog.mDownloadHelper = downloadHelper;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final String url = pictureUrl(getArguments() == null ? null : getArguments().getString(ARG_JSON));
        CharSequence[] items = {getString(R.string.h5_picture_save)};
        return new AlertDialog.Builder(requireContext())
                .setItems(items, (dialog, which) -> {
                    // A dialog rebuilt by the system has lost its helper; it then saves nothing.
                    if (mDownloadHelper != null && url != null) {
                        mDownloadHelper.download(url);
                    }
                })
                .create();
    }

    @Nullable
    private static String pictureUrl(@Nullable String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            String url = new JSONObject(json).optString("url");
            return URLUtil.isNetworkUrl(url) ? url : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Saves pictures with the system download manager and tells the user when each one is done.
     */
    public static class DownloadHelper {
        private final Context mContext;
        private final Set<Long> mPending = new HashSet<>();
        private boolean mRegistered;

        private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (mPending.remove(id)) {
                    ToastEx.makeText(mContext, mContext.getString(isSuccessful(id)
                            ? R.string.h5_picture_saved : R.string.h5_picture_save_failed)).show();
                }
            }
        };

        public DownloadHelper(Context context) {
            mContext = context;
        }

        public void registerReceiver() {
            if (!mRegistered) {
                mContext.registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                mRegistered = true;
            }
        }

        public void unregisterReceiver() {
            if (mRegistered) {
                mContext.unregisterReceiver(mReceiver);
                mRegistered = false;
            }
        }

        void download(String url) {
            DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager == null) {
                ToastEx.makeText(mContext, mContext.getString(R.string.h5_picture_save_failed)).show();
                return;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
                            URLUtil.guessFileName(url, null, null));
            mPending.add(manager.enqueue(request));
        }

        private boolean isSuccessful(long id) {
            DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager == null) {
                return false;
            }
            try (android.database.Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
                return cursor != null && cursor.moveToFirst()
                        && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                        == DownloadManager.STATUS_SUCCESSFUL;
            }
        }
    }
}
