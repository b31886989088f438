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

  @WireField(tag = 30, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String styleCode;

  @WireField(tag = 31, adapter = "com.ixtavio.ca.mixadpb.proto.BlockingTag#ADAPTER", label = WireField.Label.REPEATED)
  public final List<BlockingTag> blockingTags;

  @WireField(tag = 32, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer preInstallCapability;

  @WireField(tag = 33, adapter = "com.ixtavio.ca.mixadpb.proto.Tag#ADAPTER", label = WireField.Label.REPEATED)
  public final List<Tag> tags;

  @WireField(tag = 34, adapter = "com.ixtavio.ca.mixadpb.proto.EnhanceStyle#ADAPTER")
  public final EnhanceStyle enhanceStyle;

  @WireField(tag = 35, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer adMode;

  @WireField(tag = 36, adapter = "com.ixtavio.ca.mixadpb.proto.Mat#ADAPTER")
  public final Mat adLogo;

  @WireField(tag = 37, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String adText;

  @WireField(tag = 38, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String urlType;

  @WireField(tag = 39, adapter = "com.ixtavio.ca.mixadpb.proto.LiveInfo#ADAPTER")
  public final LiveInfo liveInfo;

  @WireField(tag = 40, adapter = "com.ixtavio.ca.mixadpb.proto.AppointmentInfo#ADAPTER")
  public final AppointmentInfo appointmentInfo;

  @WireField(tag = 41, adapter = "com.ixtavio.ca.mixadpb.proto.LBSInfo#ADAPTER")
  public final LBSInfo lbsInfo;

  @WireField(tag = 42, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String videoUrl;

  @WireField(tag = 43, adapter = "com.ixtavio.ca.mixadpb.proto.AppInfo#ADAPTER")
  public final AppInfo appInfo;

  @WireField(tag = 44, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String versionName;

  @WireField(tag = 45, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String developer;

  @WireField(tag = 46, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String privacyJump;

  @WireField(tag = 47, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String permissionJump;

  @WireField(tag = 48, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String appName;

  @WireField(tag = 49, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long downloadCount;

  @WireField(tag = 50, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String oneWordDesc;

  @WireField(tag = 51, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long endTime;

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
    styleCode = builder.styleCode;
    blockingTags = Internal.immutableCopyOf("blockingTags", builder.blockingTags);
    preInstallCapability = builder.preInstallCapability;
    tags = Internal.immutableCopyOf("tags", builder.tags);
    enhanceStyle = builder.enhanceStyle;
    adMode = builder.adMode;
    adLogo = builder.adLogo;
    adText = builder.adText;
    urlType = builder.urlType;
    liveInfo = builder.liveInfo;
    appointmentInfo = builder.appointmentInfo;
    lbsInfo = builder.lbsInfo;
    videoUrl = builder.videoUrl;
    appInfo = builder.appInfo;
    versionName = builder.versionName;
    developer = builder.developer;
    privacyJump = builder.privacyJump;
    permissionJump = builder.permissionJump;
    appName = builder.appName;
    downloadCount = builder.downloadCount;
    oneWordDesc = builder.oneWordDesc;
    endTime = builder.endTime;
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
    builder.styleCode = styleCode;
    builder.blockingTags = Internal.copyOf("blockingTags", blockingTags);
    builder.preInstallCapability = preInstallCapability;
    builder.tags = Internal.copyOf("tags", tags);
    builder.enhanceStyle = enhanceStyle;
    builder.adMode = adMode;
    builder.adLogo = adLogo;
    builder.adText = adText;
    builder.urlType = urlType;
    builder.liveInfo = liveInfo;
    builder.appointmentInfo = appointmentInfo;
    builder.lbsInfo = lbsInfo;
    builder.videoUrl = videoUrl;
    builder.appInfo = appInfo;
    builder.versionName = versionName;
    builder.developer = developer;
    builder.privacyJump = privacyJump;
    builder.permissionJump = permissionJump;
    builder.appName = appName;
    builder.downloadCount = downloadCount;
    builder.oneWordDesc = oneWordDesc;
    builder.endTime = endTime;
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
    public String styleCode;
    public List<BlockingTag> blockingTags = Internal.newMutableList();
    public Integer preInstallCapability;
    public List<Tag> tags = Internal.newMutableList();
    public EnhanceStyle enhanceStyle;
    public Integer adMode;
    public Mat adLogo;
    public String adText;
    public String urlType;
    public LiveInfo liveInfo;
    public AppointmentInfo appointmentInfo;
    public LBSInfo lbsInfo;
    public String videoUrl;
    public AppInfo appInfo;
    public String versionName;
    public String developer;
    public String privacyJump;
    public String permissionJump;
    public String appName;
    public Long downloadCount;
    public String oneWordDesc;
    public Long endTime;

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

    public Builder styleCode(String styleCode) {
      this.styleCode = styleCode;
      return this;
    }

    public Builder blockingTags(List<BlockingTag> blockingTags) {
      Internal.checkElementsNotNull(blockingTags);
      this.blockingTags = blockingTags;
      return this;
    }

    public Builder preInstallCapability(Integer preInstallCapability) {
      this.preInstallCapability = preInstallCapability;
      return this;
    }

    public Builder tags(List<Tag> tags) {
      Internal.checkElementsNotNull(tags);
      this.tags = tags;
      return this;
    }

    public Builder enhanceStyle(EnhanceStyle enhanceStyle) {
      this.enhanceStyle = enhanceStyle;
      return this;
    }

    public Builder adMode(Integer adMode) {
      this.adMode = adMode;
      return this;
    }

    public Builder adLogo(Mat adLogo) {
      this.adLogo = adLogo;
      return this;
    }

    public Builder adText(String adText) {
      this.adText = adText;
      return this;
    }

    public Builder urlType(String urlType) {
      this.urlType = urlType;
      return this;
    }

    public Builder liveInfo(LiveInfo liveInfo) {
      this.liveInfo = liveInfo;
      return this;
    }

    public Builder appointmentInfo(AppointmentInfo appointmentInfo) {
      this.appointmentInfo = appointmentInfo;
      return this;
    }

    public Builder lbsInfo(LBSInfo lbsInfo) {
      this.lbsInfo = lbsInfo;
      return this;
    }

    public Builder videoUrl(String videoUrl) {
      this.videoUrl = videoUrl;
      return this;
    }

    public Builder appInfo(AppInfo appInfo) {
      this.appInfo = appInfo;
      return this;
    }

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

    public Builder appName(String appName) {
      this.appName = appName;
      return this;
    }

    public Builder downloadCount(Long downloadCount) {
      this.downloadCount = downloadCount;
      return this;
    }

    public Builder oneWordDesc(String oneWordDesc) {
      this.oneWordDesc = oneWordDesc;
      return this;
    }

    public Builder endTime(Long endTime) {
      this.endTime = endTime;
      return this;
    }

    @Override
    public Ad build() {
      return new Ad(this, buildUnknownFields());
    }
  }
}
