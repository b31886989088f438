// Stand-in for the events the HeyTap okhttp fork adds to okhttp3.EventListener, which the served
// okhttp 3.12 lacks: a socket connected (before TLS), a new stream of the call, the request and the
// response ended. A listener of the fork's events extends this; the served okhttp does not send
// them, so they come only from code that calls them (see the perftest OkHttpForkExt extensions).
package okhttp3

import java.net.InetSocketAddress
import java.net.Proxy

abstract class ForkEventListener : EventListener() {
    open fun connectSocketEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {}

    open fun newSteam(call: Call) {}

    open fun requestEnd(call: Call, isSuccess: Boolean) {}

    open fun responseEnd(call: Call, isSuccess: Boolean, response: Response?) {}
}
