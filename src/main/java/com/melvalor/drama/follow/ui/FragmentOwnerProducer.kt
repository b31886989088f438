/*
 * Returns the captured fragment on every call, acting as a constant owner supplier.
 */
package com.melvalor.drama.follow.ui

import androidx.fragment.app.Fragment

public class FragmentOwnerProducer(public val fragment: Fragment) : () -> Fragment {
    public override fun invoke(): Fragment {
        return fragment
    }
}
