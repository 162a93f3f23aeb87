/*
 * Two separate answers share this class. A location-settings check ends in onComplete, which
 * either opens the camera screen or shows the system prompt to turn location on. A weather call
 * ends in onResponse, which moves itself to the main thread and drops any answer with a missing
 * field. It then writes temperature, wind, humidity and pressure into the views of the screen
 * picked by mode, each converted with the unit stored in PrefsHelper. The private helpers convert
 * from the raw Celsius, km/h and hPa text the service returns.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.MainActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.PermissionActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TemAdvanceActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TempClassicActivity;
import com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity.TemplateDesignActivity;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.prefs.PrefsHelper;
import interfaces.WeatherResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The weather answer for a screen, and the location-settings answer of the permission screen.
 * Weather modes: 0 / 1 the camera screen's advance / classic stamp (owner MainLocationHandler),
 * 2 TemAdvanceActivity, 3 TempClassicActivity, 4 TemplateDesignActivity. The values are shown in
 * the saved units, worded as the unit sheets word them. Settings (mode 0, owner
 * LocationPermissionClickListener): location on → camera screen; else the system prompt.
 */
public final class WeatherAndSettingsCallback implements Callback<WeatherResponse>, OnCompleteListener<LocationSettingsResponse> {

    /**
     * The owner; its type depends on which answer arrives and on mode, and a wrong type fails at
     * the cast.
     */
    public final Object b;
    public final int mode;

