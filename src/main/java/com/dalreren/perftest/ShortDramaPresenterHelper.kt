package com.dalreren.perftest

import com.heytap.yoli.shortDrama.presenter.ShortDramaViewHolderPresenter

/**
 * The short-drama page's presenter registry: the page binds its ShortDramaViewHolderPresenter to
 * its item context, and the page's view holders and views look it up from the item context they
 * hold. The presenter follows the page's lifecycle (it removes itself on destroy).
 */
object ShortDramaPresenterHelper {

    private const val KEY_PRESENTER = "short_drama_presenter"

    @JvmStatic
    fun bind(itemContext: ItemContext, presenter: ShortDramaViewHolderPresenter) {
        itemContext.put(KEY_PRESENTER, presenter)
        itemContext.lifecycleOwner.lifecycle.addObserver(presenter)
    }

    /** The presenter bound to [itemContext], null before the page bound one. */
    @JvmStatic
    fun getPresenter(itemContext: ItemContext): ShortDramaViewHolderPresenter? =
        itemContext.get(KEY_PRESENTER) as? ShortDramaViewHolderPresenter

    @JvmStatic
    fun get(itemContext: ItemContext) = getPresenter(itemContext)

    @JvmStatic
    fun find(itemContext: ItemContext) = getPresenter(itemContext)

    @JvmStatic
    fun create(itemContext: ItemContext) = getPresenter(itemContext)

    @JvmStatic
    fun presenterOf(itemContext: ItemContext) = getPresenter(itemContext)
}

typealias PresenterProvider = ShortDramaPresenterHelper

typealias PresenterFactory = ShortDramaPresenterHelper

typealias PresenterLookup = ShortDramaPresenterHelper

typealias PresenterBinder = ShortDramaPresenterHelper
