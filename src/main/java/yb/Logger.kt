package yb

/** Logger of this module: the app's [logging.Logger] (writes through android.util.Log). */
typealias Logger = logging.Logger
