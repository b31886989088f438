/*
 * Holds a string url and md5 as an immutable protobuf message on the Wire runtime, together with a
 * mutable builder and the adapter that reads and writes its wire form. Decoding fills a builder
 * from tags 1 and 2 and then builds the message. Encoding writes the non-null fields in tag order,
 * followed by any unknown-field bytes kept from decoding. toBuilder copies a message back into a
 * builder, and newBuilder and redact both rely on it.
 */
package com.ixtavio.mobad.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class MaterialFile extends Message<MaterialFile, MaterialFile.MaterialFileBuilder> {
   public static final ProtoAdapter<MaterialFile> ADAPTER = new MaterialFileAdapter();
   private static final long serialVersionUID = 0L;
   public final String md5;
   public final String url;

   /**
    * Arguments come url first and md5 second, the reverse of the field declarations. unknownFields
    * holds the raw bytes of tags this class does not model.
    */
   public MaterialFile(String url, String md5, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.url = url;
      this.md5 = md5;
   }

   @Override
   public MaterialFile.MaterialFileBuilder newBuilder() {
      return this.toBuilder();
   }

   public MaterialFile.MaterialFileBuilder toBuilder() {
      MaterialFile.MaterialFileBuilder builder = new MaterialFile.MaterialFileBuilder();
      builder.url = this.url;
      builder.md5 = this.md5;
      // Carrying the unknown fields over means a message rebuilt from this builder still
      // re-encodes them.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.url != null) {
         builder.append(", url=");
         builder.append(this.url);
      }

      if(this.md5 != null) {
         builder.append(", md5=");
         builder.append(this.md5);
      }

      // Each present field adds a leading ", ", and replacing the first two characters turns url
      // "a" and md5 "b" into MaterialFile{url=a, md5=b}. With both fields null the buffer is
      // empty, replace clamps its end to length 0, and the result is MaterialFile{}.
      return builder.replace(0, 2, "MaterialFile{").append('}').toString();
   }

   public static final class MaterialFileBuilder extends Builder<MaterialFile, MaterialFileBuilder> {
      public String md5;
      public String url;

      @Override
      public MaterialFile build() {
         return this.buildMaterialFile();
      }

      public MaterialFile buildMaterialFile() {
         return new MaterialFile(this.url, this.md5, super.buildUnknownFields());
      }

      public MaterialFileBuilder setMd5(String md5) {
         this.md5 = md5;
         return this;
      }

      public MaterialFileBuilder setUrl(String url) {
         this.url = url;
         return this;
      }
   }

   public static final class MaterialFileAdapter extends ProtoAdapter<MaterialFile> {
      public MaterialFileAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, MaterialFile.class);
      }

      @Override
      public MaterialFile decode(ProtoReader reader) throws IOException {
         MaterialFile.MaterialFileBuilder builder = new MaterialFile.MaterialFileBuilder();
         // The token from beginMessage is handed back to endMessage after the loop, which closes
         // the bounds of this message in the reader.
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            // nextTag gives -1 once the end of this message is reached, which is the only exit
            // from the loop.
            if(tag == -1) {
               break;
            }

            switch(tag) {
            case 1:
               // If tag 1 appears twice, the later value overwrites the earlier one.
               builder.setUrl(ProtoAdapter.STRING.decode(reader));
               break;
            case 2:
               builder.setMd5(ProtoAdapter.STRING.decode(reader));
               break;
            default:
               // Unknown tags are kept so they survive re-encoding.
               FieldEncoding encoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            }
         }

         reader.endMessage(token);
         return builder.buildMaterialFile();
      }

      @Override
      public int encodedSize(MaterialFile value) {
         int urlSize;
         if(value.url != null) {
            urlSize = ProtoAdapter.STRING.encodedSizeWithTag(1, value.url);
         } else {
            urlSize = 0;
         }

         int md5Size;
         if(value.md5 != null) {
            md5Size = ProtoAdapter.STRING.encodedSizeWithTag(2, value.md5);
         } else {
            md5Size = 0;
         }

         // This must match the bytes encode writes. For example, url "abc" costs one tag byte, one
         // length byte and three data bytes, 5 in all, while a null field costs nothing.
         return urlSize + md5Size + value.unknownFields().size();
      }

      @Override
      public MaterialFile redact(MaterialFile value) {
         MaterialFile.MaterialFileBuilder builder = value.toBuilder();
         // Only the unknown fields are dropped; url and md5 keep their values.
         builder.clearUnknownFields();
         return builder.buildMaterialFile();
      }

      @Override
      public void encode(ProtoWriter writer, MaterialFile value) throws IOException {
         if(value.url != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
         }

         if(value.md5 != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.md5);
         }

         // Unknown bytes are always written after the known fields, so their position relative to
         // tags 1 and 2 can change on re-encode.
         writer.writeBytes(value.unknownFields());
      }
   }
}
