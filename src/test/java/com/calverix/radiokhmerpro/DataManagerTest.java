/*
 * Calls DataManager's request methods directly against the local backend, then reads back the
 * fields each call filled. Every request takes an OnResponseListener; call() hands it one that
 * records the boolean and waits until it arrives. The home request must run first, in loadHome,
 * because the other replies are only accepted when the payload is signed with the key the home
 * reply gives. payload() builds that base64 payload, signed or deliberately not, so each test
 * checks both the success and the rejected path.
 */
package com.calverix.radiokhmerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calverix.radiokhmerpro.data.DataManager;
import com.calverix.radiokhmerpro.interfaces.OnResponseListener;
import com.calverix.radiokhmerpro.models.Stations;
import com.calverix.radiokhmerpro.utils.Json;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.function.Consumer;

import backend.Host;

public class DataManagerTest extends BackendTest {
    private Activity activity;
    private DataManager dataManager;

    @Before
    public void loadHome() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // DataManager is obtained through getInstance, so the fields read by the tests are
        // whatever this instance holds after the calls below.
        dataManager = DataManager.getInstance(activity);
        // The success of later signed calls depends on this home call having succeeded.
        assertTrue(call(dataManager::getHome));
    }

    private static boolean call(Consumer<OnResponseListener> request) {
        // A one-element array lets the lambda store the answer; null means the listener has not
        // been called yet.
        Boolean[] result = new Boolean[1];
        request.accept(ok -> result[0] = ok);
        Host.waitFor(() -> result[0] != null);
        return result[0];
    }

    // The payload as the adapter builds it, signed with the key the home reply handed out or not.
    private String payload(String method, boolean signed) {
        try {
            Json json = new Json(activity);
            // The backend checks that hash equals the md5 hex of its key followed by data; an
            // unsigned payload uses "0", which can never equal a 32-character hex digest, so it is
            // always rejected.
            JSONObject object = new JSONObject().put("data", json.getDataString()).put("method_name", method)
                    .put("hash", signed ? json.getHash() : "0").put("cat_id", "37");
            return Json.toBase64(object.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void homeSetsVersionReviewAndTheAdIds() {
        // These values come from the properties of the backend's data folder: version 5 and review
        // 0.
        assertEquals(5, dataManager.getVersion());
        assertEquals(0, dataManager.getReview());
        // The pattern accepts either banner-1 or banner-2, so the test does not depend on which of
        // the two ids getBanner returns.
        assertTrue(dataManager.getBanner().matches("banner-[12]"));
        assertEquals("rewarded-1", dataManager.getFullScreenAd());
        // Where the reply has no rectangle ids, getRectangle gives an empty string rather than
        // null.
        assertEquals("", dataManager.getRectangle());
    }

    @Test
    public void getTVListReadsTheChannelsOfTheCategory() {
        assertTrue(call(l -> dataManager.getTVList(payload("get_channels", true), l)));
        assertEquals("201", dataManager.getChannelList().get(0).getId());
        // The stream URL ends at "auth=", with nothing after it; KeyedStreamTest covers the full
        // URL that is built from it.
        assertEquals("https://tv.example/live/201.m3u8?auth=", dataManager.getChannelList().get(0).getStreamList().get(0).getStreamUrl());
        // The same request with hash "0" is refused by the backend, so the listener receives
        // false.
        assertFalse(call(l -> dataManager.getTVList(payload("get_channels", false), l)));
    }

    @Test
    public void getTokenReadsTheTokenList() {
        assertTrue(call(l -> dataManager.getToken(payload("token_data", true), l)));
        assertEquals("7", dataManager.getTokenList().get(0).gettId());
        assertEquals("https://token.example/token.php", dataManager.getTokenList().get(0).getTokenLink());
        assertFalse(call(l -> dataManager.getToken(payload("token_data", false), l)));
        // A failed token request leaves the list empty instead of keeping the tokens of the
        // earlier successful call.
        assertTrue(dataManager.getTokenList().isEmpty());
    }

    @Test
    public void getUrlPostsThePayloadToTheTokenLink() {
        String link = "https://token.example/token.php";
        // token.php reads the payload from a multipart field named data and replies with the plain
        // stream key, which becomes getStreamUrl.
        assertTrue(call(l -> dataManager.getUrl(link, payload("token_data", true), l)));
        assertEquals(backend.settings.getProperty("stream_key"), dataManager.getStreamUrl());
        assertFalse(call(l -> dataManager.getUrl(link, payload("token_data", false), l)));
    }

    @Test
    public void getMediaTakesNameAndImageFromTheStation() {
        Stations station = new Stations("101", "Phnom Penh FM 103", "https://media.example/media.php?id=101", "", "", "img/101.png", "1", "0");
        assertTrue(call(l -> dataManager.getMedia(l, station)));
        // Index 1 is checked; its title comes from the media reply, while name and image are
        // copied from the station passed in.
        Stations media = dataManager.getMediaList().get(1);
        assertEquals("Evening music", media.getTitle());
        assertEquals("Phnom Penh FM 103", media.getName());
        assertEquals("img/101.png", media.getImage());
        // No media file exists for id 999, so the backend answers 404 and getMedia reports false.
        station.setUrl("https://media.example/media.php?id=999");
        assertFalse(call(l -> dataManager.getMedia(l, station)));
    }

    @Test
    public void getUrlResolvesTheStationsPlayableUrl() {
        Stations station = new Stations("101", "Phnom Penh FM 103", "https://resolver.example/url.php?id=101", "", "", "", "1", "0");
        // url.php answers only when the request header type is android, so a true result shows
        // DataManager sends that header.
        assertTrue(call(l -> dataManager.getUrl(l, station)));
        assertEquals("https://stream.example/radio/101-hq.mp3", dataManager.getUrl());
        // Id 999 has no entry in the url list, so the backend answers 404 and the call reports
        // false.
        station.setUrl("https://resolver.example/url.php?id=999");
        assertFalse(call(l -> dataManager.getUrl(l, station)));
    }
}
