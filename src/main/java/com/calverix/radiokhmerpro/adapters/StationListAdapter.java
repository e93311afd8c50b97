/*
 * Fills a RecyclerView with a mix of station rows and ad slots, choosing each row's kind from the
 * entry's isAd flag. Tapping a station either opens ChannelActivity directly or, when the station
 * carries a token link, first sends a token_data request through the DataManager singleton while
 * the fragment shows its loading indicator. It then opens TVPlayerActivity with a url that
 * buildUrl makes from the returned key. A longer chain runs getChannel, then getToken, then the
 * three-argument getUrl, and each step starts the next from inside its DataManager callback,
 * reading results that DataManager has stored. Every request body is the same JSON envelope from
 * Json, Base64-encoded.
 */
package com.calverix.radiokhmerpro.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.data.DataManager;
import com.calverix.radiokhmerpro.interfaces.OnResponseListener;
import com.calverix.radiokhmerpro.models.Channel;
import com.calverix.radiokhmerpro.models.Stations;
import com.calverix.radiokhmerpro.models.Stream;
import com.calverix.radiokhmerpro.models.Token;
import com.calverix.radiokhmerpro.models.Types;
import com.calverix.radiokhmerpro.ui.home.ChannelActivity;
import com.calverix.radiokhmerpro.ui.home.StationsFragment;
import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;
import com.calverix.radiokhmerpro.ui.viewholders.AdViewHolder;
import com.calverix.radiokhmerpro.ui.viewholders.StationViewHolder;
import com.calverix.radiokhmerpro.utils.Json;

import java.util.List;

import org.json.JSONObject;

