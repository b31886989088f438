package com.melvalor.drama.portal.viewmodel

/**
 * What a theater list screen asks of [TheaterViewModel.loadList]: its first page again
 * ([LoadFromStart]) or the page after the ones it shows ([LoadNext]).
 */
sealed class TheaterEvent {
    object LoadFromStart : TheaterEvent()

    object LoadNext : TheaterEvent()
}
