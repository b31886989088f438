/*
 * Takes a list of ia sources and, in the constructor, derives two keyframe animations from each
 * one: one producing a Path and one producing an Integer. The three lists share indexes, so entry
 * i in each refers to the same source.
 */
package com.dalreren.perftest;

import android.graphics.Path;

import com.bytedance.adsdk.lottie.ox.d.ia;

import java.util.ArrayList;
import java.util.List;

public class AnimationKeyframes {
   private final List<ia> sources;
   private final List<BaseKeyframeAnimation<PathData, Path>> pathKeyframes;
   private final List<BaseKeyframeAnimation<Integer,Integer>> alphaKeyframes;

    public AnimationKeyframes(List<ia> value) {
        // Keeps the passed list itself, without copying it.
        sources = value;
        pathKeyframes = new ArrayList<>(sources.size());
        alphaKeyframes = new ArrayList<>(sources.size());
        for (int i = 0; i < sources.size(); i++) {
            pathKeyframes.add(sources.get(i).a().a());
            alphaKeyframes.add(sources.get(i).c().dq());
        }
    }

    public List<BaseKeyframeAnimation<PathData,Path>> getPathKeyframes() {
        return pathKeyframes;
    }

    public List<ia> getSources() {
        return sources;
    }

    public List<BaseKeyframeAnimation<Integer, Integer>> getAlphaKeyframes() {
        return alphaKeyframes;
    }


}
