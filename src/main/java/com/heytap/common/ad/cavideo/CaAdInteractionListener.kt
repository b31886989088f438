package com.heytap.common.ad.cavideo

import com.ixtavio.feed.api.params.AdInteractionListener

/**
 * The app's listener of the CA ad SDK's ad interaction (click, show, close, advertorial page,
 * shown context); override the callbacks to react to. CaAdViewRender hands the SDK's callbacks to
 * it.
 */
abstract class CaAdInteractionListener : AdInteractionListener()
