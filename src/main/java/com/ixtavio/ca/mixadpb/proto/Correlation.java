/*
 * Correlation is an immutable protobuf message handled through the Wire library, with three
 * integer fields, two string fields, four repeated string lists and one string-to-string map on
 * tags 1 to 10. Messages are built with the nested Builder or decoded from bytes by
 * ProtoAdapter_Correlation, which fills a Builder tag by tag and then calls build. Encoding walks
 * the same tags in ascending order and finally appends any unknown fields kept from decoding, so
 * bytes from a newer schema survive a decode-encode round trip. equals, hashCode and toString all
 * treat a null scalar as absent and an empty list or map as unset.
 */
package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okio.ByteString;

public final class Correlation extends Message<Correlation, Correlation.Builder> {
  /**
   * Shared adapter that Message uses to encode this type. decode here is the only path that turns
   * wire bytes back into a Correlation.
   */
  public static final ProtoAdapter<Correlation> ADAPTER = new ProtoAdapter_Correlation();

  private static final long serialVersionUID = 0L;

  /**
   * The constructor and decode do not substitute these defaults. A scalar that was never set or
   * never sent stays null on the message.
   */
  public static final Integer DEFAULT_WEATHER = 0;

  public static final Integer DEFAULT_TEMPERATURE = 0;

  public static final String DEFAULT_DOCTITLE = "";

  public static final Integer DEFAULT_RELEVANCELEVEL = 0;

  public static final String DEFAULT_TARGETDEEPLINK = "";

