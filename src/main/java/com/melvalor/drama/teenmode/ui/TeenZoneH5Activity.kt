/*
 * Shows the teen-mode content zone as a web page inside this screen, with a close button and its
 * own handling of the back key. onCreate sets the content view from the binding, styles the title
 * and attaches SmallWindowController. It then adds an H5ChannelFragment that is given a fixed url
 * argument, and wires the close button to the password screen. onKeyDown takes first back presses
 * and passes them to handleBackPress, which uses lastBackPressTime across presses to decide
 * between a hint toast and resetSession.
 */
package com.melvalor.drama.teenmode.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.common.utils.toast.ToastEx
import com.heytap.mid_kit.common.base.BaseActivity
import com.heytap.yoli.commoninterface.teenmodel.constants.TeenModeConstants
import com.heytap.yoli.component.app.swip.SwipeBack
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.h5.H5ChannelFragment
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.IApp
import com.dalreren.perftest.SmallWindowController
import com.dalreren.perftest.getTypefaceWithWeight
import com.melvalor.drama.teenmode.R
import com.melvalor.drama.teenmode.databinding.TeenActZoneH5Binding
import kotlin.LazyThreadSafetyMode

@SwipeBack(false)
@Route(path = "/teen_mode/zonePage")
class TeenZoneH5Activity : BaseActivity() {

    /**
     * Created on first access, which happens in onCreate's setContentView; every access in this
     * class is inside onCreate, so the unsynchronized lazy mode is enough.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        TeenActZoneH5Binding.inflate(LayoutInflater.from(this))
    }

    /**
     * Starting at 0 means the first press always takes the hint branch, because 0 + 2000 is far
     * below the current time.
     */
    private var lastBackPressTime: Long = 0

    override fun trackPageID(): String = "page_h5_teenager_content"

    override fun pageParams(): PageParams? {
        // Returns null when the base class does; otherwise returns a copy with only pageName
        // replaced.
        return super.pageParams()?.copy(pageName = "\u9752\u5c11\u5e74\u4e13\u533a\u9875")
    }

    // A second back press within two seconds leaves the app, the first one only shows a hint
    private fun handleBackPress() {
        // Example: a press at t=10000 stores 10000, so a press at 11500 resets the session because
        // 12000 > 11500. A press at 12500 shows the hint again and restarts the window. The cast
        // throws if the hub's context is not an IApp.
        if(lastBackPressTime + 2*1000 > System.currentTimeMillis()){
            (ContextListenerHub.getInstance().context as IApp).resetSession()
        }else{
            ToastEx.makeText(ContextListenerHub.getInstance().context, R.string.teen_zone_exit_hint, Toast.LENGTH_SHORT).show()
            lastBackPressTime= System.currentTimeMillis()
        }
    }

    private fun openTeenModePassword(){
        Intent().apply {
            setClass(this@TeenZoneH5Activity,TeenModePasswordActivity::class.java)
            // The password screen receives the open type 2 under this key.
            putExtra(TeenModeConstants.OPEN_TYPE_KEY,2)
        }.also {
            startActivity(it)
        }
    }

    private fun loadH5Fragment() {
        val h5Address = "https://activity.example/oh5/2123/1/index.html?__pf__=detail&__barStyle__=0_2&immersive=2#/"
        val fm = supportFragmentManager
        val fragment = fm.findFragmentById(R.id.h5_channel)
        // A recreated activity gets its fragments restored by the fragment manager, so this check
        // keeps a second web fragment from being added.
        if (fragment == null) {
            val tran = fm.beginTransaction()
            val h5fm = H5ChannelFragment()
            h5fm.arguments = Bundle().apply {
                putString("url", h5Address)
            }
            tran.add(R.id.h5_channel, h5fm)
            tran.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.title.typeface = getTypefaceWithWeight(800, 1)
        SmallWindowController.attach(this)
        loadH5Fragment()
        binding.btnClose.setOnClickListener{
            openTeenModePassword()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // repeatCount == 0 keeps a held key from counting as a double press. Returning true
        // consumes the event, so the default back handling never runs. Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            handleBackPress()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
