// Stand-in for the pay SDK's payment request (com.client.platform.opensdk.pay.PayRequest), which no
// registry serves. The app's callers only pass it along.
package com.client.platform.opensdk.pay;

public class PayRequest {
}
