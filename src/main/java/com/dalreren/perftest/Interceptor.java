package com.dalreren.perftest;

/**
 * One link of a request chain: looks at the request, then hands it on through the chain (or answers).
 */
public interface Interceptor<Req, Res> {

	Res intercept(Chain<Req, Res> chain);

	interface Chain<Req, Res> {
		Req request();

		Res proceed(Req request);
	}
}
