/*
 * Holds one channel with its list of streams; only the id and the stream list can be read back.
 * The constructor stores the list reference it was given, so later changes to that list also show
 * through getStreamList.
 */
package com.calverix.radiokhmerpro.models;

import java.util.List;

public class Channel {
    private String id;
    private String catId;
    private String cTitle;
    private List<Stream> streamList;
    private String cThumbnail;
    private String cId;
    private String cName;
    private String cType;
    private String cImage;
    private String cImageThumb;

    public Channel(String id, String catId, String cTitle, List<Stream> streamList, String cThumbnail, String cId, String cName, String cType, String cImage, String cImageThumb) {
        this.id = id;
        this.catId = catId;
        this.cTitle = cTitle;
        this.streamList = streamList;
        this.cThumbnail = cThumbnail;
        this.cId = cId;
        this.cName = cName;
        this.cType = cType;
        this.cImage = cImage;
        this.cImageThumb = cImageThumb;
    }

    public String getId() {
        return id;
    }

    public List<Stream> getStreamList() {
        return streamList;
    }
}
