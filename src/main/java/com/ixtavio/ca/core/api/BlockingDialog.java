package com.ixtavio.ca.core.api;

/**
 * The host UI's dialog for blocking ("not interested") feedback on an ad; made by the UI adapter's
 * createBlockingDialog.
 */
public abstract class BlockingDialog {
}
