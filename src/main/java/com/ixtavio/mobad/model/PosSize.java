/*
 * Holds an optional integer height and width as an immutable Wire protobuf message, with a builder
 * for assembling values and an adapter for the binary form. The adapter decodes tags 1 and 2 as
 * int32 values into a builder and keeps any other tags as unknown fields. When encoding, it writes
 * the non-null values in tag order and then appends those unknown bytes. The size calculation
 * follows the same rules as encode.
 */
package com.ixtavio.mobad.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class PosSize extends Message<PosSize, PosSize.PosSizeBuilder> {
   public static final ProtoAdapter<PosSize> ADAPTER = new PosSize.PosSizeAdapter();
   public static final Integer DEFAULT_HEIGHT = Integer.valueOf(0);
   /**
    * DEFAULT_WIDTH refers to the same boxed zero as DEFAULT_HEIGHT.
    */
   public static final Integer DEFAULT_WIDTH = DEFAULT_HEIGHT;
   private static final long serialVersionUID = 0L;
   public final Integer height;
   public final Integer width;

   /**
    * Null for height or width means the field was absent; it is not the same as an encoded 0.
    */
   public PosSize(Integer height, Integer width, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.height = height;
      this.width = width;
   }

   @Override
   public PosSize.PosSizeBuilder newBuilder() {
      return this.toBuilder();
   }

   public PosSize.PosSizeBuilder toBuilder() {
      PosSize.PosSizeBuilder builder = new PosSize.PosSizeBuilder();
      builder.height = this.height;
      builder.width = this.width;
      // Copying unknown fields keeps tags this class does not model when a modified copy is
      // encoded again.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.height != null) {
         builder.append(", height=");
         builder.append(this.height);
      }

      if(this.width != null) {
         builder.append(", width=");
         builder.append(this.width);
      }

      // Only fields that are present appear in the output. Height 10 with a null width gives ",
      // height=10", which becomes PosSize{height=10}, and both null gives PosSize{}.
      return builder.replace(0, 2, "PosSize{").append('}').toString();
   }

   public static final class PosSizeBuilder extends Builder<PosSize, PosSizeBuilder> {
      public Integer height;
      public Integer width;

      @Override
      public PosSize build() {
         return this.buildPosSize();
      }

      public PosSize buildPosSize() {
         return new PosSize(this.height, this.width, super.buildUnknownFields());
      }

      public PosSize.PosSizeBuilder setHeight(Integer height) {
         this.height = height;
         return this;
      }

      public PosSize.PosSizeBuilder setWidth(Integer width) {
         this.width = width;
         return this;
      }
   }

   public static final class PosSizeAdapter extends ProtoAdapter<PosSize> {
      public PosSizeAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, PosSize.class);
      }

      @Override
      public PosSize decode(ProtoReader reader) throws IOException {
         PosSize.PosSizeBuilder builder = new PosSize.PosSizeBuilder();
         // The token pairs with endMessage after the loop so the reader knows where this message
         // stops.
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
               break;
            }

            switch(tag) {
            case 1:
               // INT32 reads a varint; a repeated tag 1 leaves the last value read.
               builder.setHeight(ProtoAdapter.INT32.decode(reader));
               break;
            case 2:
               builder.setWidth(ProtoAdapter.INT32.decode(reader));
               break;
            default:
               // Unknown tags are kept so they survive re-encoding.
               FieldEncoding encoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            }
         }

         reader.endMessage(token);
         return builder.buildPosSize();
      }

      @Override
      public int encodedSize(PosSize value) {
         // widthSize starts at 0 so that a null width adds nothing.
         int widthSize = 0;
         int heightSize;
         if(value.height != null) {
            // Height 300 costs one tag byte plus a two-byte varint, 3 in all. Under standard int32
            // encoding a negative height takes ten varint bytes, 11 in all.
            heightSize = ProtoAdapter.INT32.encodedSizeWithTag(1, value.height);
         } else {
            heightSize = 0;
         }

         if(value.width != null) {
            widthSize = ProtoAdapter.INT32.encodedSizeWithTag(2, value.width);
         }

         // The sum has to equal what encode writes, since the size is used whenever this message
         // is length-prefixed inside another.
         return heightSize + widthSize + value.unknownFields().size();
      }

      @Override
      public PosSize redact(PosSize value) {
         PosSize.PosSizeBuilder builder = value.toBuilder();
         // Height and width are kept as they are; only the unknown fields are cleared.
         builder.clearUnknownFields();
         return builder.buildPosSize();
      }

      @Override
      public void encode(ProtoWriter writer, PosSize value) throws IOException {
         if(value.height != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.height);
         }

         if(value.width != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
         }

         // The unknown bytes are written raw after the known fields, which is why encodedSize adds
         // their size unchanged.
         writer.writeBytes(value.unknownFields());
      }
   }
}
