/*
 * Mirrors two welfare manager values as LiveData. Each value starts from the manager's current
 * state when the model is created and is then updated through the WelfareListener callbacks, but
 * only once the instance has been registered with the manager.
 */
package com.heytap.yoli.shortDrama.widget.welfare

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.heytap.struct.vm.BaseAndroidViewModel
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager.RedPackStatus

/**
 * 福利控件的viewmodel，保存时长与红包状态
 */
class WelFareViewModel(application: Application) :
    BaseAndroidViewModel(application), ShortDramaWelfareManager.WelfareListener {

    private val remainingSeconds: MutableLiveData<Long> = MutableLiveData(
        ShortDramaWelfareManager.sharedInstance.playTimeSeconds
    )
    private val redPackStatus: MutableLiveData<RedPackStatus> = MutableLiveData(
        ShortDramaWelfareManager.sharedInstance.redPackStatus
    )


    /**
     * Returns the mutable holder itself, so any caller can also post values into it.
     */
    fun getRemainingTime(): MutableLiveData<Long> {
        return remainingSeconds
    }

    fun getRedPackStatus(): MutableLiveData<RedPackStatus> {
        return redPackStatus
    }

    override fun onRedPackStatusChanged(statue: RedPackStatus) {
        // Uses setValue, which LiveData only allows on the main thread.
        redPackStatus.value = statue
    }

    override fun onPlayTimeChanged(duration: Long) {
        // 时长单位为秒
        remainingSeconds.value = duration
    }

    companion object {
        private val TAG = "WelFareViewModel"
    }
}
