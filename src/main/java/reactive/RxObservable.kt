package reactive

/**
 * RxJava's Observable under the name the push code imports.
 */
typealias RxObservable<T> = io.reactivex.Observable<T>
