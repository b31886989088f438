package com.heytap.yoli.component.lifecycle

/** LiveData for one-off results: an observer sees only values set after it subscribed. */
typealias SingleLiveData<T> = UnStickyLiveData<T>
