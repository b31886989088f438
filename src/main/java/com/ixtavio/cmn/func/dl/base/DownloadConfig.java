package com.ixtavio.cmn.func.dl.base;

/**
 * How a DownloadManager works: how many downloads it holds at once, how many threads write them,
 * and whether listeners are called on the main thread.
 */
public class DownloadConfig {
    public int maxDownloadNum = 3;
    public int writeThreadCount = 1;
    public boolean listenOnUi = true;

    public void setMaxDownloadNum(int maxDownloadNum) {
        this.maxDownloadNum = maxDownloadNum;
    }

    public void setWriteThreadCount(int writeThreadCount) {
        this.writeThreadCount = writeThreadCount;
    }

    public void setListenOnUi(boolean listenOnUi) {
        this.listenOnUi = listenOnUi;
    }
}
