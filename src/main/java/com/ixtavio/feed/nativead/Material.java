package com.ixtavio.feed.nativead;

/**
 * One image or video file of an ad: its id, where it is served and where it is cached once
 * downloaded.
 */
public interface Material {

    int getId();

    /**
     * Checksum of the file, as the ad server sent it.
     */
    String getMd5();

    String getUrl();

    /**
     * Local file of the downloaded material, or null before it is downloaded.
     */
    String getFilePath();

    /**
     * Size of the file in bytes, as the ad server sent it.
     */
    long getSize();

    boolean isValid();
}
