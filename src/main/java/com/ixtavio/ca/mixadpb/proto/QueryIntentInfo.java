package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

/**
 * The intent tags recognised in the query an ad request carries.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class QueryIntentInfo extends Message<QueryIntentInfo, QueryIntentInfo.Builder> {
  public static final ProtoAdapter<QueryIntentInfo> ADAPTER = ProtoAdapter.newMessageAdapter(QueryIntentInfo.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.ixtavio.ca.mixadpb.proto.IntentTag#ADAPTER", label = WireField.Label.REPEATED)
  public final List<IntentTag> intentTag;

  public QueryIntentInfo(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    intentTag = Internal.immutableCopyOf("intentTag", builder.intentTag);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.intentTag = Internal.copyOf("intentTag", intentTag);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<QueryIntentInfo, Builder> {
    public List<IntentTag> intentTag = Internal.newMutableList();

    public Builder intentTag(List<IntentTag> intentTag) {
      Internal.checkElementsNotNull(intentTag);
      this.intentTag = intentTag;
      return this;
    }

    @Override
    public QueryIntentInfo build() {
      return new QueryIntentInfo(this, buildUnknownFields());
    }
  }
}
