package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.Map;

import okio.ByteString;

/**
 * An extra display style of an ad: its id, kind and style values.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class EnhanceStyle extends Message<EnhanceStyle, EnhanceStyle.Builder> {
  public static final ProtoAdapter<EnhanceStyle> ADAPTER = ProtoAdapter.newMessageAdapter(EnhanceStyle.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long id;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String type;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> styleInfo;

  public EnhanceStyle(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    id = builder.id;
    type = builder.type;
    styleInfo = Internal.immutableCopyOf("styleInfo", builder.styleInfo);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.type = type;
    builder.styleInfo = Internal.copyOf("styleInfo", styleInfo);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<EnhanceStyle, Builder> {
    public Long id;
    public String type;
    public Map<String, String> styleInfo = Internal.newMutableMap();

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder styleInfo(Map<String, String> styleInfo) {
      Internal.checkElementsNotNull(styleInfo);
      this.styleInfo = styleInfo;
      return this;
    }

    @Override
    public EnhanceStyle build() {
      return new EnhanceStyle(this, buildUnknownFields());
    }
  }
}
