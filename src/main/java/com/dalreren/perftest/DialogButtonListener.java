/*
 * Callbacks for clicks on a dialog's left and right buttons.
 */
package com.dalreren.perftest;

public interface DialogButtonListener {
    /**
     * 左边按钮被点击
     */
    void leftBtnClicked();
    /**
     * 右边按钮被点击
     */
    void rightBtnClicked();
}
