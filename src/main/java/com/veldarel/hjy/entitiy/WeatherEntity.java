/*
 * Stores one weather reading in the ActiveAndroid table weather_info: integer temperature and
 * humidity, the UV level as text, and the latitude and longitude it belongs to. The private fields
 * map to columns by annotation, so Model persists them while other code goes through the getters
 * and setters.
 */
package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "weather_info")
public class WeatherEntity extends Model {
    @Column(name = "temperature")
    private int temperature;
    @Column(name = "humidity")
    private int humidity;
    @Column(name = "uv")
    private String uv;
    @Column(name = "lat")
    private double lat;
    @Column(name = "lng")
    private double lng;

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
