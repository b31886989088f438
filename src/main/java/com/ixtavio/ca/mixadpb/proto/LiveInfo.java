package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * The live room of a live-stream ad: stream address, room, request, live kind and position.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class LiveInfo extends Message<LiveInfo, LiveInfo.Builder> {
  public static final ProtoAdapter<LiveInfo> ADAPTER = ProtoAdapter.newMessageAdapter(LiveInfo.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String liveStreamUrl;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String liveSdkTransparent;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String openRoomId;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String requestId;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer liveType;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer position;

  public LiveInfo(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    liveStreamUrl = builder.liveStreamUrl;
    liveSdkTransparent = builder.liveSdkTransparent;
    openRoomId = builder.openRoomId;
    requestId = builder.requestId;
    liveType = builder.liveType;
    position = builder.position;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.liveStreamUrl = liveStreamUrl;
    builder.liveSdkTransparent = liveSdkTransparent;
    builder.openRoomId = openRoomId;
    builder.requestId = requestId;
    builder.liveType = liveType;
    builder.position = position;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<LiveInfo, Builder> {
    public String liveStreamUrl;
    public String liveSdkTransparent;
    public String openRoomId;
    public String requestId;
    public Integer liveType;
    public Integer position;

    public Builder liveStreamUrl(String liveStreamUrl) {
      this.liveStreamUrl = liveStreamUrl;
      return this;
    }

    public Builder liveSdkTransparent(String liveSdkTransparent) {
      this.liveSdkTransparent = liveSdkTransparent;
      return this;
    }

    public Builder openRoomId(String openRoomId) {
      this.openRoomId = openRoomId;
      return this;
    }

    public Builder requestId(String requestId) {
      this.requestId = requestId;
      return this;
    }

    public Builder liveType(Integer liveType) {
      this.liveType = liveType;
      return this;
    }

    public Builder position(Integer position) {
      this.position = position;
      return this;
    }

    @Override
    public LiveInfo build() {
      return new LiveInfo(this, buildUnknownFields());
    }
  }
}