  /**
   * 天气
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer weather;

  /**
   * 温度
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer temperature;

  /**
   * 标题
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String docTitle;

  /**
   * 文本分类集合
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> docCats;

  /**
   * 频道一级分类集合
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> contentFirstCats;

  /**
   * 频道二级分类集合
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> contentSecondCats;

  /**
   * 频道标签
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> contentTags;

  /**
   * 入口相关等级
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer relevanceLevel;

  /**
   * 目标深度跳转链接
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String targetDeeplink;

  /**
   * 键值信息
   */
  @WireField(
      tag = 10,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> weatherInfo;

  public Correlation(Integer weather, Integer temperature, String docTitle, List<String> docCats,
      List<String> contentFirstCats, List<String> contentSecondCats, List<String> contentTags,
      Integer relevanceLevel, String targetDeeplink, Map<String, String> weatherInfo) {
    // Convenience form for a message with no unknown fields, so it encodes only the ten known
    // tags.
    this(weather, temperature, docTitle, docCats, contentFirstCats, contentSecondCats, contentTags, relevanceLevel, targetDeeplink, weatherInfo, ByteString.EMPTY);
  }

  public Correlation(Integer weather, Integer temperature, String docTitle, List<String> docCats,
      List<String> contentFirstCats, List<String> contentSecondCats, List<String> contentTags,
      Integer relevanceLevel, String targetDeeplink, Map<String, String> weatherInfo,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.weather = weather;
    this.temperature = temperature;
    this.docTitle = docTitle;
    // The lists and the map become immutable copies, so later changes to a Builder's collections
    // cannot alter a built message.
    this.docCats = Internal.immutableCopyOf("docCats", docCats);
    this.contentFirstCats = Internal.immutableCopyOf("contentFirstCats", contentFirstCats);
    this.contentSecondCats = Internal.immutableCopyOf("contentSecondCats", contentSecondCats);
    this.contentTags = Internal.immutableCopyOf("contentTags", contentTags);
    this.relevanceLevel = relevanceLevel;
    this.targetDeeplink = targetDeeplink;
    this.weatherInfo = Internal.immutableCopyOf("weatherInfo", weatherInfo);
  }

  /**
   * The collections are copied back into mutable form, so edits made through the returned builder
   * never reach this message. Unknown fields are carried over so that rebuilding keeps them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.weather = weather;
    builder.temperature = temperature;
    builder.docTitle = docTitle;
    builder.docCats = Internal.copyOf("docCats", docCats);
    builder.contentFirstCats = Internal.copyOf("contentFirstCats", contentFirstCats);
    builder.contentSecondCats = Internal.copyOf("contentSecondCats", contentSecondCats);
    builder.contentTags = Internal.copyOf("contentTags", contentTags);
    builder.relevanceLevel = relevanceLevel;
    builder.targetDeeplink = targetDeeplink;
    builder.weatherInfo = Internal.copyOf("weatherInfo", weatherInfo);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Correlation)) return false;
    Correlation o = (Correlation) other;
    // Unknown fields take part in equality. Two messages with identical known fields but different
    // preserved unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(weather, o.weather)
        && Internal.equals(temperature, o.temperature)
        && Internal.equals(docTitle, o.docTitle)
        && docCats.equals(o.docCats)
        && contentFirstCats.equals(o.contentFirstCats)
        && contentSecondCats.equals(o.contentSecondCats)
        && contentTags.equals(o.contentTags)
        && Internal.equals(relevanceLevel, o.relevanceLevel)
        && Internal.equals(targetDeeplink, o.targetDeeplink)
        && weatherInfo.equals(o.weatherInfo);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base class field, and 0 means it has not been computed yet. A
    // message whose computed hash really is 0 gets recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result * 37 + fieldHash, and a null scalar counts as 0. For
      // example, weather = 5 contributes 5, because an Integer's hash is its value.
      result = result * 37 + (weather != null ? weather.hashCode() : 0);
      result = result * 37 + (temperature != null ? temperature.hashCode() : 0);
      result = result * 37 + (docTitle != null ? docTitle.hashCode() : 0);
      result = result * 37 + docCats.hashCode();
      result = result * 37 + contentFirstCats.hashCode();
      result = result * 37 + contentSecondCats.hashCode();
      result = result * 37 + contentTags.hashCode();
      result = result * 37 + (relevanceLevel != null ? relevanceLevel.hashCode() : 0);
      result = result * 37 + (targetDeeplink != null ? targetDeeplink.hashCode() : 0);
      result = result * 37 + weatherInfo.hashCode();
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every present field is appended with a leading ", ". The replace at the end swaps the first
    // two characters for the prefix.
    StringBuilder builder = new StringBuilder();
    if (weather != null) builder.append(", weather=").append(weather);
    if (temperature != null) builder.append(", temperature=").append(temperature);
    if (docTitle != null) builder.append(", docTitle=").append(docTitle);
    if (!docCats.isEmpty()) builder.append(", docCats=").append(docCats);
    if (!contentFirstCats.isEmpty()) builder.append(", contentFirstCats=").append(contentFirstCats);
    if (!contentSecondCats.isEmpty()) builder.append(", contentSecondCats=").append(contentSecondCats);
    if (!contentTags.isEmpty()) builder.append(", contentTags=").append(contentTags);
    if (relevanceLevel != null) builder.append(", relevanceLevel=").append(relevanceLevel);
    if (targetDeeplink != null) builder.append(", targetDeeplink=").append(targetDeeplink);
    if (!weatherInfo.isEmpty()) builder.append(", weatherInfo=").append(weatherInfo);
    // With only weather = 3 set, ", weather=3" becomes "Correlation{weather=3}". With nothing set,
    // replacing on the empty builder still gives "Correlation{}".
    return builder.replace(0, 2, "Correlation{").append('}').toString();
  }

  /**
   * Mutable staging object whose public fields decode writes into directly. build() freezes them
   * into a Correlation.
   */
  public static final class Builder extends Message.Builder<Correlation, Builder> {
    public Integer weather;

    public Integer temperature;

    public String docTitle;

    public List<String> docCats;

    public List<String> contentFirstCats;

    public List<String> contentSecondCats;

    public List<String> contentTags;

    public Integer relevanceLevel;

    public String targetDeeplink;

    public Map<String, String> weatherInfo;

    /**
     * The collections start as empty mutable containers so decode can call add and putAll without
     * null checks. A freshly built message therefore has empty collections, not null ones.
     */
    public Builder() {
      docCats = Internal.newMutableList();
      contentFirstCats = Internal.newMutableList();
      contentSecondCats = Internal.newMutableList();
      contentTags = Internal.newMutableList();
      weatherInfo = Internal.newMutableMap();
    }

    /**
     * 天气
     */
    public Builder weather(Integer weather) {
      this.weather = weather;
      return this;
    }

    /**
     * 温度
     */
    public Builder temperature(Integer temperature) {
      this.temperature = temperature;
      return this;
    }

    /**
     * 标题
     */
    public Builder docTitle(String docTitle) {
      this.docTitle = docTitle;
      return this;
    }

    /**
     * 文本分类集合
     */
    public Builder docCats(List<String> docCats) {
      // Null elements are rejected here, before they could reach encode. The list itself is stored
      // by reference and is only copied when build runs.
      Internal.checkElementsNotNull(docCats);
      this.docCats = docCats;
      return this;
    }

    /**
     * 频道一级分类集合
     */
    public Builder contentFirstCats(List<String> contentFirstCats) {
      Internal.checkElementsNotNull(contentFirstCats);
      this.contentFirstCats = contentFirstCats;
      return this;
    }

    /**
     * 频道二级分类集合
     */
    public Builder contentSecondCats(List<String> contentSecondCats) {
      Internal.checkElementsNotNull(contentSecondCats);
      this.contentSecondCats = contentSecondCats;
      return this;
    }

    /**
     * 频道标签
     */
    public Builder contentTags(List<String> contentTags) {
      Internal.checkElementsNotNull(contentTags);
      this.contentTags = contentTags;
      return this;
    }

    /**
     * 入口相关等级
     */
    public Builder relevanceLevel(Integer relevanceLevel) {
      this.relevanceLevel = relevanceLevel;
      return this;
    }

    /**
     * 目标深度跳转链接
     */
    public Builder targetDeeplink(String targetDeeplink) {
      this.targetDeeplink = targetDeeplink;
      return this;
    }

    /**
     * 键值信息
     */
    public Builder weatherInfo(Map<String, String> weatherInfo) {
      // Checks the map's keys and values for null, for the same reason as the list setters.
      Internal.checkElementsNotNull(weatherInfo);
      this.weatherInfo = weatherInfo;
      return this;
    }

    @Override
    public Correlation build() {
      // buildUnknownFields packs the fields gathered by addUnknownField during decode, or those
      // copied in by newBuilder, into one ByteString.
      return new Correlation(weather, temperature, docTitle, docCats, contentFirstCats, contentSecondCats, contentTags, relevanceLevel, targetDeeplink, weatherInfo, super.buildUnknownFields());
    }
  }

  /**
   * Wire codec for Correlation. encodedSize and encode must visit the same fields with the same
   * tags, or the length written for an enclosing message would not match the bytes that follow.
   */
  public static final class ProtoAdapter_Correlation extends ProtoAdapter<Correlation> {
    private final ProtoAdapter<Map<String, String>> weatherInfo;

    public ProtoAdapter_Correlation() {
      // LENGTH_DELIMITED is the protobuf wire type for embedded messages. The map adapter is
      // created once here and reused for every call.
      super(FieldEncoding.LENGTH_DELIMITED, Correlation.class);
      this.weatherInfo = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
    }

    @Override
    public int encodedSize(Correlation value) {
      // A null scalar adds 0 bytes because encode skips it. Repeated fields add a tagged entry per
      // element, and the map adds one tagged entry per key-value pair.
      return (value.weather != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.weather) : 0)
          + (value.temperature != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.temperature) : 0)
          + (value.docTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.docTitle) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.docCats)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.contentFirstCats)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.contentSecondCats)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.contentTags)
          + (value.relevanceLevel != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.relevanceLevel) : 0)
          + (value.targetDeeplink != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.targetDeeplink) : 0)
          + weatherInfo.encodedSizeWithTag(10, value.weatherInfo)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Correlation value) throws IOException {
      // Fields go out in ascending tag order, and any unknown fields from the original input
      // follow after all the known ones.
      if (value.weather != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.weather);
      if (value.temperature != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.temperature);
      if (value.docTitle != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.docTitle);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.docCats);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.contentFirstCats);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.contentSecondCats);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.contentTags);
      if (value.relevanceLevel != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.relevanceLevel);
      if (value.targetDeeplink != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.targetDeeplink);
      weatherInfo.encodeWithTag(writer, 10, value.weatherInfo);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Correlation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes, so nextTag returns -1 at the end
      // of this message instead of reading into the surrounding data.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar tag appears more than once, the setter overwrites the earlier value, so
          // the last occurrence wins.
          case 1: builder.weather(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.temperature(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.docTitle(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated tags accumulate in arrival order: two tag-4 entries "a" then "b" give docCats
          // [a, b].
          case 4: builder.docCats.add(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.contentFirstCats.add(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.contentSecondCats.add(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.contentTags.add(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.relevanceLevel(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.targetDeeplink(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-10 occurrence holds one map entry decoded on its own. putAll merges it in, so
          // a later entry with the same key replaces the earlier one.
          case 10: builder.weatherInfo.putAll(weatherInfo.decode(reader)); break;
          default: {
            // Tags this schema does not know are read as raw values according to their wire
            // encoding and kept, so encode can write them out again unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Correlation redact(Correlation value) {
      // Only the unknown fields are dropped. All ten known fields are copied through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
