package com.dalreren.perftest;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class BundleSafeUtilsTest {

    /** A Bundle handed to put is merged: its entries land in the target bundle. */
    @Test
    public void putMergesBundleValue() {
        Bundle extra = new Bundle();
        extra.putString("from", "theater");
        Bundle bundle = BundleSafeUtilsKt.put(new Bundle(), new Pair<>("extra", extra));
        assertEquals("theater", bundle.getString("from"));
    }
}
