package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * One ad as the server sends it: texts, spec, actions, materials, monitors and control values.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class Ad extends Message<Ad, Ad.Builder> {
  public static final ProtoAdapter<Ad> ADAPTER = ProtoAdapter.newMessageAdapter(Ad.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String id;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String title;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String subTitle;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String btnText;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer globalSpec;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long creativeId;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String dplUrl;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String targetUrl;

  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String instantUrl;

  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String pkg;

  @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String wechatAppletId;

  @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String wechatAppletPath;

  @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String typeCode;

  @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer videoDuration;

  @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer countDown;

  @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long showFlag;

  @WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean advertorial;

  @WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean preloadAdInfo;

  @WireField(tag = 19, adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> ext;

  @WireField(tag = 20, adapter = "com.ixtavio.ca.mixadpb.proto.Mat#ADAPTER", label = WireField.Label.REPEATED)
  public final List<Mat> mats;

  @WireField(tag = 21, adapter = "com.ixtavio.ca.mixadpb.proto.Item#ADAPTER", label = WireField.Label.REPEATED)
  public final List<Item> subItem;

  @WireField(tag = 22, adapter = "com.ixtavio.ca.mixadpb.proto.Track#ADAPTER", label = WireField.Label.REPEATED)
  public final List<Track> tracks;

  @WireField(tag = 23, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String transparent;

  @WireField(tag = 24, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String traceId;

  @WireField(tag = 25, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String channel;

  @WireField(tag = 26, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String downloadToken;

  @WireField(tag = 27, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long appSize;

  @WireField(tag = 28, adapter = "com.ixtavio.ca.mixadpb.proto.Interactive#ADAPTER")
  public final Interactive interactive;

  @WireField(tag = 29, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String externalSdkType;

  public Ad(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    id = builder.id;
    title = builder.title;
    subTitle = builder.subTitle;
    btnText = builder.btnText;
    globalSpec = builder.globalSpec;
    creativeId = builder.creativeId;
    dplUrl = builder.dplUrl;
    targetUrl = builder.targetUrl;
    instantUrl = builder.instantUrl;
    pkg = builder.pkg;
    wechatAppletId = builder.wechatAppletId;
    wechatAppletPath = builder.wechatAppletPath;
    typeCode = builder.typeCode;
    videoDuration = builder.videoDuration;
    countDown = builder.countDown;
    showFlag = builder.showFlag;
    advertorial = builder.advertorial;
    preloadAdInfo = builder.preloadAdInfo;
    ext = Internal.immutableCopyOf("ext", builder.ext);
    mats = Internal.immutableCopyOf("mats", builder.mats);
    subItem = Internal.immutableCopyOf("subItem", builder.subItem);
    tracks = Internal.immutableCopyOf("tracks", builder.tracks);
    transparent = builder.transparent;
    traceId = builder.traceId;
    channel = builder.channel;
    downloadToken = builder.downloadToken;
    appSize = builder.appSize;
    interactive = builder.interactive;
    externalSdkType = builder.externalSdkType;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.title = title;
    builder.subTitle = subTitle;
    builder.btnText = btnText;
    builder.globalSpec = globalSpec;
    builder.creativeId = creativeId;
    builder.dplUrl = dplUrl;
    builder.targetUrl = targetUrl;
    builder.instantUrl = instantUrl;
    builder.pkg = pkg;
    builder.wechatAppletId = wechatAppletId;
    builder.wechatAppletPath = wechatAppletPath;
    builder.typeCode = typeCode;
    builder.videoDuration = videoDuration;
    builder.countDown = countDown;
    builder.showFlag = showFlag;
    builder.advertorial = advertorial;
    builder.preloadAdInfo = preloadAdInfo;
    builder.ext = Internal.copyOf("ext", ext);
    builder.mats = Internal.copyOf("mats", mats);
    builder.subItem = Internal.copyOf("subItem", subItem);
    builder.tracks = Internal.copyOf("tracks", tracks);
    builder.transparent = transparent;
    builder.traceId = traceId;
    builder.channel = channel;
    builder.downloadToken = downloadToken;
    builder.appSize = appSize;
    builder.interactive = interactive;
    builder.externalSdkType = externalSdkType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Ad, Builder> {
    public String id;
    public String title;
    public String subTitle;
    public String btnText;
    public Integer globalSpec;
    public Long creativeId;
    public String dplUrl;
    public String targetUrl;
    public String instantUrl;
    public String pkg;
    public String wechatAppletId;
    public String wechatAppletPath;
    public String typeCode;
    public Integer videoDuration;
    public Integer countDown;
    public Long showFlag;
    public Boolean advertorial;
    public Boolean preloadAdInfo;
    public Map<String, String> ext = Internal.newMutableMap();
    public List<Mat> mats = Internal.newMutableList();
    public List<Item> subItem = Internal.newMutableList();
    public List<Track> tracks = Internal.newMutableList();
    public String transparent;
    public String traceId;
    public String channel;
    public String downloadToken;
    public Long appSize;
    public Interactive interactive;
    public String externalSdkType;

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder subTitle(String subTitle) {
      this.subTitle = subTitle;
      return this;
    }

    public Builder btnText(String btnText) {
      this.btnText = btnText;
      return this;
    }

    public Builder globalSpec(Integer globalSpec) {
      this.globalSpec = globalSpec;
      return this;
    }

    public Builder creativeId(Long creativeId) {
      this.creativeId = creativeId;
      return this;
    }

    public Builder dplUrl(String dplUrl) {
      this.dplUrl = dplUrl;
      return this;
    }

    public Builder targetUrl(String targetUrl) {
      this.targetUrl = targetUrl;
      return this;
    }

    public Builder instantUrl(String instantUrl) {
      this.instantUrl = instantUrl;
      return this;
    }

    public Builder pkg(String pkg) {
      this.pkg = pkg;
      return this;
    }

    public Builder wechatAppletId(String wechatAppletId) {
      this.wechatAppletId = wechatAppletId;
      return this;
    }

    public Builder wechatAppletPath(String wechatAppletPath) {
      this.wechatAppletPath = wechatAppletPath;
      return this;
    }

    public Builder typeCode(String typeCode) {
      this.typeCode = typeCode;
      return this;
    }

    public Builder videoDuration(Integer videoDuration) {
      this.videoDuration = videoDuration;
      return this;
    }

    public Builder countDown(Integer countDown) {
      this.countDown = countDown;
      return this;
    }

    public Builder showFlag(Long showFlag) {
      this.showFlag = showFlag;
      return this;
    }

    public Builder advertorial(Boolean advertorial) {
      this.advertorial = advertorial;
      return this;
    }

    public Builder preloadAdInfo(Boolean preloadAdInfo) {
      this.preloadAdInfo = preloadAdInfo;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder mats(List<Mat> mats) {
      Internal.checkElementsNotNull(mats);
      this.mats = mats;
      return this;
    }

    public Builder subItem(List<Item> subItem) {
      Internal.checkElementsNotNull(subItem);
      this.subItem = subItem;
      return this;
    }

    public Builder tracks(List<Track> tracks) {
      Internal.checkElementsNotNull(tracks);
      this.tracks = tracks;
      return this;
    }

    public Builder transparent(String transparent) {
      this.transparent = transparent;
      return this;
    }

    public Builder traceId(String traceId) {
      this.traceId = traceId;
      return this;
    }

    public Builder channel(String channel) {
      this.channel = channel;
      return this;
    }

    public Builder downloadToken(String downloadToken) {
      this.downloadToken = downloadToken;
      return this;
    }

    public Builder appSize(Long appSize) {
      this.appSize = appSize;
      return this;
    }

    public Builder interactive(Interactive interactive) {
      this.interactive = interactive;
      return this;
    }

    public Builder externalSdkType(String externalSdkType) {
      this.externalSdkType = externalSdkType;
      return this;
    }

    @Override
    public Ad build() {
      return new Ad(this, buildUnknownFields());
    }
  }
}
