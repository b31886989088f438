package com.ixtavio.feed.api.params;

/**
 * The host's listener for ad web pages, handed to the SDK in its init configs and read back through
 * Providers.getWebInteractionListener().
 */
public interface WebInteractionListener {

    /** What a web page of an ad shares: title, description, page address and image. */
    final class ShareData {
        private final String title;
        private final String description;
        private final String url;
        private final String imageUrl;

        private ShareData(Builder builder) {
            title = builder.title;
            description = builder.description;
            url = builder.url;
            imageUrl = builder.imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        /** The share data as a JSON object string, the fields left out that are not set. */
        public String toJson() throws org.json.JSONException {
            org.json.JSONObject json = new org.json.JSONObject();
            json.putOpt("title", title);
            json.putOpt("description", description);
            json.putOpt("url", url);
            json.putOpt("imageUrl", imageUrl);
            return json.toString();
        }

        public static final class Builder {
            private String title;
            private String description;
            private String url;
            private String imageUrl;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Builder setUrl(String url) {
                this.url = url;
                return this;
            }

            public Builder setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public ShareData build() {
                return new ShareData(this);
            }
        }
    }
}
