package com.ixtavio.cmn.an.logan.api;

/** The outcome of LogTool.tryUpload. */
public interface IUploaderListener {
    void onDontNeedUpload(String errMsg);

    void onUploaderFailed(String errMsg);

    void onUploaderSuccess();
}
