package com.ixtavio.ca.ui.common.view;

/**
 * A view that can tell whether a finger is on it now.
 */
public interface Touchable {

    boolean isTouching();
}
