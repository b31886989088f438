package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * One label an ad or sub item shows: its kind and its text.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class Tag extends Message<Tag, Tag.Builder> {
  public static final ProtoAdapter<Tag> ADAPTER = ProtoAdapter.newMessageAdapter(Tag.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer type;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String value;

  public Tag(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    type = builder.type;
    value = builder.value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.value = value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Tag, Builder> {
    public Integer type;
    public String value;

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    @Override
    public Tag build() {
      return new Tag(this, buildUnknownFields());
    }
  }
}
