package playerutil

import com.dalreren.perftest.PlayerController2

/** Player state checks on the shared player controller. */
object PlayerUtils {

    // getPlayState: 3 is playing (see AdPlayUtil)
    @JvmStatic
    fun isPlaying(player: PlayerController2?): Boolean = player?.getPlayState() == 3
}
