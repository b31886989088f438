/*
 * Defers a render call: it stores the owner, three int arrays, a flag and a mode, and on run
 * passes them unchanged to the renderer that StrokeManager.getRenderer returns for the owner,
 * doing nothing if that is null.
 */
package com.dalreren.perftest;

public class StrokeRunnable implements Runnable{

    public final StrokeManager owner;
    public final int[] positions;
    public final int[] starts;
    public final int[] lengths;
    public final boolean flag;
    public final int mode;

    public StrokeRunnable(StrokeManager owner, int[] positions, int[] starts, int[] lengths, boolean flag, int mode) {
        this.owner = owner;
        this.positions = positions;
        this.starts = starts;
        this.lengths = lengths;
        this.flag = flag;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (StrokeManager.getRenderer(this.owner) == null) {
            return;
        }
        StrokeManager.getRenderer(this.owner).render(this.positions, this.starts, this.lengths, this.flag, this.mode);
    }
}
