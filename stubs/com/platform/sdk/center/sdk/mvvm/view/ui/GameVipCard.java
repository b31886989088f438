// Stand-in for the account center SDK (com.platform.sdk.center), which no registry serves. No
// account service runs here: the card shows the not-signed-in state unless a test's own call to
// AcAccountManager.signInForTests (com.platform.usercenter.account.ams) signs a user in.
package com.platform.sdk.center.sdk.mvvm.view.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.sdk.center.sdk.mvvm.model.data.AcAccount;
import com.platform.sdk.center.sdk.mvvm.model.data.AcInfo;
import com.platform.sdk.center.sdk.mvvm.model.net.callback.AcAccountResultCallback;
import com.platform.usercenter.account.ams.AcAccountManager;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;

/**
 * The account card: a title, a guide line and a sign-in button. refresh() reads the sign-in state
 * (AcAccountManager) and reports it through the result callback.
 */
public class GameVipCard extends LinearLayout {
    /** The account SDK client the card asks (the stand-in's clients share one signed-in account). */
    private static final String CLIENT = "vip_card";
    public boolean mIsLogin;

    private final TextView titleView;
    private final TextView guideView;
    private final Button signInButton;
    private AcAccountResultCallback callback;

    public GameVipCard(Context context) {
        this(context, null);
    }

    public GameVipCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameVipCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        guideView = new TextView(context);
        texts.addView(titleView);
        texts.addView(guideView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        signInButton = new Button(context);
        signInButton.setText("Sign in");
        addView(signInButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCardDataResultCallback(AcAccountResultCallback resultCallback) {
        callback = resultCallback;
    }

    public void setSignInBtnStyle(int radius, int backgroundColor, int textColor) {
        setSignInBtnStyle((float) radius, backgroundColor, textColor);
    }

    public void setSignInBtnStyle(float radius, int backgroundColor, int textColor) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius);
        bg.setColor(backgroundColor);
        signInButton.setBackground(bg);
        signInButton.setTextColor(ColorStateList.valueOf(textColor));
    }

    public void setSignInBtnClickListener(View.OnClickListener listener) {
        signInButton.setOnClickListener(listener);
    }

    public void setSignInBtnText(CharSequence text) {
        signInButton.setText(text);
    }

    public void setUnLoginUI(AcInfo info) {
        titleView.setText(info == null ? null : info.getNotLogInTitle());
        guideView.setText(info == null ? null : info.getLoginGuide());
    }

    /** Signed in, the card shows the account's name (its user name, else its account name). */
    public void refresh() {
        mIsLogin = !AcAccountManager.getOldToken(getContext()).isEmpty();
        if (mIsLogin) {
            AcAccountManager.getClient(CLIENT).getAccountInfo(response -> {
                AcAccountInfo info = response.getData();
                if (mIsLogin && info != null) {
                    titleView.setText(info.getUserName().isEmpty() ? info.getAccountName() : info.getUserName());
                    guideView.setText(null);
                }
            });
        }
        AcAccount account = new AcAccount(mIsLogin);
        if (callback != null) {
            callback.onAccountResult(account);
        }
    }
}
