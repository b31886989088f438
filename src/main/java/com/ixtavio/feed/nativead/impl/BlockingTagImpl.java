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
