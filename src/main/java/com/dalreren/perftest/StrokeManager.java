package com.dalreren.perftest;

/**
 * Owns the renderer that strokes are drawn with; StrokeRunnable runs one render call on it later.
 */
public class StrokeManager {
    private StrokeRenderer renderer;

    /** The owner's renderer, or null while it has none. */
    public static StrokeRenderer getRenderer(StrokeManager owner) {
        return owner.renderer;
    }

    /** Draws strokes: their positions, start indexes and lengths, a flag and a mode. */
    public interface StrokeRenderer {
        void render(int[] positions, int[] starts, int[] lengths, boolean flag, int mode);
    }
}
