package com.dalreren.perftest;

import com.heytap.video.client.ad.entity.VideoAdRt;

import java.util.List;

/**
 * 融合SDK的广告结构
 */
public class AdResponse {


    /**
     * 视频广告列表(融合)
     */
    private List<VideoAdRt> videoAdList;

    /**
     * Lets a subclass refuse equality; equals checks it on the other object.
     */
    public boolean canEqual(final Object other) {
        return other instanceof AdResponse;
    }

    public List<VideoAdRt> getVideoAdList() {
        return this.videoAdList;
    }

    public void setVideoAdList(final List<VideoAdRt> videoAdList) {
        this.videoAdList = videoAdList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdResponse)) {
            return false;
        }
        final AdResponse other = (AdResponse) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$videoAdList = this.getVideoAdList();
        final Object other$videoAdList = other.getVideoAdList();
        // Two null lists are equal; a null list and a non-null list are not.
        if (this$videoAdList == null ? other$videoAdList != null :
                !this$videoAdList.equals(other$videoAdList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {

        final Object $videoAdList = this.getVideoAdList();
        // A null list hashes to 59 + 43 = 102.
        return 59 + ($videoAdList == null ? 43 : $videoAdList.hashCode());
    }

    @Override
    public String toString() {
        return "AdResponse(videoAdList=" + this.getVideoAdList() + ")";
    }
}
