package com.dalreren.perftest

/**
 * Handed to a [CollectionController] so it can update the current page's collect state.
 */
interface CollectReportCallback
