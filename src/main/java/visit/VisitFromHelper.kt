package visit

/** Where the app was opened from, under the name these callers import; the one holder is com.dalreren.perftest.AppSession. */
typealias VisitFromHelper = com.dalreren.perftest.AppSession
