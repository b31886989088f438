package com.dalreren.perftest

/**
 * A page that shows the stored search history; the history read keeps a weak reference to it
 * (its context when it is one, else the application's).
 */
interface HistoryWordsOwner
