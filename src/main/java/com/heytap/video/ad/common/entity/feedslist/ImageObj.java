/*
 * Value object for one image: a url, an image string and optional integer dimensions. Lombok's
 * @Data supplies getters, setters and toString. The equals and hashCode written here stand in
 * place of Lombok's generated ones and compare the same four fields, so two objects that are equal
 * always hash alike.
 */
package com.heytap.video.ad.common.entity.feedslist;

import java.io.Serializable;

import lombok.Data;

@Data
public class ImageObj implements Serializable {
    private static final long serialVersionUID = 1086250216196955485L;
    private String url;
    private String image;
    private Integer width;
    private Integer height;

    /**
     * Lets equals stay symmetric with subclasses: a subclass can override this to refuse equality
     * with a plain ImageObj, and equals checks it from the other side.
     */
    public boolean canEqual(Object o) {
        return o instanceof ImageObj;
    }

    // Compares width, height, url, image in that order
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ImageObj)) {
            return false;
        }
        ImageObj other = (ImageObj) o;
        // Calls canEqual on the other object rather than on this one, so a subclass that narrows
        // canEqual also rejects comparison when it is the argument.
        if (!other.canEqual(this)) {
            return false;
        }
        Integer thisWidth = getWidth();
        Integer otherWidth = other.getWidth();
        if (thisWidth == null ? otherWidth != null : !thisWidth.equals(otherWidth)) {
            return false;
        }
        Integer thisHeight = getHeight();
        Integer otherHeight = other.getHeight();
        if (thisHeight == null ? otherHeight != null : !thisHeight.equals(otherHeight)) {
            return false;
        }
        String thisUrl = getUrl();
        String otherUrl = other.getUrl();
        if (thisUrl == null ? otherUrl != null : !thisUrl.equals(otherUrl)) {
            return false;
        }
        String thisImage = getImage();
        String otherImage = other.getImage();
        if (thisImage == null ? otherImage != null : !thisImage.equals(otherImage)) {
            return false;
        }
        return true;
    }

    // Hashes width, height, url, image in that order
    @Override
    public int hashCode() {
        Integer thisWidth = getWidth();
        // Starting from 59 plus the first field is the same as result = 1 followed by result * 59
        // + field. Each null field adds 43 in place of its hash. With all four fields null: 43 +
        // 59 = 102; 102 * 59 + 43 = 6061; 6061 * 59 + 43 = 357642; 357642 * 59 + 43 = 21100921.
        // Overflow wraps silently, which does no harm for a hash.
        int result = (thisWidth == null ? 43 : thisWidth.hashCode()) + 59;
        Integer thisHeight = getHeight();
        result = result * 59 + (thisHeight == null ? 43 : thisHeight.hashCode());
        String thisUrl = getUrl();
        result = result * 59 + (thisUrl == null ? 43 : thisUrl.hashCode());
        String thisImage = getImage();
        return result * 59 + (thisImage != null ? thisImage.hashCode() : 43);
    }
}
