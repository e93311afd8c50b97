/*
 * Holds one playable stream of a channel; all six values are fixed at construction, and only the
 * stream url and the token can be read back.
 */
package com.calverix.radiokhmerpro.models;

public class Stream {
    private String streamId;
    private String name;
    private String streamUrl;
    private String token;
    private String userAgent;
    private String referer;

    public Stream(String streamId, String name, String streamUrl, String token, String userAgent, String referer) {
        this.streamId = streamId;
        this.name = name;
        this.streamUrl = streamUrl;
        this.token = token;
        this.userAgent = userAgent;
        this.referer = referer;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getToken() {
        return token;
    }
}
