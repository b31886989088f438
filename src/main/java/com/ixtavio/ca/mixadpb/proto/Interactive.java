package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.Map;

import okio.ByteString;

/**
 * An ad's interaction (shake, slide ...): its type and its settings.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class Interactive extends Message<Interactive, Interactive.Builder> {
  public static final ProtoAdapter<Interactive> ADAPTER = ProtoAdapter.newMessageAdapter(Interactive.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer type;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> data;

  public Interactive(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    type = builder.type;
    data = Internal.immutableCopyOf("data", builder.data);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.data = Internal.copyOf("data", data);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Interactive, Builder> {
    public Integer type;
    public Map<String, String> data = Internal.newMutableMap();

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder data(Map<String, String> data) {
      Internal.checkElementsNotNull(data);
      this.data = data;
      return this;
    }

    @Override
    public Interactive build() {
      return new Interactive(this, buildUnknownFields());
    }
  }
}
