package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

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

  public Item(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    id = builder.id;
    title = builder.title;
    mats = Internal.immutableCopyOf("mats", builder.mats);
    tracks = Internal.immutableCopyOf("tracks", builder.tracks);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.title = title;
    builder.mats = Internal.copyOf("mats", mats);
    builder.tracks = Internal.copyOf("tracks", tracks);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Item, Builder> {
    public String id;
    public String title;
    public List<Mat> mats = Internal.newMutableList();
    public List<Track> tracks = Internal.newMutableList();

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

    @Override
    public Item build() {
      return new Item(this, buildUnknownFields());
    }
  }
}
