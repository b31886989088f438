/*
 * Shows an avatar full screen in a dialog that grows out of a source rectangle and shrinks back
 * into it on close. onCreate inflates the layout and sets up the window and views, then queues two
 * posts on the image view. The first post computes the scale and translation that make the
 * full-size image cover the source rectangle. The second animates from there to natural size while
 * the black backdrop fades in. A tap on the image or the back key runs the reverse animation and
 * dismisses the dialog when it ends.
 */
package com.melvalor.drama.ui.pinchview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.bumptech.glide.Glide
import com.melvalor.drama.platform.R
import com.melvalor.drama.platform.databinding.DialogImageShowerBinding
import kotlin.math.max

/**
 * 头像大图放大效果对话框
 */
class AvatarZoomDialog(
    context: Context,
    private val avatarUrl: String?,
    private val startBounds: Rect,
    private val startX: Float,
    private val startY: Float
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { DialogImageShowerBinding.inflate(LayoutInflater.from(context)) }
    private val tag = "AvatarZoomDialog"
    /**
     * Both the enter and the exit animation last this long, in milliseconds.
     */
    private val animationDuration = 300L
    private var halfScreenHeight = 0
    /**
     * Start translations captured before the enter animation, so the exit animation can move the
     * image back onto the source rectangle.
     */
    private var savedTranslationX = 0f
    private var savedTranslationY = 0f
    /**
     * Null until the post in prepareEnterAnimation runs; the exit animation scales back down to
     * this value.
     */
    private var scaleRatio: Float? = null
    private var backgroundDrawable: ColorDrawable? = null
    private var showAnimator: AnimatorSet? = null
    private var hideAnimator: AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupWindow()
        setupViews()
        // Both calls post to the same view, and posts run in queue order, so the start values set
        // here are in place before startEnterAnimation reads them.
        prepareEnterAnimation()
        startEnterAnimation()
    }

    private fun setupWindow() {
        window?.apply {
            // Lays the content out behind the status and navigation bars and fills the whole
            // screen, with both bars made transparent.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun setupViews() {
        Glide.with(context)
            .load(avatarUrl)
            .placeholder(R.drawable.ic_avatar_default)
            .error(R.drawable.ic_avatar_default)
            .into(binding.zoomImageView)

        // The backdrop starts invisible and is faded in by the enter animation.
        binding.dragLayout.apply {
            alpha = 0f
        }

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        halfScreenHeight = displayMetrics.heightPixels / 2

        backgroundDrawable = ColorDrawable(Color.parseColor("#000000"))
        binding.dragLayout.setBackgroundDrawable(backgroundDrawable)

        binding.zoomImageView.setOnClickListener {
            animateDismiss()
        }

        // Stops any running animation once the dialog goes away, whichever way it was dismissed.
        setOnDismissListener {
            showAnimator?.cancel()
            hideAnimator?.cancel()
        }
    }

    private fun prepareEnterAnimation() {
        val targetImageView = binding.zoomImageView

        // Deferred until the view is attached, so its size and screen position can be read.
        targetImageView.post {
            val location = IntArray(2)
            targetImageView.getLocationOnScreen(location)

            val targetWidth = targetImageView.width
            val targetHeight = targetImageView.height

            // The larger ratio is kept so the scaled image covers the whole source rectangle; e.g.
            // a 100x80 source over a 1000x1000 view gives 0.1 and 0.08, so 0.1.
            val scaleX = startBounds.width().toFloat() / targetWidth
            val scaleY = startBounds.height().toFloat() / targetHeight
            scaleRatio = max(scaleX, scaleY)

            scaleRatio?.let {
                targetImageView.scaleX = it
                targetImageView.scaleY = it
            }

            val targetCenterX = location[0] + targetWidth / 2f
            val targetCenterY = location[1] + targetHeight / 2f

            val originCenterX = startBounds.width() / 2f
            val originCenterY = startBounds.height() / 2f
            // Puts the view's centre, the default scaling pivot, at startX plus half the source
            // width; e.g. view centre 540, source width 100, startX 100 gives 100 - (540 - 50) =
            // -390, and 540 - 390 = 150. Y works the same way.
            val translationX = startX - ( targetCenterX - originCenterX )
            val translationY = startY - ( targetCenterY - originCenterY)

            targetImageView.apply {
                this.translationX = translationX
                this.translationY = translationY
            }
        }
    }

    private fun startEnterAnimation() {
        val targetImageView = binding.zoomImageView

        targetImageView.post {
            // Saved inside the post so they hold the values set by prepareEnterAnimation, not the
            // zeros from before it ran.
            savedTranslationX = targetImageView.translationX
            savedTranslationY = targetImageView.translationY

            showAnimator = AnimatorSet()
            showAnimator?.apply {
                playTogether(
                    scaleRatio?.let {
                        ObjectAnimator.ofFloat(
                            targetImageView,
                            View.SCALE_X,
                            it,
                            1f
                        )
                    },
                    scaleRatio?.let {
                        ObjectAnimator.ofFloat(
                            targetImageView,
                            View.SCALE_Y,
                            it,
                            1f
                        )
                    },
                    ObjectAnimator.ofFloat(
                        targetImageView,
                        View.TRANSLATION_X,
                        targetImageView.translationX,
                        0f
                    ),
                    ObjectAnimator.ofFloat(
                        targetImageView,
                        View.TRANSLATION_Y,
                        targetImageView.translationY,
                        0f
                    ),
                    ObjectAnimator.ofFloat(binding.dragLayout, View.ALPHA, 0f, 1f)
                )
                duration = animationDuration
                interpolator = DecelerateInterpolator()
                start()
            }
        }
    }

    private fun animateDismiss() {
        val targetImageView = binding.zoomImageView
        // Cancelling leaves the image where the enter animation stopped. The exit animation reads
        // the current scale, translation and alpha as its start values, so it continues from that
        // point and the two animations do not fight.
        showAnimator?.cancel()

        hideAnimator = AnimatorSet()
        hideAnimator?.apply {
            playTogether(
                scaleRatio?.let {
                    ObjectAnimator.ofFloat(
                        targetImageView,
                        View.SCALE_X,
                        targetImageView.scaleX,
                        it
                    )
                },
                scaleRatio?.let {
                    ObjectAnimator.ofFloat(
                        targetImageView,
                        View.SCALE_Y,
                        targetImageView.scaleY,
                        it
                    )
                },
                ObjectAnimator.ofFloat(
                    targetImageView,
                    View.TRANSLATION_X,
                    targetImageView.translationX,
                    savedTranslationX
                ),
                ObjectAnimator.ofFloat(
                    targetImageView,
                    View.TRANSLATION_Y,
                    targetImageView.translationY,
                    savedTranslationY
                ),
                ObjectAnimator.ofFloat(binding.dragLayout, View.ALPHA, binding.dragLayout.alpha, 0f)
            )
            duration = animationDuration
            interpolator = AccelerateInterpolator()

            // The dialog closes only after the shrink has finished.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    dismiss()
                }
            })

            start()
        }
    }

    /**
     * Back runs the same animated close. super is not called, so the dialog stays until the
     * animation ends.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        animateDismiss()
    }
}
