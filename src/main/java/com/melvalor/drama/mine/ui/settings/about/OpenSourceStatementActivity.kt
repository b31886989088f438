package com.melvalor.drama.mine.ui.settings.about

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreren.perftest.StatusBarHelper
import com.heytap.mid_kit.common.base.BaseFlexibleActivity
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.databinding.MineActOpensoftNoticeBinding

/**
 * 开源声明页面: About's open-source row opens it.
 */
@Route(path = "/yoliUserProfile/open_source_statement")
class OpenSourceStatementActivity : BaseFlexibleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = MineActOpensoftNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarHelper.setupToolbar(this, binding.scrollView, R.string.mine_open_source_statement_title)
    }
}
