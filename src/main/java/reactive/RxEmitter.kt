package reactive

/**
 * RxJava's ObservableEmitter under the name the push code imports.
 */
typealias RxEmitter<T> = io.reactivex.ObservableEmitter<T>
