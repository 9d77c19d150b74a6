// Stand-in for the AMap search SDK's forecast result (com.amap.api.services.weather, not served);
// the app asks only for live weather, so no forecast is ever delivered.
package com.amap.api.services.weather;

/**
 * Has no members, unlike AMap's result, which carries the forecast.
 */
public class LocalWeatherForecastResult {
}
