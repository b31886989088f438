/*
 * Shares one ShareObject through the WX OpenSDK, either to a chat session or to the timeline, as
 * fixed when the object is built. share() creates the IWXAPI on the caller's thread and picks a
 * builder by the object's type. Each builder wraps the content in a media object and hands a
 * ShareTask to the IO pool. The task loads the thumbnail bytes off the main thread, then posts to
 * the main handler, where shareMessage builds and sends the request and registers the session as
 * pending. The SDK response later comes through onShareCallback, which maps the error code to 0, 1
 * or 2 and reports it to the ShareObject if it is still reachable.
 */
package com.ixtavio.ca.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.share.api.ShareManager;
import com.ixtavio.ca.share.api.ShareObject;
import com.ixtavio.ca.share.util.ShareBytesReader;
import com.ixtavio.ca.share.util.WebUtilities2;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 微信分享
 */
public class WeChatShare extends ShareSession {
    private static final String TAG = "WeChatShare";

    /**
     * Thumbnail byte cap of 32 * 1024 = 32768. loadBytesFromSource keeps only arrays strictly
     * shorter than this, so an array of exactly 32768 bytes is dropped.
     */
    private static final int MAX_THUMB_BYTES = 32 * 1024;

    private final Context appContext;
    private final String appId;
    private final boolean timeline;
    /**
     * SDK scene, derived once from timeline in the constructor and copied into every request that
     * shareMessage builds.
     */
    private final int scene;
    /**
     * Held weakly, so if the caller drops the ShareObject the share stops quietly: share() returns
     * false, ShareTask returns before sending, and no result is delivered to the callback.
     */
    private final WeakReference<ShareObject> shareObjectRef;


    /**
     * Bound to the main looper, so toasts and the final send run on the main thread even though
     * ShareTask runs on an IO thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by share() and read later by shareMessage. It stays null if share() returned before
     * creating it, and shareMessage then only logs and returns.
     */
    private IWXAPI api;


    public WeChatShare(Context context, String appId, @NonNull ShareObject shareObject, boolean timeline) {
        // Only the application context is kept, so the session can outlive the calling Activity
        // without holding a reference to it.
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.timeline = timeline;
        this.shareObjectRef = new WeakReference<>(shareObject);
        this.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    }

    /**
     * Returns true once a builder has been chosen for the type. The builder may still return early
     * (for example on an empty title or url), and the real send happens later on another thread.
     * Returns false when there is no appId, SDK creation throws, the object has been collected, or
     * the type is unknown.
     */
    public boolean share() {
        if (TextUtils.isEmpty(appId)) {
            LogTool.d(TAG, "performShare: mAppId is empty");
            return false;
        }
        // 初始化微信
        try {
            // Any Throwable is caught here, so a missing or failing SDK becomes a false return
            // instead of a crash.
            api = WXAPIFactory.createWXAPI(appContext, appId, false);
        } catch (Throwable e) {
            LogTool.d(TAG, "performShare: ", e);
            return false;
        }
        ShareObject shareObject = currentShareObject();
        LogTool.d(TAG, "performShare: shareObject = " + shareObject);
        if (shareObject == null) {
            return false;
        }
        // 根据分享类型分享
        switch (shareObject.getType()) {
            case "link":
                shareLink(shareObject);
                break;
            case "image":
                shareImage(shareObject);
                break;
            case "text":
                shareText(shareObject);
                break;
            case "video":
                shareVideo(shareObject);
                break;
            case "music":
                shareMusic(shareObject);
                break;
            default:
                // Types are matched case-sensitively, and any string other than the five listed
                // falls through to here.
                return false;
        }
        return true;
    }

