package com.melvalor.drama.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalreren.perftest.ConfigFactory
import com.dalreren.perftest.ImageLoader2
import com.melvalor.drama.platform.databinding.ActorViewBinding

/**
 * Inflates ActorViewBinding into this layout and keeps the binding until the view is detached; a
 * reattached view binds its views again.
 */
class ActorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var binding: ActorViewBinding? = null

    init {
        binding = ActorViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Until the view is attached again, setName does nothing and setImageResource passes a null
        // target to the loader.
        binding = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding = ActorViewBinding.bind(getChildAt(0))
    }

    fun setImageResource(url: String) {
        ImageLoader2.load(binding?.actorImage, url, ConfigFactory.createConfig())
    }

    fun setName(name: String?) {
        binding?.nameTextView?.text = name
    }
}
