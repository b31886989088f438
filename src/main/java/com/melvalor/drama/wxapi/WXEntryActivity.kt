/*
 * Receives the WeChat open SDK's callbacks for login, sharing and messages sent from WeChat,
 * inside an activity built on MainMcsActivity. onCreate creates the API with ShareConfig.appId and
 * hands it the launching intent, and the SDK then calls back onReq or onResp on this activity. A
 * request that carries a message from WeChat is decoded into the intent's data and passed to the
 * parent's jump handling. Responses are routed by type to toasts, the activity finishes after
 * every response, and onDestroy detaches the API.
 */
package com.melvalor.drama.wxapi

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.maintabact.MainMcsActivity
import com.dalreren.perftest.ContextListenerHub
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.melvalor.drama.R
import com.melvalor.drama.share.ShareConfig

import java.net.URLDecoder

class WXEntryActivity : MainMcsActivity(), IWXAPIEventHandler {
    private var wxApi: IWXAPI? = null

    // Intentionally empty; onReq calls the parent implementation directly.
    override fun handleIntent() {
    }

    companion object {
        private const val TAG = "WXEntryActivity"
    }

    @SuppressLint("CheckResult")
    private fun handleAuthResp(resp: BaseResp) {
        // Any non-zero code shows the auth error toast and stops; a successful response of an
        // unexpected class is only logged.
        if (resp.errCode != 0) {
            val toast = ToastEx.makeText(
                ContextListenerHub.getInstance().getContext(),
                R.string.wx_auth_err, Toast.LENGTH_SHORT
            )
            toast.show()
            return
        }
        if (resp !is SendAuth.Resp) {
            ShortDramaLogger.logErrorMsg(TAG, "unknown type1 $resp")
        }
    }

    private fun initWxApi() {
        // handleIntent lets the SDK read the intent this activity was started with and dispatch it
        // to this handler's onReq or onResp.
        wxApi = WXAPIFactory.createWXAPI(this, ShareConfig.appId, false)
            .also { api -> api?.handleIntent(intent, this) }
    }

    private fun handleShareResp(resp: BaseResp) {
        // Other response classes are ignored and no toast is shown.
        if (resp !is SendMessageToWX.Resp) {
            return
        }
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                val toast = ToastEx.makeText(
                    ContextListenerHub.getInstance().getContext(),
                    R.string.wx_share_succ, Toast.LENGTH_SHORT
                )
                toast.show()
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                val toast = ToastEx.makeText(
                    ContextListenerHub.getInstance().getContext(),
                    R.string.wx_cancel, Toast.LENGTH_SHORT
                )
                toast.show()
            }

            else -> {
                val toast = ToastEx.makeText(
                    ContextListenerHub.getInstance().getContext(),
                    R.string.wx_share_err, Toast.LENGTH_SHORT
                )
                // Attaches the SDK's error text to the failure toast.
                toast.tag(resp.errStr)
                toast.show()
            }
        }
    }

    private fun handleLaunchResp(resp: BaseResp) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWxApi()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the API created in onCreate and drops the reference so it is not used after
        // destruction.
        wxApi?.detach()
        wxApi = null
    }

    override fun onReq(req: BaseReq) {
        ShortDramaLogger.logDebug(TAG) { "onReq req:$req" }
        // Only show-message requests are handled; other request types are just logged.
        if (req.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && req is ShowMessageFromWX.Req) {
            // messageExt is URL-decoded as UTF-8. If it is null or malformed, the decode throws,
            // data becomes null and the intent keeps its existing data, although parsing and the
            // jump still run.
            val data = runCatching { URLDecoder.decode(req.message.messageExt, "UTF-8") }.getOrNull()
            if (data != null) intent.data = Uri.parse(data)
            parseIntentData()
            ShortDramaLogger.logDebug(TAG) {
                "wx launch app onReq req数据:$data"
            }
            // Calls the parent jump directly, because this class's own handleIntent override
            // is empty.
            super.handleIntent()
        }
    }

    override fun onResp(resp: BaseResp) {
        ShortDramaLogger.logDebug(TAG) { "onResp type=${resp.type}, errCode=${resp.errCode}" }
        // Auth and share responses get toasts, pay responses go to handleLaunchResp, and other
        // types are ignored.
        when (resp.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> handleAuthResp(resp)
            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                handleShareResp(resp)
            }

            ConstantsAPI.COMMAND_PAY_BY_WX -> {
                handleLaunchResp(resp)
            }

            else -> {

            }
        }
        // The activity finishes after every response, whatever its type or result.
        finish()
    }
}
