/*
 * Picks a random number from 0 to 899 and makes an MD5 hex hash of the stored KEY followed by that
 * number, so callers can read both; toBase64 separately encodes any string.
 */
package com.calverix.radiokhmerpro.utils;

import android.app.Activity;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class Json {
    /**
     * Field initializers run before the constructor body, so data is set before the hash uses it.
     */
    private String data = "" + getData();
    private String hash="";

    public Json(Activity act){
        // MD5 of the stored key followed by the random number
        hash = hash(AppSharedPreferences.getConstant(act).getString(Constants.KEY) + data);
    }

    private int getData(){
        return new Random().nextInt(900);
    }

    private String hash(String s) {
        String key = null;
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(s.getBytes());
            byte[] digest = m.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
                sb.append(String.format("%02x", b & 0xff));
            key = sb.toString();
        } catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returns null if MD5 is unavailable, so getHash can then be null.
        return key;
    }

    public String getHash(){return hash;}
    public String getDataString(){return data;}

    public static String toBase64(String  source){
        byte[] data = source.getBytes();
        return new String(Base64.encode(data, Base64.DEFAULT));
    }
}
