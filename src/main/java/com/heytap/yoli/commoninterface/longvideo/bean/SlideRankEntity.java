package com.heytap.yoli.commoninterface.longvideo.bean;

/**
 * One rank of a page element's sliding rank list (PageElementEntity.slideRankList), a long-video
 * bean like its neighbours.
 */
public class SlideRankEntity extends BaseEntity {
}
