package com.dalreren.perftest;

/**
 * The card a {@link CardViewImpl} works on (AndroidX CardView's package-private delegate, which the
 * card hands to its implementation). The implementations call nothing on it yet.
 */
public interface CardViewHost {
}
