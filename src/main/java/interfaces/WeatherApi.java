/*
 * Retrofit interface: getWeather issues GET weather with the five values as query parameters and
 * returns a Call that the caller runs.
 */
package interfaces;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The weather service (base URL from the app config): current weather at a point, in metric units.
 */
public interface WeatherApi {

    @GET("weather")
    Call<WeatherResponse> getWeather(@Query("lat") double lat, @Query("lon") double lon, @Query("appid") String apiKey,
                                     @Query("type") String type, @Query("units") String units);
}
