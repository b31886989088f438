package preload

import com.dalreren.perftest.PlayableItem
import com.melvalor.drama.preload.PreloadManager
import task.TaskQueue

/** Preloads each added episode through the app's preload manager, the oldest first. */
class PreloadQueue : TaskQueue<PlayableItem> {
    override fun add(task: PlayableItem) {
        PreloadManager.enqueuePreload(task.playable)
        PreloadManager.executePreloadTask()
    }
}
