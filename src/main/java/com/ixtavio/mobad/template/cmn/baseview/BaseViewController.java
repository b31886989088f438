package com.ixtavio.mobad.template.cmn.baseview;

/**
 * A template view that takes part in the ad's interaction.
 */
public interface BaseViewController {

    void setViewEvent(ViewEvent viewEvent);
}
