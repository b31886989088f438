/*
 * Range source whose start comes from its header and whose end is where its last segment finishes.
 */
package com.dalreren.perftest;

import java.util.ArrayList;

public class SegmentSource implements RangeSource {
    public SourceHeader header;
    public ArrayList<SegmentEntry> segments;

    @Override
    public int getStart() {
        return header.start;
    }

    @Override
    public int getEnd() {
        // End is the last segment's offset plus length, for example 100 + 20 = 120; a null or
        // empty segment list throws inside the try, is printed, and yields 0.
        int end = 0;
        try {
            SegmentHeader segHeader = segments.get(segments.size() - 1).header;
            end = segHeader.offset + segHeader.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return end;
    }

}
