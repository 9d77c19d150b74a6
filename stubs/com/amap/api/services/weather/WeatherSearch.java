// Stand-in for the AMap search SDK's weather search (com.amap.api.services.weather, not served):
// asks the weather service's REST path (/v3/weather/weatherInfo) on a background thread, at the
// host the setting healthywater.server names (the loopback stand-in), else at the service's own
// host; delivers on the main thread with 1000 for success, 1804 when the service can't be reached
// and 1802 when it answers without a report.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class WeatherSearch {
    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public WeatherSearchQuery getQuery() {
        return query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Always asks for the live report and calls only onWeatherLiveSearched, whatever the query's
     * type. AMap answers a forecast query through onWeatherForecastSearched.
     */
    public void searchWeatherAsyn() {
        final WeatherSearchQuery asked = query;
        new Thread(() -> {
            LocalWeatherLive live = null;
            int code;
            try {
                String host = System.getProperty("healthywater.server", "https://restapi.amap.com");
                // The request carries no key parameter, while the AMap REST service expects one,
                // which AMap's SDK adds itself.
                URL url = new URL(host + "/v3/weather/weatherInfo?extensions=base&city="
                        + URLEncoder.encode(asked.getCity(), "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    JsonObject body = JsonParser.parseReader(reader).getAsJsonObject();
                    JsonArray lives = body.has("lives") ? body.getAsJsonArray("lives") : new JsonArray();
                    if (lives.size() > 0) {
                        JsonObject first = lives.get(0).getAsJsonObject();
                        live = new LocalWeatherLive(first.get("city").getAsString(),
                                first.get("weather").getAsString(), first.get("temperature").getAsString());
                    }
                }
                code = live == null ? 1802 : 1000;
            } catch (Exception e) {
                code = 1804;
            }
            final LocalWeatherLiveResult result = new LocalWeatherLiveResult(asked, live);
            final int rCode = code;
            handler.post(() -> {
                if (listener != null) listener.onWeatherLiveSearched(result, rCode);
            });
        }).start();
    }
}
