package reactive

/**
 * A source of one value or an error: RxJava's Single, under the name the services declare.
 */
typealias RxSingle<T> = io.reactivex.Single<T>
