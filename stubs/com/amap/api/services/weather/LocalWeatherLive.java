// Stand-in for the AMap search SDK's live weather record (com.amap.api.services.weather, not served).
package com.amap.api.services.weather;

/**
 * Holds only city, weather and temperature; AMap's record also has wind, humidity and report time.
 */
public class LocalWeatherLive {
    private final String city;
    private final String weather;
    private final String temperature;

    public LocalWeatherLive(String city, String weather, String temperature) {
        this.city = city;
        this.weather = weather;
        this.temperature = temperature;
    }

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}
