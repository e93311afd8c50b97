/*
 * Carries one station row through lists, intents and the player. It is Serializable so screens can
 * pass it as the "stations" extra, ChannelActivity matches entries by id, and PlayerService plays
 * its url. The eight-argument constructor fills a station; the three-argument one sets only id,
 * title and url and leaves every other field at its default.
 */
package com.calverix.radiokhmerpro.models;

import java.io.Serializable;

/**
 * A station, a media entry of a station (isMedia), or an ad row of a station list (isAd; its id
 * is the placement id, and isRec picks the rectangle size).
 */
public class Stations implements Serializable {
    /**
     * Has no default and stays null unless a constructor sets it; ChannelActivity calls equals on
     * it to find a station already in the play list.
     */
    private String id;
    /**
     * The text fields start as "", so their getters never return null for a field that no
     * constructor or setter touched.
     */
    private String name = "";
    private String title = "";
    /**
     * Also has no default; PlayerService hands it straight to the media player as the data source.
     */
    private String url;
    private String category = "";
    private String subcategory = "";
    private String image = "";
    private String type = "";
    private String external = "";
    private String token = "";
    private String token_link = "";
    private String agent = "";
    private String webstie = "";
    private String content = "";
    private boolean isMedia;
    private boolean isAd;
    /**
     * Set together with isAd by StationsFragment.adRow, and false on every station row.
     */
    private boolean isRec;

    public Stations(String id, String name, String url, String category, String subcategory, String image, String type, String external) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.category = category;
        this.subcategory = subcategory;
        this.image = image;
        this.type = type;
        this.external = external;
    }

    public Stations(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public String getExternal() {
        return external;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken_link() {
        return token_link;
    }

    public void setToken_link(String token_link) {
        this.token_link = token_link;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setWebstie(String webstie) {
        this.webstie = webstie;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMedia(boolean media) {
        isMedia = media;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public boolean isRec() {
        return isRec;
    }

    public void setRec(boolean rec) {
        isRec = rec;
    }
}
