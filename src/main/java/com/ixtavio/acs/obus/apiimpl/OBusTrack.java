/*
 * Pairs the TrackApi set up for one appId with the OBusParams it was registered with, plus a flag
 * recording whether the common header has been sent. Instances are built through Builder and
 * stored per appId by OBusStatReportImpl.
 */
package com.ixtavio.acs.obus.apiimpl;

import com.oplus.nearx.track.TrackApi;
import com.ixtavio.acs.cmn.OBusParams;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class OBusTrack{
    private TrackApi mTrackApi;
    private OBusParams mOBusParams;
    /**
     * Final and starts false, so each new OBusTrack gets the header sent again; callers flip it
     * through getIsSetCustomHead.
     */
    private final AtomicBoolean mIsSetCustomHead = new AtomicBoolean(false);

    public OBusTrack(Builder builder) {
        this.mOBusParams = builder.mOBusParams;
        this.mTrackApi = builder.mTrackApi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OBusTrack oBusTrack = (OBusTrack) o;
        return mOBusParams.equals(oBusTrack.mOBusParams);
    }

    public AtomicBoolean getIsSetCustomHead() {
        return mIsSetCustomHead;
    }

    public OBusParams getOBusParams() {
        return mOBusParams;
    }

    public TrackApi getTrackApi() {
        return mTrackApi;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mOBusParams);
    }

    public void setOBusParams(OBusParams mOBusParams) {
        this.mOBusParams = mOBusParams;
    }

    public void setTrackApi(TrackApi mTrackApi) {
        this.mTrackApi = mTrackApi;
    }

    public static final class Builder {
        private OBusParams mOBusParams;
        private TrackApi mTrackApi;

        public OBusTrack build() {
            return new OBusTrack(this);
        }

        public Builder setOBusParams(OBusParams oBusParams) {
            this.mOBusParams = oBusParams;
            return this;
        }

        public Builder setTrackApi(TrackApi trackApi) {
            this.mTrackApi = trackApi;
            return this;
        }
    }
}
