/*
 * Holds one album's detail fields as public mutable values, with no behavior; tags may be null.
 */
package com.heytap.yoli.commoninterface.longvideo.bean;

public class AlbumDetailBean {
  public String contentType;
  public String contentTypeName;
  public int featureType;
  public String horizontalImage;
  public String information;
  public String sid;
  public String source;
  public String[] tags;
  public String title;
  public String verticalImage;


}
