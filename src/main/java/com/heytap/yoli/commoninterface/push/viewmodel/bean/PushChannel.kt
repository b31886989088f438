package com.heytap.yoli.commoninterface.push.viewmodel.bean

/**
 * Define channel style for different push service provider.
 */
enum class PushChannel {

    /**
     * Only one provider is defined. Code that switches on this enum covers every case with it.
     */
    OPUSH_SPT
}
