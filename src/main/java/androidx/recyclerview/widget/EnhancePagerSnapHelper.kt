package androidx.recyclerview.widget

import kotlin.math.abs

/**
 * A [PagerSnapHelper] that remembers its last fling: how fast it went vertically and which page it
 * is settling on, so the player can tell where a running scroll will end. It can also be taken
 * off its list again.
 */
abstract class EnhancePagerSnapHelper : PagerSnapHelper() {

    /** Speed of the last fling along the vertical axis, in pixels per second (always positive). */
    var absFlingVelocityY: Int = 0
        private set

    /** The page the last fling snaps to; [RecyclerView.NO_POSITION] before any fling. */
    var targetPosition: Int = RecyclerView.NO_POSITION
        private set

    private var attachedView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        attachedView = recyclerView
        if (recyclerView == null) {
            absFlingVelocityY = 0
            targetPosition = RecyclerView.NO_POSITION
        }
    }

    /** Takes the helper off the list it is attached to, if any. */
    fun detachRecyclerView() {
        if (attachedView != null) {
            attachToRecyclerView(null)
        }
    }

    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        absFlingVelocityY = abs(velocityY)
        return super.onFling(velocityX, velocityY)
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        targetPosition = position
        return position
    }
}
