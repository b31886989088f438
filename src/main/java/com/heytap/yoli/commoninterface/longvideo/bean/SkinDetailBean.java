package com.heytap.yoli.commoninterface.longvideo.bean;

import java.io.Serializable;

/**
 * A card's skin as the server sends it: the background colour and six theme colours, each a colour
 * string such as "#FF000000".
 */
public class SkinDetailBean implements Serializable {

    public String backGroundColor;

    public String colorOne;

    public String colorTwo;

    public String colorThree;

    public String colorFour;

    public String colorFive;

    public String colorSix;
}
