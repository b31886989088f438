/*
 * Holds one blocking tag as a mutable bean of six fields with value-based equality. equals and
 * hashCode read the same six fields through their getters, in the same order, so two equal tags
 * always hash alike, and toString prints the same six fields. A new field has to be added to
 * equals, hashCode and toString together, or equal tags could hash differently.
 */
package com.heytap.video.ad.common.entity.result;

import java.io.Serializable;

public class BlockingTag implements Serializable {

    /**
     * Explicit Java serialization version id: because it is fixed at 1, adding or removing fields
     * does not change it, so streams are not rejected on version grounds.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    private String id;

    /**
     * 屏蔽成功文案
     */
    private String name;

    /**
     * 埋点名称
     */
    private String desc;

    /**
     * 透传字段
     */
    private String transparent;

    /**
     * 反馈地址
     */
    private String url;

    /**
     * 文案样式
     */
    private Integer type;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BlockingTag)) {
            return false;
        }
        BlockingTag another = (BlockingTag) obj;
        // Asks the other object whether it accepts this one, so a subclass that narrows canEqual
        // can refuse equality in both directions and keep equals symmetric.
        if (!another.canEqual(this)) {
            return false;
        }
        Integer type = this.getType();
        Integer otherType = another.getType();
        // Null-safe comparison: two nulls match, and a null never matches a non-null. Otherwise
        // Integer.equals compares values, so two distinct Integer objects holding 1 are equal.
        if (type == null ? otherType != null : !type.equals(otherType)) {
            return false;
        }
        String id = this.getId();
        String otherId = another.getId();
        if (id == null ? otherId != null : !id.equals(otherId)) {
            return false;
        }
        String name = this.getName();
        String otherName = another.getName();
        if (name == null ? otherName != null : !name.equals(otherName)) {
            return false;
        }
        String desc = this.getDesc();
        String otherDesc = another.getDesc();
        if (desc == null ? otherDesc != null : !desc.equals(otherDesc)) {
            return false;
        }
        String transparent = this.getTransparent();
        String otherTransparent = another.getTransparent();
        if (transparent == null ? otherTransparent != null : !transparent.equals(otherTransparent)) {
            return false;
        }
        String url = this.getUrl();
        String otherUrl = another.getUrl();
        if (url == null ? otherUrl != null : !url.equals(otherUrl)) {
            return false;
        }
        return true;
    }

    public boolean canEqual(Object obj) {
        return obj instanceof BlockingTag;
    }

    @Override
    public int hashCode() {
        int ret = 1;
        Integer type = this.getType();
        // Each step multiplies the running value by 59 and adds the field's hash, or 43 for null.
        // With type null, the first step gives 1*59+43 = 102. The int arithmetic wraps on
        // overflow, which still gives the same result for equal tags.
        ret = ret * 59 + (type == null ? 43 : type.hashCode());
        String id = this.getId();
        ret = ret * 59 + (id == null ? 43 : id.hashCode());
        String name = this.getName();
        ret = ret * 59 + (name == null ? 43 : name.hashCode());
        String desc = this.getDesc();
        ret = ret * 59 + (desc == null ? 43 : desc.hashCode());
        String transparent = this.getTransparent();
        ret = ret * 59 + (transparent == null ? 43 : transparent.hashCode());
        String url = this.getUrl();
        ret = ret * 59 + (url == null ? 43 : url.hashCode());
        return ret;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getTransparent() {
        return this.transparent;
    }

    public Integer getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "BlockingTag(id=" + this.getId() + ", name=" + this.getName() + ", desc=" + this.getDesc()
                + ", transparent=" + this.getTransparent() + ", url=" + this.getUrl() + ", type=" + this.getType() + ")";
    }

}
