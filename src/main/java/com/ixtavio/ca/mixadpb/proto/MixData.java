package com.ixtavio.ca.mixadpb.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * The ad positions an ad-list request asks for and what the server needs to fill them: module,
 * entry, query, cached materials and ads, media pass-through values.
 * The runtime adapter reads and writes the tagged fields below (protobuf wire format); unset
 * scalars stay null, lists and maps are never null.
 */
public final class MixData extends Message<MixData, MixData.Builder> {
  public static final ProtoAdapter<MixData> ADAPTER = ProtoAdapter.newMessageAdapter(MixData.class);

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String moduleId;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> posIds;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String enterId;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String parModuleId;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String query;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> ext;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT32", keyAdapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Map<Integer, Integer> adModeCountMap;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer adCount;

  @WireField(tag = 9, adapter = "com.ixtavio.ca.mixadpb.proto.Correlation#ADAPTER")
  public final Correlation correlation;

  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED)
  public final List<Integer> cachedMatIds;

  @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> cachedAdIds;

  @WireField(tag = 12, adapter = "com.ixtavio.ca.mixadpb.proto.QueryIntentInfo#ADAPTER")
  public final QueryIntentInfo queryIntentInfo;

  @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> mediaExps;

  @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String mspTransparent;

  @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> mediaTransparent;

  @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED)
  public final List<Integer> supportInteractiveTypes;

  public MixData(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    moduleId = builder.moduleId;
    posIds = Internal.immutableCopyOf("posIds", builder.posIds);
    enterId = builder.enterId;
    parModuleId = builder.parModuleId;
    query = builder.query;
    ext = Internal.immutableCopyOf("ext", builder.ext);
    adModeCountMap = Internal.immutableCopyOf("adModeCountMap", builder.adModeCountMap);
    adCount = builder.adCount;
    correlation = builder.correlation;
    cachedMatIds = Internal.immutableCopyOf("cachedMatIds", builder.cachedMatIds);
    cachedAdIds = Internal.immutableCopyOf("cachedAdIds", builder.cachedAdIds);
    queryIntentInfo = builder.queryIntentInfo;
    mediaExps = Internal.immutableCopyOf("mediaExps", builder.mediaExps);
    mspTransparent = builder.mspTransparent;
    mediaTransparent = Internal.immutableCopyOf("mediaTransparent", builder.mediaTransparent);
    supportInteractiveTypes = Internal.immutableCopyOf("supportInteractiveTypes", builder.supportInteractiveTypes);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.moduleId = moduleId;
    builder.posIds = Internal.copyOf("posIds", posIds);
    builder.enterId = enterId;
    builder.parModuleId = parModuleId;
    builder.query = query;
    builder.ext = Internal.copyOf("ext", ext);
    builder.adModeCountMap = Internal.copyOf("adModeCountMap", adModeCountMap);
    builder.adCount = adCount;
    builder.correlation = correlation;
    builder.cachedMatIds = Internal.copyOf("cachedMatIds", cachedMatIds);
    builder.cachedAdIds = Internal.copyOf("cachedAdIds", cachedAdIds);
    builder.queryIntentInfo = queryIntentInfo;
    builder.mediaExps = Internal.copyOf("mediaExps", mediaExps);
    builder.mspTransparent = mspTransparent;
    builder.mediaTransparent = Internal.copyOf("mediaTransparent", mediaTransparent);
    builder.supportInteractiveTypes = Internal.copyOf("supportInteractiveTypes", supportInteractiveTypes);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<MixData, Builder> {
    public String moduleId;
    public List<String> posIds = Internal.newMutableList();
    public String enterId;
    public String parModuleId;
    public String query;
    public Map<String, String> ext = Internal.newMutableMap();
    public Map<Integer, Integer> adModeCountMap = Internal.newMutableMap();
    public Integer adCount;
    public Correlation correlation;
    public List<Integer> cachedMatIds = Internal.newMutableList();
    public List<String> cachedAdIds = Internal.newMutableList();
    public QueryIntentInfo queryIntentInfo;
    public List<String> mediaExps = Internal.newMutableList();
    public String mspTransparent;
    public Map<String, String> mediaTransparent = Internal.newMutableMap();
    public List<Integer> supportInteractiveTypes = Internal.newMutableList();

    public Builder moduleId(String moduleId) {
      this.moduleId = moduleId;
      return this;
    }

    public Builder posIds(List<String> posIds) {
      Internal.checkElementsNotNull(posIds);
      this.posIds = posIds;
      return this;
    }

    public Builder enterId(String enterId) {
      this.enterId = enterId;
      return this;
    }

    public Builder parModuleId(String parModuleId) {
      this.parModuleId = parModuleId;
      return this;
    }

    public Builder query(String query) {
      this.query = query;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder adModeCountMap(Map<Integer, Integer> adModeCountMap) {
      Internal.checkElementsNotNull(adModeCountMap);
      this.adModeCountMap = adModeCountMap;
      return this;
    }

    public Builder adCount(Integer adCount) {
      this.adCount = adCount;
      return this;
    }

    public Builder correlation(Correlation correlation) {
      this.correlation = correlation;
      return this;
    }

    public Builder cachedMatIds(List<Integer> cachedMatIds) {
      Internal.checkElementsNotNull(cachedMatIds);
      this.cachedMatIds = cachedMatIds;
      return this;
    }

    public Builder cachedAdIds(List<String> cachedAdIds) {
      Internal.checkElementsNotNull(cachedAdIds);
      this.cachedAdIds = cachedAdIds;
      return this;
    }

    public Builder queryIntentInfo(QueryIntentInfo queryIntentInfo) {
      this.queryIntentInfo = queryIntentInfo;
      return this;
    }

    public Builder mediaExps(List<String> mediaExps) {
      Internal.checkElementsNotNull(mediaExps);
      this.mediaExps = mediaExps;
      return this;
    }

    public Builder mspTransparent(String mspTransparent) {
      this.mspTransparent = mspTransparent;
      return this;
    }

    public Builder mediaTransparent(Map<String, String> mediaTransparent) {
      Internal.checkElementsNotNull(mediaTransparent);
      this.mediaTransparent = mediaTransparent;
      return this;
    }

    public Builder supportInteractiveTypes(List<Integer> supportInteractiveTypes) {
      Internal.checkElementsNotNull(supportInteractiveTypes);
      this.supportInteractiveTypes = supportInteractiveTypes;
      return this;
    }

    @Override
    public MixData build() {
      return new MixData(this, buildUnknownFields());
    }
  }
}
