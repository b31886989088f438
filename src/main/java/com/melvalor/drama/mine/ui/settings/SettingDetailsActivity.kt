/*
 * Hosts SimpleInfoFragment under a toolbar titled with the user info string. The binding is built
 * lazily, on its first read in onCreate. On re-creation the fragment manager restores the existing
 * fragment, so a new one is added only when the container is empty.
 */
package com.melvalor.drama.mine.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import com.heytap.mid_kit.common.base.BaseFlexibleActivity
import com.dalreren.perftest.ImmersiveStatusBarUtils
import com.dalreren.perftest.StatusBarHelper
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.databinding.MineActSettingDetailBinding
import com.melvalor.drama.mine.ui.settings.userinfo.SimpleInfoFragment

class SettingDetailsActivity : BaseFlexibleActivity() {

    /**
     * Inflated with no parent, and only when first accessed. That first access happens in
     * setContentView.
     */
    private val _mBinding by lazy {
        MineActSettingDetailBinding.inflate(
            LayoutInflater.from(
                this@SettingDetailsActivity
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(_mBinding.root)
        ImmersiveStatusBarUtils.setImmersive(this)

        StatusBarHelper
            .setupToolbar(
                this, _mBinding.root, com.melvalor.drama.mine.R.string.mine_setting_user_info)

        // This check prevents a second copy of the fragment from being stacked after a
        // configuration change or process restore.
        if (supportFragmentManager.findFragmentById(R.id.fragmeng_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmeng_container, SimpleInfoFragment()).commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
