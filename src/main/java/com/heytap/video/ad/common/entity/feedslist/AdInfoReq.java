/*
 * Describes one ad request entry: an id, a position flag, a type, ecpm and white-brand values, a
 * soft-ad flag, and a nested Detail with the material's text, images, video and link data. Detail
 * can be filled through setters or through DetailBuilder, whose methods each return the builder so
 * calls chain before build() passes every collected value to the all-arguments constructor. The
 * outer class defines no equals, hashCode or toString of its own, so instances compare by
 * identity.
 */
package com.heytap.video.ad.common.entity.feedslist;

import java.io.Serializable;
import java.util.Arrays;

public class AdInfoReq implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * posFlag, adType, ecpm and isWhiteBrand are boxed and stay null until set; unboxing an unset
   * one into an int throws NullPointerException.
   */
  private Integer posFlag;

  private Detail detail;

  /**
   * 资源位id
   */
  private String adId;

  /**
   * 是否有软广信息
   */
  private boolean softAd;

  private Integer adType;

  private Integer ecpm;

  private Integer isWhiteBrand;

  public String getAdId() {
    return adId;
  }

  public Integer getAdType() {
    return adType;
  }

  public Detail getDetail() {
    return detail;
  }

  public Integer getEcpm() {
    return ecpm;
  }

  public Integer getIsWhiteBrand() {
    return isWhiteBrand;
  }

  public Integer getPosFlag() {
    return posFlag;
  }

  /**
   * Primitive flag, so a request whose softAd was never set reads as false rather than null.
   */
  public boolean isSoftAd() {
    return softAd;
  }

  public void setAdId(String adId) {
    this.adId = adId;
  }

  public void setAdType(Integer adType) {
    this.adType = adType;
  }

  public void setDetail(Detail detail) {
    this.detail = detail;
  }

  public void setEcpm(Integer ecpm) {
    this.ecpm = ecpm;
  }

  public void setIsWhiteBrand(Integer isWhiteBrand) {
    this.isWhiteBrand = isWhiteBrand;
  }

  public void setPosFlag(Integer posFlag) {
    this.posFlag = posFlag;
  }

  public void setSoftAd(boolean softAd) {
    this.softAd = softAd;
  }

  /**
   * Static and Serializable, so a Detail can exist without an AdInfoReq and is serialized together
   * with the request that holds it.
   */
  public static class Detail implements Serializable {

    /**
     * 素材来源
     */
    private String source;

    private static final long serialVersionUID = 1L;

    private String category;

    private String title;

    private String author;

    /**
     * The array is stored and returned by reference, so changes to its elements through getImages
     * or by the original caller alter this Detail.
     */
    private String[] images;

    private String videoUrl;

    private Integer videoLength;

    private String url;

    private String pkgName;

    private String styleCode;

    private String openId;

    /**
     * build() relies on this parameter order; since most parameters are Strings, swapping two of
     * them here would still compile but put values into the wrong fields.
     */
    public Detail(final String source, final String category, final String title, final String author,
        final String[] images, final String videoUrl, final Integer videoLength, final String url,
        final String pkgName, final String styleCode, final String openId) {
      this.source = source;
      this.category = category;
      this.title = title;
      this.author = author;
      this.images = images;
      this.videoUrl = videoUrl;
      this.videoLength = videoLength;
      this.url = url;
      this.pkgName = pkgName;
      this.styleCode = styleCode;
      this.openId = openId;
    }

    /**
     * Leaves every field null, for filling through the setters.
     */
    public Detail() {
    }

    /**
     * Returns a fresh builder each call; its fields all start null, so any value not supplied
     * before build() ends up null in the Detail.
     */
    public static Detail.DetailBuilder builder() {
      return new Detail.DetailBuilder();
    }

    public String getAuthor() {
      return this.author;
    }

    public String getCategory() {
      return this.category;
    }

    public String[] getImages() {
      return this.images;
    }

    public String getOpenId() {
      return this.openId;
    }

    public String getPkgName() {
      return this.pkgName;
    }

    public String getSource() {
      return this.source;
    }

    public String getStyleCode() {
      return this.styleCode;
    }

    public String getTitle() {
      return this.title;
    }

    public String getUrl() {
      return this.url;
    }

    public Integer getVideoLength() {
      return this.videoLength;
    }

    public String getVideoUrl() {
      return this.videoUrl;
    }

    public void setAuthor(final String author) {
      this.author = author;
    }

    public void setCategory(final String category) {
      this.category = category;
    }

    public void setImages(final String[] images) {
      this.images = images;
    }

    public void setOpenId(final String openId) {
      this.openId = openId;
    }

    public void setPkgName(final String pkgName) {
      this.pkgName = pkgName;
    }

    public void setSource(final String source) {
      this.source = source;
    }

    public void setStyleCode(final String styleCode) {
      this.styleCode = styleCode;
    }

    public void setTitle(final String title) {
      this.title = title;
    }

    public void setUrl(final String url) {
      this.url = url;
    }

    public void setVideoLength(final Integer videoLength) {
      this.videoLength = videoLength;
    }

    public void setVideoUrl(final String videoUrl) {
      this.videoUrl = videoUrl;
    }

    /**
     * Mirrors Detail's fields one for one; has no reset, so values set before one build() carry
     * into the next.
     */
    public static class DetailBuilder
    {
      private String source;
      private String category;
      private String title;
      private String author;
      private String[] images;
      private String videoUrl;
      private Integer videoLength;

      private String url;
      private String pkgName;
      private String styleCode;
      private String openId;

      /**
       * Overwrites the stored value and returns the same builder, so calling it twice keeps the
       * last value.
       */
      public Detail.DetailBuilder author(String author)
      {
        this.author = author;
        return this;
      }
      public Detail.DetailBuilder category(String category) {
        this.category = category; return this;
      }
      public Detail.DetailBuilder images(String[] images) {
        this.images = images; return this;
      }
      public Detail.DetailBuilder openId(String openId) {
        this.openId = openId; return this;
      }
      public Detail.DetailBuilder pkgName(String pkgName) {
        this.pkgName = pkgName; return this;
      }
      public Detail.DetailBuilder source(String source) {
        this.source = source; return this;
      }
      public Detail.DetailBuilder styleCode(String styleCode) {
        this.styleCode = styleCode; return this;
      }
      public Detail.DetailBuilder title(String title) {
        this.title = title; return this;
      }
      public Detail.DetailBuilder url(String url) {
        this.url = url; return this;
      }
      public Detail.DetailBuilder videoLength(Integer videoLength) {
        this.videoLength = videoLength; return this;
      }
      public Detail.DetailBuilder videoUrl(String videoUrl) {
        this.videoUrl = videoUrl; return this;
      }

      /**
       * Creates a new Detail from the current values on each call, so one builder can produce
       * several Details, which then share the same images array instance.
       */
      public Detail build()
      {
        return new Detail(this.source, this.category, this.title, this.author, this.images, this.videoUrl, this.videoLength, this.url, this.pkgName, this.styleCode, this.openId);
      }


      @Override
      public String toString()
      {
        // Uses Arrays.deepToString so the images array prints its elements instead of an identity
        // hash; a null array prints as null.
        return "AdInfoReq.Detail.DetailBuilder(source=" + this.source + ", category=" + this.category + ", title=" + this.title + ", author=" + this.author + ", images=" + Arrays.deepToString(this.images) + ", videoUrl=" + this.videoUrl + ", videoLength=" + this.videoLength + ", url=" + this.url + ", pkgName=" + this.pkgName + ", styleCode=" + this.styleCode + ", openId=" + this.openId + ")";
      }
    }
  }
}
