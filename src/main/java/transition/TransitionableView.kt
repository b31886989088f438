package transition

/**
 * A view that can be moved elsewhere while its content keeps playing (a shared-element style
 * transition); while transitioning it keeps its last frame instead of resetting.
 */
interface TransitionableView {

    fun setTransitioning(transitioning: Boolean)

    fun isTransitioning(): Boolean
}
