package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.Map;

import okio.ByteString;

/**
 * The data of an ad-list answer: the control values (ext) and each position's ads.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class MixAdData extends Message<MixAdData, MixAdData.Builder> {
  public static final ProtoAdapter<MixAdData> ADAPTER = ProtoAdapter.newMessageAdapter(MixAdData.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> ext;

  @WireField(tag = 2, adapter = "com.ixtavio.ca.mixadpb.proto.AdPosData#ADAPTER", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, AdPosData> posMap;

  public MixAdData(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    ext = Internal.immutableCopyOf("ext", builder.ext);
    posMap = Internal.immutableCopyOf("posMap", builder.posMap);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ext = Internal.copyOf("ext", ext);
    builder.posMap = Internal.copyOf("posMap", posMap);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<MixAdData, Builder> {
    public Map<String, String> ext = Internal.newMutableMap();
    public Map<String, AdPosData> posMap = Internal.newMutableMap();

    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder posMap(Map<String, AdPosData> posMap) {
      Internal.checkElementsNotNull(posMap);
      this.posMap = posMap;
      return this;
    }

    @Override
    public MixAdData build() {
      return new MixAdData(this, buildUnknownFields());
    }
  }
}
