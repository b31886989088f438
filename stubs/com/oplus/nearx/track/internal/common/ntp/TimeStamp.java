// Stand-in for the NearX track SDK's NTP timestamp (com.oplus.nearx.track.internal.common.ntp.TimeStamp),
// which no registry serves; the app only names the type.
package com.oplus.nearx.track.internal.common.ntp;

public class TimeStamp {
}
