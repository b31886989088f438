package com.dalreren.perftest

/** Another name the account-center clients use for [AccountCallback]. */
typealias AccountTokenListener = AccountCallback
