package com.ixtavio.cmn.func.dl.base.exception;

/**
 * Why a download failed.
 */
public class DlException extends Exception {

    public DlException(String msg) {
        super(msg);
    }

    public DlException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public String getMsg() {
        return getMessage();
    }
}
