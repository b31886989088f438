package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

/**
 * A calendar appointment an ad offers: the event, its times and alert, where it leads, and its monitors.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class AppointmentInfo extends Message<AppointmentInfo, AppointmentInfo.Builder> {
  public static final ProtoAdapter<AppointmentInfo> ADAPTER = ProtoAdapter.newMessageAdapter(AppointmentInfo.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long id;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer type;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String title;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String desc;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long beginTime;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long endTime;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer alertAheadTime;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer alertType;

  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String memo;

  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String deeplinkUrl;

  @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String targetUrl;

  @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String instantUrl;

  @WireField(tag = 13, adapter = "com.ixtavio.ca.mixadpb.proto.Track#ADAPTER", label = WireField.Label.REPEATED)
  public final List<Track> trackings;

  public AppointmentInfo(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    id = builder.id;
    type = builder.type;
    title = builder.title;
    desc = builder.desc;
    beginTime = builder.beginTime;
    endTime = builder.endTime;
    alertAheadTime = builder.alertAheadTime;
    alertType = builder.alertType;
    memo = builder.memo;
    deeplinkUrl = builder.deeplinkUrl;
    targetUrl = builder.targetUrl;
    instantUrl = builder.instantUrl;
    trackings = Internal.immutableCopyOf("trackings", builder.trackings);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.type = type;
    builder.title = title;
    builder.desc = desc;
    builder.beginTime = beginTime;
    builder.endTime = endTime;
    builder.alertAheadTime = alertAheadTime;
    builder.alertType = alertType;
    builder.memo = memo;
    builder.deeplinkUrl = deeplinkUrl;
    builder.targetUrl = targetUrl;
    builder.instantUrl = instantUrl;
    builder.trackings = Internal.copyOf("trackings", trackings);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<AppointmentInfo, Builder> {
    public Long id;
    public Integer type;
    public String title;
    public String desc;
    public Long beginTime;
    public Long endTime;
    public Integer alertAheadTime;
    public Integer alertType;
    public String memo;
    public String deeplinkUrl;
    public String targetUrl;
    public String instantUrl;
    public List<Track> trackings = Internal.newMutableList();

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder beginTime(Long beginTime) {
      this.beginTime = beginTime;
      return this;
    }

    public Builder endTime(Long endTime) {
      this.endTime = endTime;
      return this;
    }

    public Builder alertAheadTime(Integer alertAheadTime) {
      this.alertAheadTime = alertAheadTime;
      return this;
    }

    public Builder alertType(Integer alertType) {
      this.alertType = alertType;
      return this;
    }

    public Builder memo(String memo) {
      this.memo = memo;
      return this;
    }

    public Builder deeplinkUrl(String deeplinkUrl) {
      this.deeplinkUrl = deeplinkUrl;
      return this;
    }

    public Builder targetUrl(String targetUrl) {
      this.targetUrl = targetUrl;
      return this;
    }

    public Builder instantUrl(String instantUrl) {
      this.instantUrl = instantUrl;
      return this;
    }

    public Builder trackings(List<Track> trackings) {
      Internal.checkElementsNotNull(trackings);
      this.trackings = trackings;
      return this;
    }

    @Override
    public AppointmentInfo build() {
      return new AppointmentInfo(this, buildUnknownFields());
    }
  }
}
