package com.heytap.yoli.commoninterface.longvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the long-video beans: parcelable. It holds no fields of its own, so it
 * reads nothing from a parcel and writes nothing to one; subclasses parcel their own fields.
 */
public class BaseEntity implements Parcelable {

    public BaseEntity() {
    }

    public BaseEntity(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
