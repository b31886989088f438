package com.dalreren.perftest

/** The answer of an account-center token request (login, H5 token, SDK token): the same as [LoginCallback]. */
typealias AccountCallback = LoginCallback
