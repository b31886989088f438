package com.ixtavio.feed.nativead.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.feed.nativead.BlockingTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable reason a user may give when closing an ad: its kind, id, name, the server's
 * pass-through data, description, the page it opens and its finer reasons, made through Builder.
 */
public class BlockingTagImpl extends BlockingTag {
    private final int type;
    private final int id;
    private final String name;
    private final String transparent;
    private final String desc;
    private final String url;
    private final List<BlockingTag> subTags;

    private BlockingTagImpl(Builder builder) {
        this.type = builder.type;
        this.id = builder.id;
        this.name = builder.name;
        this.transparent = builder.transparent;
        this.desc = builder.desc;
        this.url = builder.url;
        this.subTags = builder.subTags != null
                ? Collections.<BlockingTag>unmodifiableList(new ArrayList<>(builder.subTags)) : null;
    }

    @Override
    public String getId() {
        return String.valueOf(id);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Nullable
    @Override
    public List<BlockingTag> getSubTags() {
        return subTags;
    }

    @NonNull
    @Override
    public String toString() {
        return "BlockingTagImpl{type=" + type + ", id=" + id + ", name='" + name + "', transparent='" + transparent
                + "', desc='" + desc + "', url='" + url + "', subTags=" + subTags + '}';
    }

    /** The ad part as JSON, as BlockingTagImpl.createFromJson reads it back. */
    public org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("type", type);
            json.put("id", id);
            json.put("name", name);
            json.put("transparent", transparent);
            json.put("desc", desc);
            json.put("url", url);
            if (subTags != null) {
                org.json.JSONArray subTagsArray = new org.json.JSONArray();
                for (BlockingTag item : subTags) {
                    if (item instanceof BlockingTagImpl) {
                        subTagsArray.put(((BlockingTagImpl) item).toJSONObject());
                    }
                }
                json.put("subTags", subTagsArray);
            }
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("BlockingTagImpl", "toJSONObject", e);
        }
        return json;
    }

    /** The ad part toJSONObject wrote; null for empty or unreadable text. */
    @androidx.annotation.Nullable
    public static BlockingTagImpl createFromJson(String jsonStr) {
        if (android.text.TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(jsonStr);
            Builder builder = new Builder();
            builder.type = json.optInt("type");
            builder.id = json.optInt("id");
            builder.name = json.optString("name", null);
            builder.transparent = json.optString("transparent", null);
            builder.desc = json.optString("desc", null);
            builder.url = json.optString("url", null);
            org.json.JSONArray subTagsArray = json.optJSONArray("subTags");
            if (subTagsArray != null) {
                java.util.List<BlockingTag> subTagsList = new java.util.ArrayList<>();
                for (int i = 0; i < subTagsArray.length(); i++) {
                    BlockingTagImpl item = BlockingTagImpl.createFromJson(subTagsArray.optString(i));
                    if (item != null) {
                        subTagsList.add(item);
                    }
                }
                builder.subTags = subTagsList;
            }
            return builder.build();
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("BlockingTagImpl", "createFromJson", e);
            return null;
        }
    }

    public static class Builder {
        private int type;
        private int id;
        private String name;
        private String transparent;
        private String desc;
        private String url;
        private List<? extends BlockingTag> subTags;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setTransparent(String transparent) {
            this.transparent = transparent;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setSubTags(@Nullable List<? extends BlockingTag> subTags) {
            this.subTags = subTags;
            return this;
        }

        public BlockingTagImpl build() {
            return new BlockingTagImpl(this);
        }
    }
}
