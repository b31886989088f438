/*
 * Holds the extra data carried alongside an ad: two pass-through strings, a channel, an app
 * landing-page object, red-packet info and a list of tracking entries, all filled through setters.
 * equals and hashCode read the same six fields, in the same order, through their getters. canEqual
 * lets either side veto the comparison. toString prints the same six fields.
 */
package com.heytap.video.ad.common.entity.feedslist;

import com.heytap.video.ad.common.entity.result.AppInfo;
import com.heytap.video.ad.common.entity.result.TrackInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 扩展信息
 */
public class AdExtraInfo implements Serializable {

    /**
     * Fixed serialization version; changing it makes instances serialized before the change fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -174409342900645183L;

    /**
     * 透传信息
     */
    private String tkRef;

    /**
     * 透传信息
     */
    private String tkCon;

    /**
     * 渠道信息
     */
    private String channel;

    /**
     * app落地页
     */
    private AppInfo app;

    /**
     * 红包信息
     */
    private RedPacketInfo redPacket;

    /**
     * 伴生链接，监测链接列表
     */
    private List<TrackInfo> tracks;

    /**
     * Accepts any AdExtraInfo, subclasses included; a subclass that adds fields can override this
     * to reject plain AdExtraInfo so that equals stays symmetric.
     */
    public boolean canEqual(final Object other) {
        return other instanceof AdExtraInfo;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AdExtraInfo)) return false;
        final AdExtraInfo other = (AdExtraInfo) o;
        // Asks the other object rather than this one, so a subclass that overrides canEqual can
        // refuse the comparison from either side.
        if (!other.canEqual(this)) return false;
        final Object this$tkRef = this.getTkRef();
        final Object other$tkRef = other.getTkRef();
        // Null-safe comparison used for every field: two nulls match, null against non-null fails,
        // otherwise the field's own equals decides.
        if (this$tkRef == null ? other$tkRef != null : !this$tkRef.equals(other$tkRef)) return false;
        final Object this$tkCon = this.getTkCon();
        final Object other$tkCon = other.getTkCon();
        if (this$tkCon == null ? other$tkCon != null : !this$tkCon.equals(other$tkCon)) return false;
        final Object this$channel = this.getChannel();
        final Object other$channel = other.getChannel();
        if (this$channel == null ? other$channel != null : !this$channel.equals(other$channel)) return false;
        final Object this$app = this.getApp();
        final Object other$app = other.getApp();
        if (this$app == null ? other$app != null : !this$app.equals(other$app)) return false;
        final Object this$redPacket = this.getRedPacket();
        final Object other$redPacket = other.getRedPacket();
        if (this$redPacket == null ? other$redPacket != null : !this$redPacket.equals(other$redPacket)) return false;
        final Object this$tracks = this.getTracks();
        final Object other$tracks = other.getTracks();
        // List.equals is order-sensitive, so the same tracks in a different order make two
        // instances unequal.
        if (this$tracks == null ? other$tracks != null : !this$tracks.equals(other$tracks)) return false;
        return true;
    }

    public AppInfo getApp() {
        return this.app;
    }

    public String getChannel() {
        return this.channel;
    }

    public RedPacketInfo getRedPacket() {
        return this.redPacket;
    }

    public String getTkCon() {
        return this.tkCon;
    }

    public String getTkRef() {
        return this.tkRef;
    }

    public List<TrackInfo> getTracks() {
        return this.tracks;
    }

    @Override
    public int hashCode() {
        // Each null field contributes 43; with every field null the running value goes 102, 6061,
        // 357642, 21100921, 1244954382, and the last step wraps past int range to 437864549.
        final int PRIME = 59;
        int result = 1;
        final Object $tkRef = this.getTkRef();
        result = result * PRIME + ($tkRef == null ? 43 : $tkRef.hashCode());
        final Object $tkCon = this.getTkCon();
        result = result * PRIME + ($tkCon == null ? 43 : $tkCon.hashCode());
        final Object $channel = this.getChannel();
        result = result * PRIME + ($channel == null ? 43 : $channel.hashCode());
        final Object $app = this.getApp();
        result = result * PRIME + ($app == null ? 43 : $app.hashCode());
        final Object $redPacket = this.getRedPacket();
        result = result * PRIME + ($redPacket == null ? 43 : $redPacket.hashCode());
        final Object $tracks = this.getTracks();
        result = result * PRIME + ($tracks == null ? 43 : $tracks.hashCode());
        return result;
    }

    /**
     * Setters store the given reference as is, so later changes to a shared AppInfo or
     * RedPacketInfo also change this object's equals and hashCode results.
     */
    public void setApp(final AppInfo app) {
        this.app = app;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setRedPacket(final RedPacketInfo redPacket) {
        this.redPacket = redPacket;
    }

    public void setTkCon(final String tkCon) {
        this.tkCon = tkCon;
    }

    public void setTkRef(final String tkRef) {
        this.tkRef = tkRef;
    }

    /**
     * Keeps the caller's list instance, so adding to or removing from that list later shows up
     * here and shifts hashCode.
     */
    public void setTracks(final List<TrackInfo> tracks) {
        this.tracks = tracks;
    }

    @Override
    public String toString() {
        // Nested app, redPacket and tracks print through their own toString; null fields print as
        // null.
        return "AdExtraInfo(tkRef=" + this.getTkRef() + ", tkCon=" + this.getTkCon() +
                ", channel=" + this.getChannel() + ", app=" + this.getApp() + ", redPacket=" + this.getRedPacket() +
                ", tracks=" + this.getTracks() + ")";
    }
}