    public WeatherAndSettingsCallback(Object owner, int mode) {
        this.b = owner;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task<LocationSettingsResponse> task) {
        // Read whatever the mode, so a settings check must be given a
        // LocationPermissionClickListener owner.
        PermissionActivity activity = ((LocationPermissionClickListener) b).activity;
        if (task.isSuccessful()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            // The permission screen is closed so that Back from the camera screen does not return
            // to it.
            activity.finish();
        } else if (task.getException() instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) task.getException()).startResolutionForResult(activity, activity.locationSettingsRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(final Call<WeatherResponse> call, final Response<WeatherResponse> response) {
        // The views belong to the main thread; Retrofit answers on its own thread outside Android.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted Runnable calls this method again; on the main looper the check passes and
            // the answer is processed once.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onResponse(call, response);
                }
            });
            return;
        }
        WeatherResponse weather = response.body();
        // An error answer has no body: the rows keep what they show.
        if (weather == null || weather.current == null || weather.current.temp == null || weather.current.wind_speed == null
                || weather.current.humidity == null || weather.current.pressure == null) {
            return;
        }
        WeatherResponse.Current current = weather.current;
        // Humidity needs no unit choice, so one text serves every mode.
        String humidityText = current.humidity + "%";
        switch (mode) {
            case 0: {
                MainActivity activity = ((MainLocationHandler) b).activity;
                // Mode 0 reads the unit keys without a suffix and mode 1 the keys ending in 2, so
                // the two stamps keep separate units.
                activity.tempTextView.setText(temperatureText(current.temp, PrefsHelper.getString(activity, "weatherFormat", "C")));
                activity.windTextView.setText(windText(activity, current.wind_speed, "windFormat"));
                activity.humidityTextView.setText(humidityText);
                activity.pressureTextView.setText(pressureText(current.pressure, PrefsHelper.getString(activity, "pressureFormat", "hpa")));
                // Registered after the texts change, so LayoutHeightPreDrawListener sees the
                // layout with the new weather values before it is drawn.
                activity.contentLayout.getViewTreeObserver().addOnPreDrawListener(new LayoutHeightPreDrawListener(this, 0));
                break;
            }
            case 1: {
                MainActivity activity = ((MainLocationHandler) b).activity;
                activity.tempTextView2.setText(temperatureText(current.temp, PrefsHelper.getString(activity, "weatherFormat2", "C")));
                activity.windTextView2.setText(windText(activity, current.wind_speed, "windFormat2"));
                activity.humidityTextView2.setText(humidityText);
                activity.pressureTextView2.setText(pressureText(current.pressure, PrefsHelper.getString(activity, "pressureFormat2", "hpa")));
                activity.contentLayout2.getViewTreeObserver().addOnPreDrawListener(new LayoutHeightPreDrawListener(this, 1));
                break;
            }
            case 2: {
                TemAdvanceActivity activity = (TemAdvanceActivity) b;
                // The unit sheets work from these raw values (°C, km/h, %, hPa).
                activity.temperatureValueText = current.temp;
                activity.temperature = Double.parseDouble(current.temp);
                activity.windValueText = current.wind_speed;
                activity.windSpeed = Double.parseDouble(current.wind_speed);
                activity.humidityValueText = current.humidity;
                activity.humidity = Double.parseDouble(current.humidity);
                activity.pressureValueText = current.pressure;
                activity.pressure = Double.parseDouble(current.pressure);
                String temperature = temperatureText(current.temp, PrefsHelper.getString(activity, "weatherFormat", "C"));
                // Each value goes to both its stamp view and its heading view.
                activity.weatherText2.setText(temperature);
                activity.tempHeadText.setText(temperature);
                String wind = windText(activity, current.wind_speed, "windFormat");
                activity.windText2.setText(wind);
                activity.windHeadText.setText(wind);
                activity.humidityText.setText(humidityText);
                activity.humidityHeadText.setText(humidityText);
                String pressure = pressureText(current.pressure, PrefsHelper.getString(activity, "pressureFormat", "hpa"));
                activity.pressureText2.setText(pressure);
                activity.pressureHeadText.setText(pressure);
                activity.contentLayout.getViewTreeObserver().addOnPreDrawListener(new LayoutHeightPreDrawListener(this, 2));
                break;
            }
            case 3: {
                TempClassicActivity activity = (TempClassicActivity) b;
                // The unit sheets work from these raw values: pressure (hPa), temperature (°C), wind (km/h).
                activity.pressureValueText = current.pressure;
                activity.pressure = Double.parseDouble(current.pressure);
                activity.temperatureValueText = current.temp;
                activity.windValueText = current.wind_speed;
                activity.windSpeed = Double.parseDouble(current.wind_speed);
                String temperature = temperatureText(current.temp, PrefsHelper.getString(activity, "weatherFormat2", "C"));
                activity.weatherValue2.setText(temperature);
                activity.tempHead.setText(temperature);
                String wind = windText(activity, current.wind_speed, "windFormat2");
                activity.windValue2.setText(wind);
                activity.windHead.setText(wind);
                activity.humidityText.setText(humidityText);
                activity.humidityHead.setText(humidityText);
                String pressure = pressureText(current.pressure, PrefsHelper.getString(activity, "pressureFormat2", "hpa"));
                activity.pressureValue2.setText(pressure);
                activity.pressureHead.setText(pressure);
                activity.contentLayout.getViewTreeObserver().addOnPreDrawListener(new LayoutHeightPreDrawListener(this, 3));
                break;
            }
            default: {
                // The design screen shows both stamp variants at once, so each value is written
                // twice, once per unit key; no pre-draw listener is added here.
                TemplateDesignActivity activity = (TemplateDesignActivity) b;
                activity.tv_temp.setText(temperatureText(current.temp, PrefsHelper.getString(activity, "weatherFormat", "C")));
                activity.tv_temp2.setText(temperatureText(current.temp, PrefsHelper.getString(activity, "weatherFormat2", "C")));
                activity.tv_wind.setText(windText(activity, current.wind_speed, "windFormat"));
                activity.tv_wind2.setText(windText(activity, current.wind_speed, "windFormat2"));
                activity.tv_humidity.setText(humidityText);
                activity.tv_humidity2.setText(humidityText);
                activity.tv_pressure.setText(pressureText(current.pressure, PrefsHelper.getString(activity, "pressureFormat", "hpa")));
                activity.tv_pressure2.setText(pressureText(current.pressure, PrefsHelper.getString(activity, "pressureFormat2", "hpa")));
                break;
            }
        }
    }

    @Override
    public void onFailure(Call<WeatherResponse> call, Throwable t) {
        // No answer: the weather rows keep what they show.
        t.printStackTrace();
    }

    /** As the temperature sheet: "21.5° C" (the text as received) or "71° F". */
    private static String temperatureText(String celsius, String unit) {
        // Celsius returns the text exactly as received, with its own decimals; any unit other than
        // "C" is treated as Fahrenheit.
        if (unit.equals("C")) {
            return celsius + "° C";
        }
        // Example: "21.5" gives 21.5 × 9 / 5 + 32 = 70.7, which prints with no decimals as 71.
        double fahrenheit = Double.parseDouble(celsius) * 9 / 5 + 32;
        return String.format("%.0f", fahrenheit) + "° F";
    }

    /** As the wind sheet, in the unit saved under key. */
    private static String windText(Context context, String kmh, String key) {
        // An unset key falls back to km/h; the conversion itself is in
        // PrefsHelper.formatWindSpeed.
        return PrefsHelper.formatWindSpeed(PrefsHelper.getString(context, key, "km/h"), Double.parseDouble(kmh));
    }

    /** As the pressure sheet: "1013 hpa", "759 mmhg" or "29 inhg". */
    private static String pressureText(String hpa, String unit) {
        double pressure = Double.parseDouble(hpa);
        // Any unit other than "hpa" or "mmhg" is shown in inches of mercury.
        if (unit.equals("hpa")) {
            // The hPa text is truncated, not rounded: "1013.9" shows as 1013.
            return ((int) Float.parseFloat(hpa)) + " hpa";
        } else if (unit.equals("mmhg")) {
            // Example: 1013.25 hPa × 0.75006 = 759.998, which the int cast truncates to 759.
            return ((int) (pressure * 0.75006)) + " mmhg";
        }
        // Example: 1013.25 × 0.02953 = 29.92, truncated to 29, so inches lose all decimals.
        return ((int) (pressure * 0.02953)) + " inhg";
    }
}
