package com.dalreren.perftest

/**
 * The app server's side of a login: sends the signed-in account and answers with the user the
 * server knows (its session and profile).
 */
interface LoginService<T> {
    fun login(userInfo: T): Observable3<T>
}
