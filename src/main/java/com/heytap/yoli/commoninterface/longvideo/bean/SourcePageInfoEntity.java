/*
 * Records where a screen was opened from: page, module, slot, channel and detail-page values,
 * linked through pre to the previous source to form a chain. addPageInfoCommonParam flattens one
 * entity and its direct pre into a reporting parameter map, giving the pre's keys an s prefix.
 * copy, copySourcePageInfoEntity and newInstance each build a new entity, and they differ in which
 * fields they carry over and what they link as pre. The Parcelable members write and read the
 * fields in one fixed order, with pre nested last so the whole chain travels recursively.
 */
package com.heytap.yoli.commoninterface.longvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SourcePageInfoEntity implements Parcelable {

    public static final String INTENT_ENTITY = "SourcePageInfoEntity";

    private String pageId;
    private String modulePos;
    private String moduleType;
    private String moduleID;
    private String position;
    private String moduleTitle;
    private String channelName;
    private String channelCode;
    private SourcePageInfoEntity pre;
    private String detailTopDocID;
    private String detailTopProgramStatus;
    private String lvDetailNumber;
    /**
     * moduleOpen and refreshTime start as "0" for every constructor, since no constructor assigns
     * them.
     */
    private String moduleOpen = "0";
    public String refreshTime = "0";//首页刷新次数
    public String playVideoTitle;


    /**
     * Fills params in place and returns it, creating a new map when params is null; a null source
     * returns params untouched.
     */
    public static Map<String, String> addPageInfoCommonParam(SourcePageInfoEntity sourcePageInfo, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (sourcePageInfo == null) {
            return params;
        }
        // pageID is put even when null. The optional keys below are put only for non-empty values,
        // so an empty field leaves any existing entry for that key in place.
        params.put("pageID", sourcePageInfo.getPageId());
        if (!TextUtils.isEmpty(sourcePageInfo.getModuleTitle())) {
            params.put("moduleTitle", sourcePageInfo.getModuleTitle());
        }
        if (!TextUtils.isEmpty(sourcePageInfo.getChannelName())) {
            params.put("channelName", sourcePageInfo.getChannelName());
        }
        if (!TextUtils.isEmpty(sourcePageInfo.getChannelCode())) {
            params.put("pageConfigureID", sourcePageInfo.getChannelCode());
        }
        // modulePos and position never replace a value the caller already put, e.g. a
        // caller-supplied position "4" survives even if the entity holds "2"; the other keys are
        // overwritten.
        if (!TextUtils.isEmpty(sourcePageInfo.getModulePos()) && !params.containsKey("modulePos")) {
            params.put("modulePos", sourcePageInfo.getModulePos());
        }
        if (!TextUtils.isEmpty(sourcePageInfo.getModuleType())) {
            params.put("moduleType", sourcePageInfo.getModuleType());
        }
        if (!TextUtils.isEmpty(sourcePageInfo.getModuleID())) {
            params.put("moduleID", sourcePageInfo.getModuleID());
        }
        if (!TextUtils.isEmpty(sourcePageInfo.getPosition()) && !params.containsKey("position")) {
            params.put("position", sourcePageInfo.getPosition());
        }
        if (!TextUtils.isEmpty(sourcePageInfo.getDetailTopDocID())) {
            // The key is spelled detailTopdocID with a lower-case d, unlike the getter, so readers
            // of the map must use this exact key.
            params.put("detailTopdocID", sourcePageInfo.getDetailTopDocID());
        }
        if (!TextUtils.isEmpty(sourcePageInfo.getDetailTopProgramStatus())) {
            params.put("detailTopProgramStatus", sourcePageInfo.getDetailTopProgramStatus());
        }
        if (!TextUtils.isEmpty(sourcePageInfo.getLvDetailNumber())) {
            params.put("lvDetailNumber", sourcePageInfo.getLvDetailNumber());
        }
        if (!TextUtils.isEmpty(sourcePageInfo.getModuleOpen())) {
            params.put("moduleOpen", sourcePageInfo.getModuleOpen());
        }
        if (!TextUtils.isEmpty(sourcePageInfo.refreshTime)) {
            params.put("refreshTime", sourcePageInfo.refreshTime);
        }
        // Only the direct pre is read; older links of the chain never reach the map.
        SourcePageInfoEntity pre = sourcePageInfo.getPre();
        if (pre != null) {
            // These five keys are put without an emptiness check, so null values from pre are
            // passed to put, unlike the title and channel keys below.
            params.put("spageID", pre.getPageId());
            params.put("smodulePos", pre.getModulePos());
            params.put("sModuleType", pre.getModuleType());
            params.put("smoduleID", pre.getModuleID());
            params.put("sposition", pre.getPosition());
            if (!TextUtils.isEmpty(pre.getModuleTitle())) {
                params.put("sModuleTitle", pre.getModuleTitle());
            }
            if (!TextUtils.isEmpty(pre.getChannelName())) {
                params.put("sChannelName", pre.getChannelName());
            }
            if (!TextUtils.isEmpty(pre.getChannelCode())) {
                params.put("sPageConfigureID", pre.getChannelCode());
            }
        }
        return params;
    }

    /**
     * Keeps only pageId, pre and the three detail fields. modulePos and position become "0",
     * moduleType and moduleID become empty, and title, channel, refreshTime and playVideoTitle
     * fall back to their defaults. A null source gives a default entity whose positions are "-1".
     */
    public static SourcePageInfoEntity copy(SourcePageInfoEntity sourceSourcePageInfo) {
        if (sourceSourcePageInfo != null) {
            return new SourcePageInfoEntity(sourceSourcePageInfo.getPageId(), sourceSourcePageInfo.getPre(), sourceSourcePageInfo.getDetailTopDocID(), sourceSourcePageInfo.getDetailTopProgramStatus(), sourceSourcePageInfo.getLvDetailNumber());
        } else {
            return new SourcePageInfoEntity();
        }
    }

    /**
     * Copies every field, including refreshTime and playVideoTitle. pre is assigned by reference,
     * so the copy and the source share the same previous-entity object.
     */
    public static SourcePageInfoEntity copySourcePageInfoEntity(SourcePageInfoEntity sourceSourcePageInfo) {
        SourcePageInfoEntity pageInfo = new SourcePageInfoEntity();
        if (sourceSourcePageInfo == null) {
            return pageInfo;
        } else {
            pageInfo.setPageId(sourceSourcePageInfo.getPageId());
            pageInfo.setModulePos(sourceSourcePageInfo.getModulePos());
            pageInfo.setModuleID(sourceSourcePageInfo.getModuleID());
            pageInfo.setPosition(sourceSourcePageInfo.getPosition());
            pageInfo.setModuleTitle(sourceSourcePageInfo.getModuleTitle());
            pageInfo.setModuleType(sourceSourcePageInfo.getModuleType());
            pageInfo.setChannelName(sourceSourcePageInfo.getChannelName());
            pageInfo.setChannelCode(sourceSourcePageInfo.getChannelCode());
            pageInfo.setPre(sourceSourcePageInfo.getPre());
            pageInfo.setDetailTopDocID(sourceSourcePageInfo.getDetailTopDocID());
            pageInfo.setDetailTopProgramStatus(sourceSourcePageInfo.getDetailTopProgramStatus());
            pageInfo.setLvDetailNumber(sourceSourcePageInfo.getLvDetailNumber());
            pageInfo.setModuleOpen(sourceSourcePageInfo.getModuleOpen());
            pageInfo.refreshTime = sourceSourcePageInfo.refreshTime;
            pageInfo.playVideoTitle = sourceSourcePageInfo.playVideoTitle;
        }
        return pageInfo;
    }

    /**
     * Stores modulePos as text, e.g. 3 becomes "3". Position stays "-1", and the detail fields and
     * moduleOpen keep their defaults.
     */
    public static SourcePageInfoEntity newInstance(SourcePageInfoEntity pre, String pageId, int modulePos, String moduleId, String moduleTitle, String moduleType, String channelName, String channelCode) {
        SourcePageInfoEntity sourcePageInfoEntity = new SourcePageInfoEntity();
        sourcePageInfoEntity.setPageId(pageId);
        sourcePageInfoEntity.setModulePos(String.valueOf(modulePos));
        sourcePageInfoEntity.setModuleID(moduleId);
        sourcePageInfoEntity.setModuleTitle(moduleTitle);
        sourcePageInfoEntity.setModuleType(moduleType);
        sourcePageInfoEntity.setChannelName(channelName);
        sourcePageInfoEntity.setChannelCode(channelCode);
        // Links to the given entity's own pre rather than to the given entity, so the new chain
        // skips that entity; a null argument leaves no link.
        sourcePageInfoEntity.setPre(pre != null ? pre.getPre() : null);

        return sourcePageInfoEntity;
    }

    public SourcePageInfoEntity(String pageId) {
        this(pageId, null);
    }

    public SourcePageInfoEntity() {
        this(null, null);
    }


    /**
     * Entities built from only a page id mark modulePos and position as "-1" and leave moduleType
     * and moduleID empty.
     */
    public SourcePageInfoEntity(String pageId, SourcePageInfoEntity preEntity) {
        this(pageId, "-1", "", "", "-1", preEntity);
    }

    /**
     * This variant uses "0" for modulePos and position instead of "-1".
     */
    public SourcePageInfoEntity(String pageId, SourcePageInfoEntity preEntity, String detailTopDocID, String detailTopProgramStatus, String lvDetailNumber) {
        this(pageId, "0", "", "", "0", preEntity, detailTopDocID, detailTopProgramStatus, lvDetailNumber);
    }

    public SourcePageInfoEntity(String pageId, String modulePos, String moduleType, String moduleID, String position, SourcePageInfoEntity preEntity) {
        this(pageId, modulePos, moduleType, moduleID, position, preEntity, null, null, null);
    }

    /**
     * Every other constructor ends up here. It sets no title, channel, moduleOpen or refreshTime
     * values.
     */
    public SourcePageInfoEntity(String pageId, String modulePos, String moduleType, String moduleID, String position, SourcePageInfoEntity preEntity, String detailTopDocID, String detailTopProgramStatus, String lvDetailNumber) {
        this.pageId = pageId;
        this.modulePos = modulePos;
        this.moduleType = moduleType;
        this.moduleID = moduleID;
        this.position = position;
        this.pre = preEntity;
        this.detailTopDocID = detailTopDocID;
        this.detailTopProgramStatus = detailTopProgramStatus;
        this.lvDetailNumber = lvDetailNumber;
    }

    public String getPageId() {
        return pageId;
    }

    public String getModulePos() {
        return modulePos;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getModuleID() {
        return moduleID;
    }

    public String getPosition() {
        return position;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public String getChannelName() {
        return channelName;
    }

    public SourcePageInfoEntity getPre() {
        return pre;
    }

    public String getDetailTopDocID() {
        return detailTopDocID;
    }

    public String getDetailTopProgramStatus() {
        return detailTopProgramStatus;
    }

    public String getLvDetailNumber() {
        return lvDetailNumber;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setModulePos(String modulePos) {
        this.modulePos = modulePos;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setPre(SourcePageInfoEntity pre) {
        this.pre = pre;
    }

    public void setDetailTopDocID(String detailTopDocID) {
        this.detailTopDocID = detailTopDocID;
    }

    public void setDetailTopProgramStatus(String detailTopProgramStatus) {
        this.detailTopProgramStatus = detailTopProgramStatus;
    }

    public void setLvDetailNumber(String lvDetailNumber) {
        this.lvDetailNumber = lvDetailNumber;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getModuleOpen() {
        return moduleOpen;
    }

    public void setModuleOpen(String moduleOpen) {
        this.moduleOpen = moduleOpen;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. The setters overwrite the defaults set by the no-argument
     * constructor.
     */
    public static final Creator<SourcePageInfoEntity> CREATOR = new Creator<SourcePageInfoEntity>() {
        @Override
        public SourcePageInfoEntity createFromParcel(Parcel in) {
            SourcePageInfoEntity entity = new SourcePageInfoEntity();
            entity.setPageId(in.readString());
            entity.setModulePos(in.readString());
            entity.setModuleType(in.readString());
            entity.setModuleID(in.readString());
            entity.setPosition(in.readString());
            entity.setModuleTitle(in.readString());
            entity.setChannelName(in.readString());
            entity.setChannelCode(in.readString());
            entity.setDetailTopDocID(in.readString());
            entity.setDetailTopProgramStatus(in.readString());
            entity.setLvDetailNumber(in.readString());
            entity.setModuleOpen(in.readString());
            entity.refreshTime = in.readString();
            entity.playVideoTitle = in.readString();
            // pre is read last through readParcelable with this class's loader, recursing into
            // this CREATOR for each link; a null pre that was written comes back as null.
            entity.setPre((SourcePageInfoEntity) in.readParcelable(SourcePageInfoEntity.class.getClassLoader()));
            return entity;
        }

        @Override
        public SourcePageInfoEntity[] newArray(int size) {
            return new SourcePageInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageId);
        dest.writeString(modulePos);
        dest.writeString(moduleType);
        dest.writeString(moduleID);
        dest.writeString(position);
        dest.writeString(moduleTitle);
        dest.writeString(channelName);
        dest.writeString(channelCode);
        dest.writeString(detailTopDocID);
        dest.writeString(detailTopProgramStatus);
        dest.writeString(lvDetailNumber);
        dest.writeString(moduleOpen);
        dest.writeString(refreshTime);
        dest.writeString(playVideoTitle);
        // The previous entity is written as a nested Parcelable, so each link of the chain adds
        // its own full set of fields to the parcel.
        dest.writeParcelable(pre, flags);
    }

    @Override
    public String toString() {
        // The text leaves out moduleOpen, refreshTime and playVideoTitle. It prints pre through
        // its own toString, so the whole chain appears nested.
        return "SourcePageInfoEntity{" +
                "pageId='" + pageId + '\'' +
                ", modulePos='" + modulePos + '\'' +
                ", moduleType='" + moduleType + '\'' +
                ", moduleID='" + moduleID + '\'' +
                ", position='" + position + '\'' +
                ", moduleTitle='" + moduleTitle + '\'' +
                ", channelName='" + channelName + '\'' +
                ", channelCode='" + channelCode + '\'' +
                ", pre=" + pre +
                ", detailTopDocID=" + detailTopDocID +
                ", detailTopProgramStatus=" + detailTopProgramStatus +
                ", lvDetailNumber=" + lvDetailNumber +
                '}';
    }
}
