package com.dalreren.perftest;

import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;
import java.util.List;

/**
 * The trim paths that apply to one path together. Each keeps the part of the path from its start to
 * its end percent, both turned by its offset (degrees, 360 being the whole length); a part that runs
 * past the end of the path goes on from its beginning.
 */
public class TrimPathMerger {
    private final List<TrimPathContent> trimPaths = new ArrayList<>();
    private final PathMeasure pathMeasure = new PathMeasure();
    private final Path trimmed = new Path();
    private final Path wrapped = new Path();

    public void addTrimPath(TrimPathContent trimPath) {
        trimPaths.add(trimPath);
    }

    /** Trims the path in place, the last added trim first. */
    public void apply(Path path) {
        for (int i = trimPaths.size() - 1; i >= 0; i--) {
            trim(path, trimPaths.get(i));
        }
    }

    private void trim(Path path, TrimPathContent trimPath) {
        if (trimPath.isHidden()) {
            return;
        }
        float start = trimPath.getStart().getValue() / 100f;
        float end = trimPath.getEnd().getValue() / 100f;
        float offset = trimPath.getOffset().getValue() / 360f;
        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        // Nothing to cut from an empty path, and a trim over the whole length keeps it all.
        if (length < 1f || Math.abs(Math.abs(end - start) - 1f) < 0.01f) {
            return;
        }
        float from = (Math.min(start, end) + offset) * length;
        float to = (Math.max(start, end) + offset) * length;
        // Moves the part so it starts on the path; its length stays as it is.
        float shift = (float) Math.floor(from / length) * length;
        from -= shift;
        to -= shift;
        trimmed.reset();
        if (from == to) {
            path.set(trimmed);
            return;
        }
        pathMeasure.getSegment(from, Math.min(to, length), trimmed, true);
        if (to > length) {
            wrapped.reset();
            pathMeasure.getSegment(0f, to - length, wrapped, true);
            trimmed.addPath(wrapped);
        }
        path.set(trimmed);
    }
}
