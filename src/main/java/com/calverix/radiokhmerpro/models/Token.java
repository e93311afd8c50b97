/*
 * Holds a token record; its id and link can be read back, while the number is stored with no
 * getter.
 */
package com.calverix.radiokhmerpro.models;

public class Token {
    private String tId;
    private String tokenLink;
    private String tokenNo;

    public Token(String tId, String tokenLink, String tokenNo) {
        this.tId = tId;
        this.tokenLink = tokenLink;
        this.tokenNo = tokenNo;
    }

    public String gettId() {
        return tId;
    }

    public String getTokenLink() {
        return tokenLink;
    }
}
