package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * An ad-list request: the device/app header and the ad positions' data.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class MixRequest extends Message<MixRequest, MixRequest.Builder> {
  public static final ProtoAdapter<MixRequest> ADAPTER = ProtoAdapter.newMessageAdapter(MixRequest.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.ixtavio.ca.mixadpb.proto.MixHeader#ADAPTER")
  public final MixHeader mixHeader;

  @WireField(tag = 2, adapter = "com.ixtavio.ca.mixadpb.proto.MixData#ADAPTER")
  public final MixData mixData;

  public MixRequest(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    mixHeader = builder.mixHeader;
    mixData = builder.mixData;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.mixHeader = mixHeader;
    builder.mixData = mixData;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<MixRequest, Builder> {
    public MixHeader mixHeader;
    public MixData mixData;

    public Builder mixHeader(MixHeader mixHeader) {
      this.mixHeader = mixHeader;
      return this;
    }

    public Builder mixData(MixData mixData) {
      this.mixData = mixData;
      return this;
    }

    @Override
    public MixRequest build() {
      return new MixRequest(this, buildUnknownFields());
    }
  }
}
