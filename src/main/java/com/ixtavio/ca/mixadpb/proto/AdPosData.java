package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

/**
 * The ads the server gave one ad position.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class AdPosData extends Message<AdPosData, AdPosData.Builder> {
  public static final ProtoAdapter<AdPosData> ADAPTER = ProtoAdapter.newMessageAdapter(AdPosData.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.ixtavio.ca.mixadpb.proto.Ad#ADAPTER", label = WireField.Label.REPEATED)
  public final List<Ad> ads;

  public AdPosData(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    ads = Internal.immutableCopyOf("ads", builder.ads);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ads = Internal.copyOf("ads", ads);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<AdPosData, Builder> {
    public List<Ad> ads = Internal.newMutableList();

    public Builder ads(List<Ad> ads) {
      Internal.checkElementsNotNull(ads);
      this.ads = ads;
      return this;
    }

    @Override
    public AdPosData build() {
      return new AdPosData(this, buildUnknownFields());
    }
  }
}
