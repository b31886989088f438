/*
 * Exposes a JavaScript-callable method, under the JS name "Notice", that shows a one-button alert
 * dialog in the web view's context. The call first checks that the proxy has a container view. It
 * then builds the dialog through AlertDialogFactory with a lambda that fills in the title, message
 * and button, shows the dialog, and finally recolours the positive button.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy;
import com.heytap.unified.jsapi_framework.core.UnifiedJsApi;
import com.heytap.unified.jsapi_permission.permission_strategy.DefaultLevel2PermissionStrategy;

import kotlin.Unit;

public class NoticeJsApi extends JsApiBase {

  /**
   * Fills the factory's parameter object. It returns Unit.INSTANCE because the factory takes a
   * Kotlin function that returns Unit.
   */
  private static Unit buildNoticeDialog(String title, String msg,String btnText, AlertDialogFactory.DialogParams dialogParams){
    dialogParams.setTitle(title);
    dialogParams.setMessage(msg);
    // The only button just dismisses the dialog; no result is sent back to the page.
    dialogParams.setPositiveButton(btnText, (dialog, which) -> dismissDialog(dialog, which));
    return Unit.INSTANCE;
  }

  private static void dismissDialog(DialogInterface dialog, int which){
    dialog.dismiss();
  }

  @JavascriptInterface
  @UnifiedJsApi(category = "Common", name = "showNoticeDialog", permissionStrategy = DefaultLevel2PermissionStrategy.class)
  public void showNoticeDialog(String title, String msg, String btnText){
    // Returns without showing anything when the proxy has no container view.
    if(mJsApiProxy.getContainerView() == null)
      return;
    Context context = mJsApiProxy.getWebViewContext();
    AlertDialog alertDialog = AlertDialogFactory.Companion.build(dialogParams ->
            buildNoticeDialog(title, msg,btnText, dialogParams)).createDialog(context);
    alertDialog.show();
    // AlertDialog.getButton returns the button only once the dialog has been created, which show()
    // does, so the colour is set after show.
    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
  }

  @Override
  @NonNull
  public String getJsName() {
    return "Notice";
  }

  public NoticeJsApi(@NonNull BaseJsApiProxy jsApiProxy) {
    super(jsApiProxy);
  }
}
