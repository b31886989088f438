package reactiveandroid

/**
 * RxAndroid's AndroidSchedulers under the name the push code imports.
 */
typealias AndroidSchedulers = io.reactivex.android.schedulers.AndroidSchedulers
