package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * One intent tag of a query: its id.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class IntentTag extends Message<IntentTag, IntentTag.Builder> {
  public static final ProtoAdapter<IntentTag> ADAPTER = ProtoAdapter.newMessageAdapter(IntentTag.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer tagId;

  public IntentTag(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    tagId = builder.tagId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tagId = tagId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<IntentTag, Builder> {
    public Integer tagId;

    public Builder tagId(Integer tagId) {
      this.tagId = tagId;
      return this;
    }

    @Override
    public IntentTag build() {
      return new IntentTag(this, buildUnknownFields());
    }
  }
}
