package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.Map;

import okio.ByteString;

/**
 * The device, app and user facts an ad-list request carries (identifiers are empty in tourist
 * mode).
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class MixHeader extends Message<MixHeader, MixHeader.Builder> {
  public static final ProtoAdapter<MixHeader> ADAPTER = ProtoAdapter.newMessageAdapter(MixHeader.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String imei;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String lon;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String lat;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String anId;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String mac;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer clientMode;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String bootMark;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String updateMark;

  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ssoId;

  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String model;

  @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String make;

  @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String osVersion;

  @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String romVersion;

  @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String androidVersion;

  @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String apiVersion;

  @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String channel;

  @WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String region;

  @WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String systemId;

  @WireField(tag = 19, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String pkgName;

  @WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String versionName;

  @WireField(tag = 21, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long versionCode;

  @WireField(tag = 22, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean appOuidStatus;

  @WireField(tag = 23, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String net;

  @WireField(tag = 24, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String carrier;

  @WireField(tag = 25, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String clientTime;

  @WireField(tag = 26, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer h;

  @WireField(tag = 27, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer w;

  @WireField(tag = 28, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String lang;

  @WireField(tag = 29, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ua;

  @WireField(tag = 30, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String instantVersion;

  @WireField(tag = 31, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ouId;

  @WireField(tag = 32, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String duId;

  @WireField(tag = 33, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean ouidStatus;

  @WireField(tag = 34, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer ori;

  @WireField(tag = 35, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String appStoreVn;

  @WireField(tag = 36, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer appStoreVc;

  @WireField(tag = 37, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer linkSpeed;

  @WireField(tag = 38, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String appId;

  @WireField(tag = 39, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String vn;

  @WireField(tag = 40, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer scenesId;

  @WireField(tag = 41, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String classifyByAge;

  @WireField(tag = 42, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer accessType;

  @WireField(tag = 43, adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> sdkToken;

  @WireField(tag = 44, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer wxApiVer;

  @WireField(tag = 45, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer wxOpenSdkVer;

  @WireField(tag = 46, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer minorsMode;

  @WireField(tag = 47, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer minorsModeEnable;

  @WireField(tag = 48, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer minorsModeAgeRange;

  public MixHeader(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    imei = builder.imei;
    lon = builder.lon;
    lat = builder.lat;
    anId = builder.anId;
    mac = builder.mac;
    clientMode = builder.clientMode;
    bootMark = builder.bootMark;
    updateMark = builder.updateMark;
    ssoId = builder.ssoId;
    model = builder.model;
    make = builder.make;
    osVersion = builder.osVersion;
    romVersion = builder.romVersion;
    androidVersion = builder.androidVersion;
    apiVersion = builder.apiVersion;
    channel = builder.channel;
    region = builder.region;
    systemId = builder.systemId;
    pkgName = builder.pkgName;
    versionName = builder.versionName;
    versionCode = builder.versionCode;
    appOuidStatus = builder.appOuidStatus;
    net = builder.net;
    carrier = builder.carrier;
    clientTime = builder.clientTime;
    h = builder.h;
    w = builder.w;
    lang = builder.lang;
    ua = builder.ua;
    instantVersion = builder.instantVersion;
    ouId = builder.ouId;
    duId = builder.duId;
    ouidStatus = builder.ouidStatus;
    ori = builder.ori;
    appStoreVn = builder.appStoreVn;
    appStoreVc = builder.appStoreVc;
    linkSpeed = builder.linkSpeed;
    appId = builder.appId;
    vn = builder.vn;
    scenesId = builder.scenesId;
    classifyByAge = builder.classifyByAge;
    accessType = builder.accessType;
    sdkToken = Internal.immutableCopyOf("sdkToken", builder.sdkToken);
    wxApiVer = builder.wxApiVer;
    wxOpenSdkVer = builder.wxOpenSdkVer;
    minorsMode = builder.minorsMode;
    minorsModeEnable = builder.minorsModeEnable;
    minorsModeAgeRange = builder.minorsModeAgeRange;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.imei = imei;
    builder.lon = lon;
    builder.lat = lat;
    builder.anId = anId;
    builder.mac = mac;
    builder.clientMode = clientMode;
    builder.bootMark = bootMark;
    builder.updateMark = updateMark;
    builder.ssoId = ssoId;
    builder.model = model;
    builder.make = make;
    builder.osVersion = osVersion;
    builder.romVersion = romVersion;
    builder.androidVersion = androidVersion;
    builder.apiVersion = apiVersion;
    builder.channel = channel;
    builder.region = region;
    builder.systemId = systemId;
    builder.pkgName = pkgName;
    builder.versionName = versionName;
    builder.versionCode = versionCode;
    builder.appOuidStatus = appOuidStatus;
    builder.net = net;
    builder.carrier = carrier;
    builder.clientTime = clientTime;
    builder.h = h;
    builder.w = w;
    builder.lang = lang;
    builder.ua = ua;
    builder.instantVersion = instantVersion;
    builder.ouId = ouId;
    builder.duId = duId;
    builder.ouidStatus = ouidStatus;
    builder.ori = ori;
    builder.appStoreVn = appStoreVn;
    builder.appStoreVc = appStoreVc;
    builder.linkSpeed = linkSpeed;
    builder.appId = appId;
    builder.vn = vn;
    builder.scenesId = scenesId;
    builder.classifyByAge = classifyByAge;
    builder.accessType = accessType;
    builder.sdkToken = Internal.copyOf("sdkToken", sdkToken);
    builder.wxApiVer = wxApiVer;
    builder.wxOpenSdkVer = wxOpenSdkVer;
    builder.minorsMode = minorsMode;
    builder.minorsModeEnable = minorsModeEnable;
    builder.minorsModeAgeRange = minorsModeAgeRange;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<MixHeader, Builder> {
    public String imei;
    public String lon;
    public String lat;
    public String anId;
    public String mac;
    public Integer clientMode;
    public String bootMark;
    public String updateMark;
    public String ssoId;
    public String model;
    public String make;
    public String osVersion;
    public String romVersion;
    public String androidVersion;
    public String apiVersion;
    public String channel;
    public String region;
    public String systemId;
    public String pkgName;
    public String versionName;
    public Long versionCode;
    public Boolean appOuidStatus;
    public String net;
    public String carrier;
    public String clientTime;
    public Integer h;
    public Integer w;
    public String lang;
    public String ua;
    public String instantVersion;
    public String ouId;
    public String duId;
    public Boolean ouidStatus;
    public Integer ori;
    public String appStoreVn;
    public Integer appStoreVc;
    public Integer linkSpeed;
    public String appId;
    public String vn;
    public Integer scenesId;
    public String classifyByAge;
    public Integer accessType;
    public Map<String, String> sdkToken = Internal.newMutableMap();
    public Integer wxApiVer;
    public Integer wxOpenSdkVer;
    public Integer minorsMode;
    public Integer minorsModeEnable;
    public Integer minorsModeAgeRange;

    public Builder imei(String imei) {
      this.imei = imei;
      return this;
    }

    public Builder lon(String lon) {
      this.lon = lon;
      return this;
    }

    public Builder lat(String lat) {
      this.lat = lat;
      return this;
    }

    public Builder anId(String anId) {
      this.anId = anId;
      return this;
    }

    public Builder mac(String mac) {
      this.mac = mac;
      return this;
    }

    public Builder clientMode(Integer clientMode) {
      this.clientMode = clientMode;
      return this;
    }

    public Builder bootMark(String bootMark) {
      this.bootMark = bootMark;
      return this;
    }

    public Builder updateMark(String updateMark) {
      this.updateMark = updateMark;
      return this;
    }

    public Builder ssoId(String ssoId) {
      this.ssoId = ssoId;
      return this;
    }

    public Builder model(String model) {
      this.model = model;
      return this;
    }

    public Builder make(String make) {
      this.make = make;
      return this;
    }

    public Builder osVersion(String osVersion) {
      this.osVersion = osVersion;
      return this;
    }

    public Builder romVersion(String romVersion) {
      this.romVersion = romVersion;
      return this;
    }

    public Builder androidVersion(String androidVersion) {
      this.androidVersion = androidVersion;
      return this;
    }

    public Builder apiVersion(String apiVersion) {
      this.apiVersion = apiVersion;
      return this;
    }

    public Builder channel(String channel) {
      this.channel = channel;
      return this;
    }

    public Builder region(String region) {
      this.region = region;
      return this;
    }

    public Builder systemId(String systemId) {
      this.systemId = systemId;
      return this;
    }

    public Builder pkgName(String pkgName) {
      this.pkgName = pkgName;
      return this;
    }

    public Builder versionName(String versionName) {
      this.versionName = versionName;
      return this;
    }

    public Builder versionCode(Long versionCode) {
      this.versionCode = versionCode;
      return this;
    }

    public Builder appOuidStatus(Boolean appOuidStatus) {
      this.appOuidStatus = appOuidStatus;
      return this;
    }

    public Builder net(String net) {
      this.net = net;
      return this;
    }

    public Builder carrier(String carrier) {
      this.carrier = carrier;
      return this;
    }

    public Builder clientTime(String clientTime) {
      this.clientTime = clientTime;
      return this;
    }

    public Builder h(Integer h) {
      this.h = h;
      return this;
    }

    public Builder w(Integer w) {
      this.w = w;
      return this;
    }

    public Builder lang(String lang) {
      this.lang = lang;
      return this;
    }

    public Builder ua(String ua) {
      this.ua = ua;
      return this;
    }

    public Builder instantVersion(String instantVersion) {
      this.instantVersion = instantVersion;
      return this;
    }

    public Builder ouId(String ouId) {
      this.ouId = ouId;
      return this;
    }

    public Builder duId(String duId) {
      this.duId = duId;
      return this;
    }

    public Builder ouidStatus(Boolean ouidStatus) {
      this.ouidStatus = ouidStatus;
      return this;
    }

    public Builder ori(Integer ori) {
      this.ori = ori;
      return this;
    }

    public Builder appStoreVn(String appStoreVn) {
      this.appStoreVn = appStoreVn;
      return this;
    }

    public Builder appStoreVc(Integer appStoreVc) {
      this.appStoreVc = appStoreVc;
      return this;
    }

    public Builder linkSpeed(Integer linkSpeed) {
      this.linkSpeed = linkSpeed;
      return this;
    }

    public Builder appId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder vn(String vn) {
      this.vn = vn;
      return this;
    }

    public Builder scenesId(Integer scenesId) {
      this.scenesId = scenesId;
      return this;
    }

    public Builder classifyByAge(String classifyByAge) {
      this.classifyByAge = classifyByAge;
      return this;
    }

    public Builder accessType(Integer accessType) {
      this.accessType = accessType;
      return this;
    }

    public Builder sdkToken(Map<String, String> sdkToken) {
      Internal.checkElementsNotNull(sdkToken);
      this.sdkToken = sdkToken;
      return this;
    }

    public Builder wxApiVer(Integer wxApiVer) {
      this.wxApiVer = wxApiVer;
      return this;
    }

    public Builder wxOpenSdkVer(Integer wxOpenSdkVer) {
      this.wxOpenSdkVer = wxOpenSdkVer;
      return this;
    }

    public Builder minorsMode(Integer minorsMode) {
      this.minorsMode = minorsMode;
      return this;
    }

    public Builder minorsModeEnable(Integer minorsModeEnable) {
      this.minorsModeEnable = minorsModeEnable;
      return this;
    }

    public Builder minorsModeAgeRange(Integer minorsModeAgeRange) {
      this.minorsModeAgeRange = minorsModeAgeRange;
      return this;
    }

    @Override
    public MixHeader build() {
      return new MixHeader(this, buildUnknownFields());
    }
  }
}
