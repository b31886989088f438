package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * The app an ad promotes: version, developer, policy pages, description page, icon, downloads and grade.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class AppInfo extends Message<AppInfo, AppInfo.Builder> {
  public static final ProtoAdapter<AppInfo> ADAPTER = ProtoAdapter.newMessageAdapter(AppInfo.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String versionName;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String developer;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String privacyJump;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String permissionJump;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String appDescUrl;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String icon;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long downloadCount;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
  public final Double grade;

  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String dynamicIconUrl;

  public AppInfo(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    versionName = builder.versionName;
    developer = builder.developer;
    privacyJump = builder.privacyJump;
    permissionJump = builder.permissionJump;
    appDescUrl = builder.appDescUrl;
    icon = builder.icon;
    downloadCount = builder.downloadCount;
    grade = builder.grade;
    dynamicIconUrl = builder.dynamicIconUrl;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionName = versionName;
    builder.developer = developer;
    builder.privacyJump = privacyJump;
    builder.permissionJump = permissionJump;
    builder.appDescUrl = appDescUrl;
    builder.icon = icon;
    builder.downloadCount = downloadCount;
    builder.grade = grade;
    builder.dynamicIconUrl = dynamicIconUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<AppInfo, Builder> {
    public String versionName;
    public String developer;
    public String privacyJump;
    public String permissionJump;
    public String appDescUrl;
    public String icon;
    public Long downloadCount;
    public Double grade;
    public String dynamicIconUrl;

    public Builder versionName(String versionName) {
      this.versionName = versionName;
      return this;
    }

    public Builder developer(String developer) {
      this.developer = developer;
      return this;
    }

    public Builder privacyJump(String privacyJump) {
      this.privacyJump = privacyJump;
      return this;
    }

    public Builder permissionJump(String permissionJump) {
      this.permissionJump = permissionJump;
      return this;
    }

    public Builder appDescUrl(String appDescUrl) {
      this.appDescUrl = appDescUrl;
      return this;
    }

    public Builder icon(String icon) {
      this.icon = icon;
      return this;
    }

    public Builder downloadCount(Long downloadCount) {
      this.downloadCount = downloadCount;
      return this;
    }

    public Builder grade(Double grade) {
      this.grade = grade;
      return this;
    }

    public Builder dynamicIconUrl(String dynamicIconUrl) {
      this.dynamicIconUrl = dynamicIconUrl;
      return this;
    }

    @Override
    public AppInfo build() {
      return new AppInfo(this, buildUnknownFields());
    }
  }
}
