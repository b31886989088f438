// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// the press-feedback helper; the code only names its callback type.
package com.coui.appcompat.pressfeedback;

public class COUIPressFeedbackHelper {
    /** Implemented by views that give press feedback. */
    public interface COUIPressFeedbackHelperCallback {
    }
}
