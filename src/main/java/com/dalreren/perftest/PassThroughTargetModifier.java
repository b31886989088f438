/*
 * Returns the given target list and target info unchanged; the modifier and context arguments are
 * never read.
 */
package com.dalreren.perftest;

import android.content.Context;

import com.heytap.msp.ipc.client.TargetInfo;
import com.heytap.msp.ipc.client.TargetModifier;

import java.util.List;

public final class PassThroughTargetModifier {

    public static List modifyTargetList(TargetModifier targetModifier, Context context, List list) {
        return list;
    }

    public static TargetInfo modifyTargetInfo(TargetModifier targetModifier, Context context, TargetInfo targetInfo) {
        return targetInfo;
    }

}
