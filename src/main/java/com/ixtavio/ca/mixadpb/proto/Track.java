package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * The monitor urls an ad reports to for one event, with the SDK each url is reported through.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class Track extends Message<Track, Track.Builder> {
  public static final ProtoAdapter<Track> ADAPTER = ProtoAdapter.newMessageAdapter(Track.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer event;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> urls;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED)
  public final List<Integer> urlsReportSdk;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long timeInterval;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> trackSdkTransparent;

  public Track(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    event = builder.event;
    urls = Internal.immutableCopyOf("urls", builder.urls);
    urlsReportSdk = Internal.immutableCopyOf("urlsReportSdk", builder.urlsReportSdk);
    timeInterval = builder.timeInterval;
    trackSdkTransparent = Internal.immutableCopyOf("trackSdkTransparent", builder.trackSdkTransparent);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.event = event;
    builder.urls = Internal.copyOf("urls", urls);
    builder.urlsReportSdk = Internal.copyOf("urlsReportSdk", urlsReportSdk);
    builder.timeInterval = timeInterval;
    builder.trackSdkTransparent = Internal.copyOf("trackSdkTransparent", trackSdkTransparent);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Track, Builder> {
    public Integer event;
    public List<String> urls = Internal.newMutableList();
    public List<Integer> urlsReportSdk = Internal.newMutableList();
    public Long timeInterval;
    public Map<String, String> trackSdkTransparent = Internal.newMutableMap();

    public Builder event(Integer event) {
      this.event = event;
      return this;
    }

    public Builder urls(List<String> urls) {
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }

    public Builder urlsReportSdk(List<Integer> urlsReportSdk) {
      Internal.checkElementsNotNull(urlsReportSdk);
      this.urlsReportSdk = urlsReportSdk;
      return this;
    }

    public Builder timeInterval(Long timeInterval) {
      this.timeInterval = timeInterval;
      return this;
    }

    public Builder trackSdkTransparent(Map<String, String> trackSdkTransparent) {
      Internal.checkElementsNotNull(trackSdkTransparent);
      this.trackSdkTransparent = trackSdkTransparent;
      return this;
    }

    @Override
    public Track build() {
      return new Track(this, buildUnknownFields());
    }
  }
}
