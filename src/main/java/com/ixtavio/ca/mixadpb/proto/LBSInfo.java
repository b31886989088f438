package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * The place search of a location ad: the keyword looked up near the user.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class LBSInfo extends Message<LBSInfo, LBSInfo.Builder> {
  public static final ProtoAdapter<LBSInfo> ADAPTER = ProtoAdapter.newMessageAdapter(LBSInfo.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String lbsKeyWord;

  public LBSInfo(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    lbsKeyWord = builder.lbsKeyWord;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.lbsKeyWord = lbsKeyWord;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<LBSInfo, Builder> {
    public String lbsKeyWord;

    public Builder lbsKeyWord(String lbsKeyWord) {
      this.lbsKeyWord = lbsKeyWord;
      return this;
    }

    @Override
    public LBSInfo build() {
      return new LBSInfo(this, buildUnknownFields());
    }
  }
}
