/*
 * Collects video ads in two separate lists, one for video ads and one for text-stream ads,
 * alongside the module ids that label them.
 */
package com.heytap.video.ad.common.entity.result;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.heytap.video.client.ad.entity.VideoAdRt;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ToString
@Getter
@Setter
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VideoAdList implements Serializable {

  private static final long serialVersionUID = 1L;
  /**
   * 视频广告数据
   */
  private List<VideoAdRt> videoAdList;

  /**
   * 视频文字流广告数据
   */
  private List<VideoAdRt> videoTextAdList;

  /**
   * 视频广告moduleid
   */
  private String moduleId;

  /**
   * 视频文字流广告moduleid
   */
  private String drawModuleId;

  /**
   * 视频长结果页广告moduleid
   */
  private String textModuleId;

  /**
   * Creates the list on the first add, so it stays null until an ad is added; with NON_NULL, an
   * empty category is then left out of the JSON.
   */
  public void addVideoAdRt(VideoAdRt videoAdRt) {
    if (videoAdList == null) {
      videoAdList = new ArrayList<>();
    }
    videoAdList.add(videoAdRt);
  }

  /**
   * Follows the same lazy creation as addVideoAdRt, but for the text-stream list.
   */
  public void addVideoTextAdRt(VideoAdRt videoAdRt) {
    if (videoTextAdList == null) {
      videoTextAdList = new ArrayList<>();
    }
    videoTextAdList.add(videoAdRt);
  }
}
