package com.heytap.yoli.commoninterface.longvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a channel page's list is immersed: whether the list draws over the page's colour and
 * whether its icons take the light colour.
 */
public class ImmerseColorEntity implements Parcelable {

    private boolean listImmerseView;
    private boolean listIconColor;

    public ImmerseColorEntity() {
    }

    protected ImmerseColorEntity(Parcel in) {
        listImmerseView = in.readByte() != 0;
        listIconColor = in.readByte() != 0;
    }

    public boolean isListImmerseView() {
        return listImmerseView;
    }

    public boolean getListIconColor() {
        return listIconColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (listImmerseView ? 1 : 0));
        dest.writeByte((byte) (listIconColor ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImmerseColorEntity> CREATOR = new Creator<ImmerseColorEntity>() {
        @Override
        public ImmerseColorEntity createFromParcel(Parcel in) {
            return new ImmerseColorEntity(in);
        }

        @Override
        public ImmerseColorEntity[] newArray(int size) {
            return new ImmerseColorEntity[size];
        }
    };
}
