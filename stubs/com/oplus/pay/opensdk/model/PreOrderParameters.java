// Stand-in for the pay SDK's pre-order request (com.oplus.pay.opensdk.model.PreOrderParameters),
// which no registry serves. The app's callers only pass it along.
package com.oplus.pay.opensdk.model;

public class PreOrderParameters {
}
