package com.ixtavio.mobad.template.cmn.baseview;

/**
 * The ad interaction a template view is tied to (handed to it through setAdInteraction).
 */
public interface ViewEvent {
}
