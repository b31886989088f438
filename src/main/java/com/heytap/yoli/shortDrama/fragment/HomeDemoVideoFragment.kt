package com.heytap.yoli.shortDrama.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.yoli.component.app.BaseFragment
import com.melvalor.drama.home.databinding.HomeFragmentDemoVideoBinding

/**
 * 首页演示页：用户尚未同意隐私协议时代替首页展示，点击后请宿主弹出隐私协议。
 */
class HomeDemoVideoFragment : BaseFragment() {

    /** 需要先同意隐私协议才能继续的场景（如切换 tab） */
    interface Callback {
        fun onPrivacyRequired()
    }

    /** 宿主 Activity 实现，负责展示隐私协议弹窗 */
    interface DemoVideoFragmentListener : Callback {
        fun showUserPrivacy()

        override fun onPrivacyRequired() {
            showUserPrivacy()
        }
    }

    private var binding: HomeFragmentDemoVideoBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val demoBinding = HomeFragmentDemoVideoBinding.inflate(inflater, container, false)
        demoBinding.root.setOnClickListener {
            (activity as? Callback)?.onPrivacyRequired()
        }
        binding = demoBinding
        return demoBinding.root
    }

    /** 演示页一显示就请宿主弹出隐私协议（拒绝则宿主退出） */
    override fun onResume() {
        super.onResume()
        (activity as? Callback)?.onPrivacyRequired()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