public class StationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Types types;
    private List<Stations> stationsList;
    /**
     * Used to inflate rows, load images and ads, and start activities; the fragment is only used
     * to toggle its loading indicator around network requests.
     */
    private Activity mActivity;
    private StationsFragment stationsFragment;

    public StationListAdapter(Activity mActivity, StationsFragment stationsFragment, List<Stations> stationsList, Types types) {
        this.mActivity = mActivity;
        this.stationsFragment = stationsFragment;
        this.stationsList = stationsList;
        this.types = types;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 1 gets a station row; any other value, which getItemViewType gives as 0 for ad
        // entries, is inflated as an ad slot.
        if (viewType == 1) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_stations, parent, false);

            return new StationViewHolder(view);
        } else {    //AD
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_ad, parent, false);

            return new AdViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (stationsList.get(position).isAd()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            final AdViewHolder adHolder = (AdViewHolder) holder;

            AdView adView;

            // The entry's id is passed as the ad placement id, and isRec picks a 250-high
            // rectangle over a 50-high banner. A new AdView is created on every bind, so scrolling
            // an ad back into view loads a fresh ad.
            if (stationsList.get(position).isRec()) {
                adView = new AdView(mActivity, stationsList.get(position).getId(), AdSize.RECTANGLE_HEIGHT_250);
            } else {
                adView = new AdView(mActivity, stationsList.get(position).getId(), AdSize.BANNER_HEIGHT_50);
            }

            // A recycled holder still holds the ad view of its last bind: release that one first.
            if (adHolder.layout.getChildAt(0) instanceof AdView) ((AdView) adHolder.layout.getChildAt(0)).destroy();
            // Clearing the container keeps one ad per holder; without it a recycled holder would
            // stack ad views.
            adHolder.layout.removeAllViews();
            adHolder.layout.addView(adView);
            adView.loadAd();
        }

        // The holder class made in onCreateViewHolder decides which branch runs, so only one of
        // the two checks can match.
        if (holder instanceof StationViewHolder) {
            final StationViewHolder stationHolder = (StationViewHolder) holder;

            final Stations stations = stationsList.get(position);
            RequestOptions requestOptions = new RequestOptions();
            // The image url is trimmed so surrounding whitespace in the data does not break the
            // load; the empty RequestOptions leaves Glide's defaults in place.
            Glide.with(mActivity).setDefaultRequestOptions(requestOptions).load(stations.getImage().trim()).into(stationHolder.imgStation);
            stationHolder.txtStation.setText(stations.getName());

            // The listener is set again on each bind and captures this position's Stations, so a
            // recycled row opens the station it now shows.
            stationHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = stations.getUrl();

                    // A non-empty token link means a key must be fetched before playback;
                    // otherwise the Stations object goes unchanged to ChannelActivity as an intent
                    // extra.
                    if (!stations.getToken_link().equalsIgnoreCase("")) {
                        getUrl(stations);
                    } else {
                        Intent intent = new Intent(mActivity, ChannelActivity.class);
                        intent.putExtra("stations", stations);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.enter, R.anim.hold);
                    }
                }
            });
        }
    }

    /**
     * Requests a stream key for the station's token link and opens TVPlayerActivity when
     * DataManager answers. The loading indicator is shown first and hidden both in the callback
     * and in the catch, which covers failures while building the JSON or starting the request;
     * exceptions raised inside the callback happen later and are not caught here.
     */
    private void getUrl(final Stations station) {
        try {
            stationsFragment.showLoading(true);

            Json json = new Json(mActivity);
            Log.d("TAG", json.toString());

            JSONObject object = new JSONObject();
            // The body holds Json's data string and hash plus the method name; it is trimmed and
            // Base64-encoded before DataManager sends it with the token link.
            object.put("data", json.getDataString());
            object.put("hash", json.getHash());
            object.put("method_name", "token_data");

            String data = object.toString();

            DataManager.getInstance(mActivity).getUrl(station.getToken_link(), Json.toBase64(data.trim()), new OnResponseListener() {
                @Override
                public void onResponded(boolean ok) {
                    stationsFragment.showLoading(false);
                    // The key is read from what DataManager stored while handling the response,
                    // not from the callback's argument.
                    String streamKey = DataManager.getInstance(mActivity).getStreamUrl();
                    String streamUrl = buildUrl(station.getUrl(), streamKey);

                    // A new Stations is built instead of editing the tapped one, so the list entry
                    // keeps its base url while the player gets that base url with the processed
                    // key appended.
                    final Stations stations = new Stations(station.getId(), station.getName(), streamUrl, "", "", station.getImage(), station.getType(), station.getExternal());

                    Intent intent = new Intent(mActivity, TVPlayerActivity.class);
                    intent.putExtra("stations", stations);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.enter, R.anim.hold);
                }
            });
        } catch (Exception e) {
            stationsFragment.showLoading(false);
            Log.d("TAG", e.toString());
        }
    }

    /**
     * Same request as the one-argument overload, but the token link is passed in and the base url
     * comes from the stream; getToken calls it once for each matching token.
     */
    private void getUrl(String token_link, Stream stream, final Stations station) {
        try {
            stationsFragment.showLoading(true);

            Json json = new Json(mActivity);
            Log.d("TAG", json.toString());

            JSONObject object = new JSONObject();
            object.put("data", json.getDataString());
            object.put("hash", json.getHash());
            object.put("method_name", "token_data");

            String data = object.toString();

            DataManager.getInstance(mActivity).getUrl(token_link, Json.toBase64(data.trim()), new OnResponseListener() {
                @Override
                public void onResponded(boolean ok) {
                    stationsFragment.showLoading(false);
                    String streamKey = DataManager.getInstance(mActivity).getStreamUrl();
                    // setUrl changes the caller's station object itself.
                    station.setUrl(buildUrl(stream.getStreamUrl(), streamKey));
                    Intent intent = new Intent(mActivity, TVPlayerActivity.class);
                    intent.putExtra("stations", station);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.enter, R.anim.hold);
                }
            });
        } catch (Exception e) {
            stationsFragment.showLoading(false);
            Log.d("TAG", e.toString());
        }
    }

    /**
     * Loads the channel list with a get_channels request, then, for each channel whose id equals
     * the station's url field ignoring case, starts getToken with that channel's first stream.
     * Several matching ids start several token requests. The indicator shown here is hidden again
     * only in getUrl's callback or in a catch.
     */
    private void getChannel(final Stations stations) {
        try {
            final Json json = new Json(mActivity);
            Log.d("TAG", json.toString());

            JSONObject object = new JSONObject();
            object.put("data", json.getDataString());
            object.put("hash", json.getHash());
            object.put("method_name", "get_channels");
            object.put("cat_id", "37");

            String data = object.toString();

            stationsFragment.showLoading(true);

            DataManager.getInstance(mActivity).getTVList(Json.toBase64(data), new OnResponseListener() {
                @Override
                public void onResponded(boolean ok) {
                    List<Channel> dataList = DataManager.getInstance(mActivity).getChannelList();

                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getId().equalsIgnoreCase(stations.getUrl())) {
                            List<Stream> streamList = dataList.get(i).getStreamList();
                            // get(0) needs the matched channel to have at least one stream.
                            getToken(streamList.get(0), stations);
                        }
                    }
                }
            });
        } catch (Exception e) {
            stationsFragment.showLoading(false);
            Log.d("TAG", e.toString());
        }
    }

    /**
     * Sends a token_data request without a token link, then scans DataManager's stored token list
     * for entries whose tId matches the stream's token id ignoring case, and hands each match's
     * token link to the three-argument getUrl. It does not show the loading indicator itself;
     * getUrl does.
     */
    private void getToken(final Stream stream, final Stations stations) {
        try {
            final Json json = new Json(mActivity);
            Log.d("TAG", json.toString());

            JSONObject object = new JSONObject();
            object.put("data", json.getDataString());
            object.put("hash", json.getHash());
            object.put("method_name", "token_data");

            String data = object.toString();

            DataManager.getInstance(mActivity).getToken(Json.toBase64(data), new OnResponseListener() {
                @Override
                public void onResponded(boolean ok) {
                    String token_id = stream.getToken();

                    List<Token> tokenList = DataManager.getInstance(mActivity).getTokenList();
                    for (int i = 0; i < tokenList.size(); i++) {
                        if (token_id.equalsIgnoreCase(tokenList.get(i).gettId())) {
                            getUrl(tokenList.get(i).getTokenLink(), stream, stations);
                        }
                    }
                }
            });
        } catch (Exception e) {
            stationsFragment.showLoading(false);
            Log.d("TAG", e.toString());
        }
    }

    /**
     * Opens the store page of the video player package through the market scheme; when no app
     * handles that scheme, the ActivityNotFoundException is caught and the same page is opened as
     * a web url.
     */
    private void checkPlayer() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=video.player.videoplayer"));
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=video.player.videoplayer")));
        }
    }

    private void play(String url) {
        Bundle bundle = new Bundle();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.setPackage("video.player.videoplayer");
        intent.putExtras(bundle);

        mActivity.startActivity(intent);
    }

    /**
     * Install runs checkPlayer to reach the store page; Cancel has no listener and only dismisses
     * the dialog.
     */
    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Important");
        builder.setMessage("Video Player is not installed. Click the button below to download it or choose some other player");
        builder.setPositiveButton(
                "Install",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        checkPlayer();
                    }
                });
        builder.setNegativeButton(
                "Cancel",
                null);

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public int getItemCount() {
        return stationsList.size();
    }

    // Appends the key to the url, dropping the characters at fixed positions counted from its end
    public String buildUrl(String url, String key) {
        // A null key gives an empty string, not the bare url.
        if (key != null) {
            StringBuilder sb = new StringBuilder(key);
            int loops = 0;
            int len = key.length();
            // Walks the key from its last character back, counting steps in loops, and deletes the
            // character at the current index on steps 10, 22, 34, 46 and 58. Deleting from the end
            // first leaves the lower indexes still to be visited unshifted. For a 40-character
            // key, steps 10, 22 and 34 land on indexes 29, 17 and 5, leaving 37 characters; a key
            // of 10 characters or fewer is appended unchanged.
            while (--len >= 0) {
                if (loops == 10 || loops == 22 || loops == 34 || loops == 46 || loops == 58) {
                    sb.deleteCharAt(len);
                }

                loops++;
            }

            return url + sb;
        } else {
            return "";
        }
    }
}
