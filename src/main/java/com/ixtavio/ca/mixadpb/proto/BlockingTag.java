package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

/**
 * One reason a user may give to block an ad (dislike menu), with its sub reasons.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class BlockingTag extends Message<BlockingTag, BlockingTag.Builder> {
  public static final ProtoAdapter<BlockingTag> ADAPTER = ProtoAdapter.newMessageAdapter(BlockingTag.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer type;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer id;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String name;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String transparent;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String desc;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String url;

  @WireField(tag = 7, adapter = "com.ixtavio.ca.mixadpb.proto.BlockingTag#ADAPTER", label = WireField.Label.REPEATED)
  public final List<BlockingTag> tags;

  public BlockingTag(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    type = builder.type;
    id = builder.id;
    name = builder.name;
    transparent = builder.transparent;
    desc = builder.desc;
    url = builder.url;
    tags = Internal.immutableCopyOf("tags", builder.tags);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.id = id;
    builder.name = name;
    builder.transparent = transparent;
    builder.desc = desc;
    builder.url = url;
    builder.tags = Internal.copyOf("tags", tags);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<BlockingTag, Builder> {
    public Integer type;
    public Integer id;
    public String name;
    public String transparent;
    public String desc;
    public String url;
    public List<BlockingTag> tags = Internal.newMutableList();

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder id(Integer id) {
      this.id = id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder transparent(String transparent) {
      this.transparent = transparent;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder tags(List<BlockingTag> tags) {
      Internal.checkElementsNotNull(tags);
      this.tags = tags;
      return this;
    }

    @Override
    public BlockingTag build() {
      return new BlockingTag(this, buildUnknownFields());
    }
  }
}
