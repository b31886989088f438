package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * The server's answer to an ad-list request: result code, message and the ads by position.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class MixResponse extends Message<MixResponse, MixResponse.Builder> {
  public static final ProtoAdapter<MixResponse> ADAPTER = ProtoAdapter.newMessageAdapter(MixResponse.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer ret;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String msg;

  @WireField(tag = 3, adapter = "com.ixtavio.ca.mixadpb.proto.MixAdData#ADAPTER")
  public final MixAdData data;

  public MixResponse(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    ret = builder.ret;
    msg = builder.msg;
    data = builder.data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ret = ret;
    builder.msg = msg;
    builder.data = data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<MixResponse, Builder> {
    public Integer ret;
    public String msg;
    public MixAdData data;

    public Builder ret(Integer ret) {
      this.ret = ret;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    public Builder data(MixAdData data) {
      this.data = data;
      return this;
    }

    @Override
    public MixResponse build() {
      return new MixResponse(this, buildUnknownFields());
    }
  }
}
