/*
 * Adds only a fragment attach hook to the base module contract, under the reward service path.
 */
package com.melvalor.drama.provider

import androidx.fragment.app.Fragment
import com.heytap.yoli.component.app.service.Service

@Service(path = "/reward/moduleProvider")
interface IRewardModuleProvider : IModuleProvider {
    fun attachToFragment(fragment: Fragment)
}
