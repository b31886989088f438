/*
 * Models a tag whose tags list holds child tags of the same type, forming a tree. Lombok's
 * generated equals and hashCode recurse through those children.
 */
package com.heytap.video.client.ad.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class BlockingTag implements Serializable {

    private int id;// 主题tagid

    private String name;// 主题tag名称

    private String desc;//主题描述

    private String transparent;//透传信息

    private String url;

    private int type;       //标签类型

    private List<BlockingTag> tags;//二级主题标签

}
