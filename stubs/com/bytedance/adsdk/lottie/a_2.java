// Stand-in for the ad SDK's bundled Lottie composition (com.bytedance.adsdk.lottie, an obfuscated copy
// of an animation player no registry serves): the parsed animation the content models are built for;
// it is the app's composition (frames, warnings, dash pattern flag).
package com.bytedance.adsdk.lottie;

import com.dalreren.perftest.LottieComposition;

public class a_2 extends LottieComposition {
}
