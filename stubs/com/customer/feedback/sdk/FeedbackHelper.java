// Stand-in for the customer-feedback SDK (com.customer.feedback.sdk), which no registry serves. It
// keeps the settings the app hands it; the feedback service is not reached, so opening feedback
// shows a plain dialog naming the account the feedback would be sent as.
package com.customer.feedback.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public final class FeedbackHelper {
    private static FeedbackHelper instance;

    private static int themeColor;
    private static boolean privacyAgreed;
    private static boolean networkAgreed;
    private static String appId;
    private static int dataSavedCountry;
    private static String accountName;
    private static String accountId;
    private static String accountToken;

    private final Context context;
    private int orientationType;

    private FeedbackHelper(Context context) {
        this.context = context;
    }

    public static synchronized FeedbackHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static void setThemeColor(int color) {
        themeColor = color;
    }

    public static void setUserPrivacyBehaviorAgree(boolean privacy, boolean network) {
        privacyAgreed = privacy;
        networkAgreed = network;
    }

    public static void setId(String id) {
        appId = id;
    }

    public static void setDataSavedCountry(int country) {
        dataSavedCountry = country;
    }

    public static void setUserAccountName(String name) {
        accountName = name;
    }

    public static void setUserAccountID(String id) {
        accountId = id;
    }

    public static void setAccountToken(String token) {
        accountToken = token;
    }

    public void setCommonOrientationType(int type) {
        orientationType = type;
    }

    /** Shows the feedback page: here a dialog naming the account the feedback would be sent as. */
    public void openFeedback(Activity activity) {
        if (activity == null || activity.isFinishing() || !privacyAgreed) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Feedback")
                .setMessage(accountName == null || accountName.isEmpty() ? "guest" : accountName)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
