/*
 * Mirrors the reply's nested shape: one current object whose four readings are String fields, so
 * callers parse them before doing arithmetic.
 */
package interfaces;

/**
 * Answer of WeatherApi.getWeather, e.g.
 * {"current": {"temp": 21.5, "wind_speed": 12, "humidity": 60, "pressure": 1013}}:
 * temperature in °C, wind speed in km/h, humidity in %, pressure in hPa. The values are kept as
 * the text the service sent.
 */
public class WeatherResponse {
    public Current current;

    public static class Current {
        public String temp;
        public String wind_speed;
        public String humidity;
        public String pressure;
    }
}
