package com.ixtavio.ca.core.innerapi.provider;

/**
 * The host UI's message dialog (IFeedUiAdapter.createMsgDialog).
 */
public abstract class AbsMsgDialog {
}
