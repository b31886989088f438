package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * One sub item of an ad (the linked pieces of a full-screen or subscript splash ad).
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class Item extends Message<Item, Item.Builder> {
  public static final ProtoAdapter<Item> ADAPTER = ProtoAdapter.newMessageAdapter(Item.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String id;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String title;

  @WireField(tag = 3, adapter = "com.ixtavio.ca.mixadpb.proto.Mat#ADAPTER", label = WireField.Label.REPEATED)
  public final List<Mat> mats;

  @WireField(tag = 4, adapter = "com.ixtavio.ca.mixadpb.proto.Track#ADAPTER", label = WireField.Label.REPEATED)
  public final List<Track> tracks;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String subTitle;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String targetUrl;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String dplUrl;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String instantUrl;

  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer itemType;

  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> ext;

  @WireField(tag = 11, adapter = "com.ixtavio.ca.mixadpb.proto.Tag#ADAPTER", label = WireField.Label.REPEATED)
  public final List<Tag> tags;

  public Item(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    id = builder.id;
    title = builder.title;
    mats = Internal.immutableCopyOf("mats", builder.mats);
    tracks = Internal.immutableCopyOf("tracks", builder.tracks);
    subTitle = builder.subTitle;
    targetUrl = builder.targetUrl;
    dplUrl = builder.dplUrl;
    instantUrl = builder.instantUrl;
    itemType = builder.itemType;
    ext = Internal.immutableCopyOf("ext", builder.ext);
    tags = Internal.immutableCopyOf("tags", builder.tags);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.title = title;
    builder.mats = Internal.copyOf("mats", mats);
    builder.tracks = Internal.copyOf("tracks", tracks);
    builder.subTitle = subTitle;
    builder.targetUrl = targetUrl;
    builder.dplUrl = dplUrl;
    builder.instantUrl = instantUrl;
    builder.itemType = itemType;
    builder.ext = Internal.copyOf("ext", ext);
    builder.tags = Internal.copyOf("tags", tags);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Item, Builder> {
    public String id;
    public String title;
    public List<Mat> mats = Internal.newMutableList();
    public List<Track> tracks = Internal.newMutableList();
    public String subTitle;
    public String targetUrl;
    public String dplUrl;
    public String instantUrl;
    public Integer itemType;
    public Map<String, String> ext = Internal.newMutableMap();
    public List<Tag> tags = Internal.newMutableList();

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder mats(List<Mat> mats) {
      Internal.checkElementsNotNull(mats);
      this.mats = mats;
      return this;
    }

    public Builder tracks(List<Track> tracks) {
      Internal.checkElementsNotNull(tracks);
      this.tracks = tracks;
      return this;
    }

    public Builder subTitle(String subTitle) {
      this.subTitle = subTitle;
      return this;
    }

    public Builder targetUrl(String targetUrl) {
      this.targetUrl = targetUrl;
      return this;
    }

    public Builder dplUrl(String dplUrl) {
      this.dplUrl = dplUrl;
      return this;
    }

    public Builder instantUrl(String instantUrl) {
      this.instantUrl = instantUrl;
      return this;
    }

    public Builder itemType(Integer itemType) {
      this.itemType = itemType;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder tags(List<Tag> tags) {
      Internal.checkElementsNotNull(tags);
      this.tags = tags;
      return this;
    }

    @Override
    public Item build() {
      return new Item(this, buildUnknownFields());
    }
  }
}
