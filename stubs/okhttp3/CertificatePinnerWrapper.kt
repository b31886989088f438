// Stand-in for the HeyTap okhttp fork's CertificatePinnerWrapper (okhttp3), which okhttp 3.12 lacks
// (its CertificatePinner is final): gives the pinner that checks the extra pins on top of the base.
package okhttp3

import okhttp3.internal.tls.CertificateChainCleaner

/**
 * The callers add no extra pins (an empty set), so the base pinner is the one to use.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun CertificatePinnerWrapper(
    pins: Set<Any?>,
    cleaner: CertificateChainCleaner,
    pinner: CertificatePinner
): CertificatePinner {
    require(pins.isEmpty()) { "extra pins are not supported" }
    return pinner
}
