// Stand-in for the HeyTap struct library's application view-model base (com.heytap.struct.vm), which no
// registry serves: the app's own base class of that name is the same thing.
package com.heytap.struct.vm

typealias BaseAndroidViewModel = com.heytap.yoli.component.app.viewmodel.BaseAndroidViewModel
