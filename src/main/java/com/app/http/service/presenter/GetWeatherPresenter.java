/*
 * Fetches the weather for a latitude and longitude and passes a WeatherEntity to an IGetWeather
 * callback. doGet posts an authorized request, blocks on the future, and copies temperature, uv
 * and humidity out of the reply's data object.
 */
package com.app.http.service.presenter;

import android.content.Context;

import com.app.base.utils.ResourceUtils;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.WeatherEntity;
import com.veldarel.hjy.tt.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.HashMap;

import org.json.JSONObject;

/*主页 天气数据*/
public class GetWeatherPresenter {

    public static final int GET_WEATHER_OK = 18;
    public static final int GET_WEATHER_FAIL = 19;
    private IGetWeather iGetWeather;

    public GetWeatherPresenter(IGetWeather iGetWeather) {
        this.iGetWeather = iGetWeather;
    }
    public void  doGet(Context context,double lat,double lng)
    {
        String url = ResourceUtils.getResourceString(context,R.string.get_weather);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("action", "weather");
        // The two doubles are joined with a comma: lat 31.2 and lng 121.5 give "31.2,121.5".
        jsonBody.addProperty("location",lat+","+lng);
        Future<Response<String>> future = HttpBuilder.postBuilder(context, url,headerMap, jsonBody);
        try {
            String resultString=future.get().getResult();
            JSONObject jsonObject=new JSONObject(resultString);
            // A missing or non-object data gives null here, and the next line then throws, so the
            // callback is skipped.
            JSONObject data=jsonObject.optJSONObject("data");
            WeatherEntity model=new WeatherEntity();
            // optInt and optString fall back to 0 and an empty string when a field is absent.
            model.setTemperature(data.optInt("temperature"));
            model.setUv(data.optString("uv"));
            model.setHumidity(data.optInt("humidity"));
            iGetWeather.weatherCallBack(model);
        }catch (Exception e)
        {
            // On any failure the callback is not invoked, so the caller receives no signal at all.
            e.printStackTrace();
        }
    }

    public interface IGetWeather {
        void weatherCallBack(WeatherEntity model);
    }
}
