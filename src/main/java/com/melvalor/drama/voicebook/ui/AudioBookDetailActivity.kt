package com.melvalor.drama.voicebook.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.base.BaseActivity
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo
import com.dalreren.perftest.AudioBookCallback
import com.dalreren.perftest.AudioBookVoicePlayController
import com.melvalor.drama.voicebook.databinding.ActivityVoiceBookDetailBinding
import com.melvalor.drama.voicebook.play.AudioBookPlayService
import com.melvalor.drama.voicebook.viewmodel.AudioBookDetailViewModel

/**
 * The audio-book detail page: loads the book named by the intent (AudioBookJumpParam), binds to
 * [AudioBookPlayService] for its play controller and then shows [AudioBookDetailFragment]. A book
 * that fails to load shows the error page.
 */
@Route(path = "/voice_book/detail")
class AudioBookDetailActivity : BaseActivity(), AudioBookCallback {

    companion object {
        private const val TAG = "AudioBookDetailActivity"
    }

    private val binding by lazy { ActivityVoiceBookDetailBinding.inflate(layoutInflater) }

    private val viewModel by lazy {
        ViewModelProvider(this, AudioBookDetailViewModel.factory)[AudioBookDetailViewModel::class.java]
    }

    private var playController: AudioBookVoicePlayController? = null
    private var serviceBound = false
    private var serviceConnected = false
    private var bookLoaded = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            playController = service as? AudioBookVoicePlayController
            ShortDramaLogger.logInfoMsg(TAG, "play service connected: ${playController != null}")
            serviceConnected = true
            showDetailFragment()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            playController?.detachService()
            playController = null
        }
    }

    override fun skipStat(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.playletBack.setOnClickListener { finish() }
        binding.buttonHome.setOnClickListener { loadBook() }
        viewModel.jumpParam.initData(intent)
        serviceBound = bindService(Intent(this, AudioBookPlayService::class.java), connection, Context.BIND_AUTO_CREATE)
        loadBook()
    }

    override fun onDestroy() {
        // First: the detail fragment's onDestroyView (run by super) asks the play controller whether the book
        // still plays, to keep it going under the mini player rather than close it.
        super.onDestroy()
        if (serviceBound) {
            unbindService(connection)
            serviceBound = false
        }
        // Not detached: the service hands this same binder to every later page that binds to it.
        playController = null
    }

    private fun loadBook() {
        binding.customErrorPage.visibility = View.GONE
        binding.pageStatus.visibility = View.VISIBLE
        binding.pageStatus.showLoading()
        // Chapters are asked for from the target chapter (1-based), or from the first.
        val start = viewModel.jumpParam.targetChapter.coerceAtLeast(1)
        viewModel.loadDetailData(viewModel.jumpParam.bookId, start, this)
    }

    override fun onBookSelected(bookInfo: AudioBookInfo) {
        bookLoaded = true
        binding.pageStatus.showSuccess()
        binding.pageStatus.visibility = View.GONE
        showDetailFragment()
    }

    override fun onReset() {
        bookLoaded = false
        binding.pageStatus.visibility = View.GONE
        binding.customErrorPage.visibility = View.VISIBLE
    }

    /** The detail page waits for both the book and the play service's answer. */
    private fun showDetailFragment() {
        if (!bookLoaded || !serviceConnected || isFinishing) return
        if (supportFragmentManager.findFragmentById(binding.playletContainer.id) != null) return
        supportFragmentManager.beginTransaction()
            .replace(binding.playletContainer.id, AudioBookDetailFragment())
            .commitAllowingStateLoss()
    }

    fun getPlayController(): AudioBookVoicePlayController? = playController

    /** Keeps the play service running (and in the foreground) after this page is left. */
    fun startPlaybackService() {
        runCatching {
            startService(AudioBookPlayService.buildIntent(this, 0, "inner_flow_tingshu", viewModel.jumpParam.moduleParams))
        }.onFailure { ShortDramaLogger.logErrorMsg(TAG, "startPlaybackService ${it.message}") }
    }

    fun getCurrentData(): AudioBookPlayInfo? = playController?.getPlayInfo()
}