    @Override
    public void onShareCallback(Object... objects) {
        // Only objects[0] is inspected. It must be a BaseResp for the send-message command; any
        // other response routed here is ignored without removing the pending session.
        if (objects == null || objects.length == 0) {
            return;
        }
        Object resp = objects[0];
        LogTool.d(TAG, "onShareCallback: resp = " + resp);
        if (!(resp instanceof BaseResp)) {
            return;
        }
        BaseResp baseResp = (BaseResp) resp;
        if (baseResp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            return;
        }
        // The session is removed before the code is mapped, so a later send-message response will
        // not reach this session again.
        ShareSession.removePendingSession(this);
        int result;
        // Mapping: ERR_OK gives 0; auth denied, unsupported, send failed and common error give 1;
        // user cancel and any unlisted code give 2. For example, ERR_SENT_FAILED yields 1.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = 0;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = 2;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_COMM:
                result = 1;
                break;
            default:
                result = 2;
                break;
        }
        ShareObject shareObject = currentShareObject();
        LogTool.d(TAG, "onShareCallback: errCode = " + baseResp.errCode + ", result = " + result + ", shareObject = " + shareObject);
        if (shareObject != null) {
            // 回调结果
            shareObject.onShareResult(result, null);
        }
    }

    /**
     * Timeline sessions report SHARE_TARGET_WMOMENT and chat sessions report SHARE_TARGET_WFRIEND,
     * matching the target ShareManager.onShare used to build them.
     */
    @Override
    public int getShareTarget() {
        // onWxResp uses these targets to look up pending sessions.
        return timeline ? ShareManager.SHARE_TARGET_WMOMENT : ShareManager.SHARE_TARGET_WFRIEND;
    }

    @Nullable
    private ShareObject currentShareObject() {
        return shareObjectRef != null ? shareObjectRef.get() : null;
    }

    /**
     * Sends nothing when the title is empty. The url is appended after a newline only when it is
     * present, so title "Hi" with url "u" gives "Hi\nu".
     */
    private void shareText(@NonNull ShareObject shareObject) {
        String title = shareObject.getTitle();
        String url = shareObject.getUrl();
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // 拼接字符串
        String text = title;
        if (!TextUtils.isEmpty(url)) {
            text += "\n" + url;
        }
        WXTextObject textObj = new WXTextObject();
        // Only the SDK text payload is cut to 10 * 1024 characters here. The full string goes to
        // ShareTask as title and description, and shareMessage later cuts those to 512 and 1024.
        textObj.text = truncate(text, 10 * 1024);
        String shareText = text;
        String shareDescription = text;
        // No thumbnail source is passed, so ShareTask skips the byte download for text.
        ThreadPoolTool.io().execute(new ShareTask(shareText, shareDescription, null, textObj));
    }

    private void shareLink(@NonNull ShareObject shareObject) {
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        // A link without a url is dropped here, after share() has already committed to returning
        // true.
        if (TextUtils.isEmpty(shareObject.getUrl())) {
            LogTool.d(TAG, "wx share url is empty.");
            return;
        }
        wxWebpageObject.webpageUrl = truncate(shareObject.getUrl(), 10 * 1024);
        String title = shareObject.getTitle();
        String description = shareObject.getDescription();
        String iconUrl = shareObject.getImageUrl();
        // The image url, if there is one, becomes the thumbnail source that ShareTask loads.
        ThreadPoolTool.io().execute(new ShareTask(title, description, iconUrl, wxWebpageObject));
    }

    private void shareImage(@NonNull ShareObject shareObject) {
        WXImageObject wxImageObject = new WXImageObject();
        // The same data url serves as the SDK image path and as the thumbnail source. For this
        // type, ShareTask also downloads it into imageData.
        wxImageObject.imagePath = shareObject.getDataUrl();
        String title = shareObject.getTitle();
        String desc = shareObject.getDescription();
        ThreadPoolTool.io().execute(new ShareTask(title, desc, shareObject.getDataUrl(), wxImageObject));
    }


    private void shareVideo(@NonNull ShareObject shareObject) {
        WXVideoObject videoObject = new WXVideoObject();
        // Video and music content is passed to the SDK by url only; only the thumbnail is fetched
        // locally.
        videoObject.videoUrl = shareObject.getDataUrl();
        String title = shareObject.getTitle();
        String desc = shareObject.getDescription();
        String iconUrl = shareObject.getImageUrl();
        ThreadPoolTool.io().execute(new ShareTask(title, desc, iconUrl, videoObject));

    }

    private void shareMusic(@NonNull ShareObject shareObject) {
        WXMusicObject musicObject = new WXMusicObject();
        musicObject.musicUrl = shareObject.getUrl();
        musicObject.musicDataUrl = shareObject.getDataUrl();
        String title = shareObject.getTitle();
        String desc = shareObject.getDescription();
        String iconUrl = shareObject.getImageUrl();
        ThreadPoolTool.io().execute(new ShareTask(title, desc, iconUrl, musicObject));
    }

    /**
     * Runs on the main thread through the runnable that ShareTask posts. A send the SDK accepts
     * adds this session to the pending set for onWxResp. A refused send only shows a toast and
     * leaves no session waiting for a callback.
     */
    private void shareMessage(String title, String description, byte[] iconBytes, WXMediaMessage.IMediaObject mediaObject, String shareAppName) {
        if (api == null) {
            LogTool.d(TAG, "shareImpl: api is null");
            return;
        }
        if (!api.isWXAppInstalled()) {
            showToast("未安装该应用");
            return;
        }
        // registerApp is called before every send, using the same appId that created the api.
        api.registerApp(appId);
        // 创建消息体
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        msg.title = truncate(title, 512);
        msg.description = truncate(description, 1024);
        if (iconBytes != null) {
            // thumbData keeps the SDK default when the thumbnail could not be loaded or was too
            // large.
            msg.thumbData = iconBytes;
        }
        // 创建请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the share app name followed by the current millis. Prefix "A" at time
        // 123 gives "A123"; a null prefix gives just the digits.
        req.transaction = createTransactionId(shareAppName);
        req.message = msg;
        req.scene = scene;
        // 发送
        boolean success = api.sendReq(req);
        if (!success) {
            // 分享错误
            showToast("分享错误");
        } else {
            ShareSession.addPendingSession(this);
        }
        LogTool.i(TAG, "shareImpl: appId = " + appId + ", title = " + title + ", summary = " + description + ", shareAppName = " + shareAppName);
    }

    private String createTransactionId(String extendInfo) {
        return (extendInfo == null ? "" : extendInfo) + System.currentTimeMillis();
    }

    /**
     * The file name comes from url.hashCode(), so urls with equal hashes map to the same file, and
     * a null url maps to feed_0. The opos_feed directory under the cache dir is created on each
     * call.
     */
    private static String buildCachePath(@NonNull Context context, String url) {
        File cacheDir = new File(context.getCacheDir(), "opos_feed");
        FileTool.makeDirs(cacheDir);
        File destFile = new File(cacheDir, "feed_" + (url != null ? url.hashCode() : "0"));
        return destFile.getAbsolutePath();
    }

    /**
     * Downloads the url to the cache path, reads the whole file with no size cap, then deletes it.
     * Returns null when the download reports failure.
     */
    private static byte[] readCachedBytes(Context context, String url) {
        String path = buildCachePath(context, url);
        boolean success = WebUtilities2.downloadFile(context, url, path);
        if (!success) {
            return null;
        }
        // 读取
        byte[] imageBytes = FileTool.readBytesFromSdFile(path);
        // 删除
        FileTool.deleteFile(path);
        return imageBytes;
    }

    /**
     * Http sources are first downloaded to the cache path and then read as a local path. Other
     * sources go straight to ShareBytesReader, with MAX_THUMB_BYTES passed along.
     */
    private byte[] loadBytesFromSource(String source) {
        boolean isHttpUrl = WebUtilities2.isHttpUrl(source);
        String filePath = null;
        if (isHttpUrl) {
            filePath = source;
            filePath = buildCachePath(appContext, filePath);
            boolean success = WebUtilities2.downloadFile(appContext, source, filePath);
            if (!success) {
                return null;
            }
            source = filePath;
        }
        byte[] imageBytes = ShareBytesReader.readBytes(source, MAX_THUMB_BYTES);
        // 删除
        if (!TextUtils.isEmpty(filePath)) {
            // Only the downloaded temp file is deleted. For a local source, filePath stays null,
            // so the caller's file is left in place.
            FileTool.deleteFile(filePath);
        }
        // Returns null for a failed read and for any result of MAX_THUMB_BYTES or more, so the
        // message is sent without a thumbnail in those cases.
        if (imageBytes != null && imageBytes.length < MAX_THUMB_BYTES) {
            return imageBytes;
        } else {
            return null;
        }
    }

    private void showToast(String msg) {
        // Posted to the main handler, so showToast can be called from the IO thread too.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * One-shot runnable run on the IO pool. It does all the network and file work, then posts the
     * send to the main thread. imageBytes is written here and read by the posted runnable.
     */
    public class ShareTask implements Runnable {
        private final String title;
        private final String description;
        private final String imageUrl;
        private final WXMediaMessage.IMediaObject mediaObject;
        private byte[] imageBytes = null;

        public ShareTask(String title, String description, String imageUrl, WXMediaMessage.IMediaObject mediaObject) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
            this.mediaObject = mediaObject;
        }

        @Override
        public void run() {
            // 图片数据
            if (!TextUtils.isEmpty(imageUrl)) {
                // The thumbnail is loaded before the ShareObject check, so the download runs even
                // if the share is then abandoned.
                imageBytes = loadBytes(WeChatShare.this, imageUrl);
            }

            // Reads the weak reference again on the IO thread. If the object was collected in the
            // meantime, nothing is sent and no toast appears.
            ShareObject shareObject = getShareObject(WeChatShare.this);
            if (shareObject == null) {
                return;
            }
            // For image shares, the full data is downloaded without a size cap and stored on the
            // WXImageObject that shareImage created; the cast holds because shareImage builds the
            // task for this type.
            if ("image".equals(shareObject.getType())) {
                byte[] imageBytes = fetchFeedBytes(appContext, shareObject.getDataUrl());
                ((WXImageObject) mediaObject).imageData = imageBytes;
            }
            // 来自谁
            String label = PkgMgrTool.getAppName(appContext, appContext.getPackageName());
            // 回到主线程处理
            getMainHandler(WeChatShare.this).post(new Runnable() {
                @Override
                public void run() {
                    // The share app name is "来自" plus the app label, or empty when no label is
                    // found. shareMessage uses it as the transaction prefix and logs it.
                    sendShare(WeChatShare.this, title, description, imageBytes, mediaObject, TextUtils.isEmpty(label) ? "" : ("来自" + label));

                }
            });
        }
    }

    /**
     * These static accessors let the inner ShareTask reach private members through the outer
     * instance it is given.
     */
    public static Context getAppContext(WeChatShare weChatShare) {
        return weChatShare.appContext;
    }


    public static ShareObject getShareObject(WeChatShare weChatShare) {
        return weChatShare.currentShareObject();
    }

    public static Handler getMainHandler(WeChatShare weChatShare) {
        return weChatShare.mainHandler;
    }


    public static void sendShare(WeChatShare weChatShare, String title, String description, byte[] iconBytes, WXMediaMessage.IMediaObject mediaObject, String shareAppName) {
        weChatShare.shareMessage(title, description, iconBytes, mediaObject, shareAppName);
    }

    public static byte[] fetchFeedBytes(Context appContext, String imageUrl) {
        return readCachedBytes(appContext, imageUrl);
    }

    public static byte[] loadBytes(WeChatShare weChatShare, String imageUrl) {
        return weChatShare.loadBytesFromSource(imageUrl);
    }


    /**
     * Cuts the string to at most length UTF-16 units and passes null through unchanged. For
     * example, a 600-char title with length 512 keeps the first 512 characters.
     */
    private static String truncate(String str, int length) {
        if (str == null) {
            return str;
        }
        return str.length() > length ? str.substring(0, length) : str;
    }
}
