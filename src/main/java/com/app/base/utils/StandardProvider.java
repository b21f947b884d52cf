package com.app.base.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.app.http.service.presenter.GetWeatherPresenter;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.HandCommentEntity;
import com.veldarel.hjy.entitiy.HumidityEntity;
import com.veldarel.hjy.entitiy.IndustryStandardEntity;
import com.veldarel.hjy.entitiy.NewIndustryStandardEntity;
import com.veldarel.hjy.entitiy.SkinCommentEntity;
import com.veldarel.hjy.entitiy.SkinTypeEntity;
import com.veldarel.hjy.entitiy.TemperatureEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.entitiy.UvEntity;
import com.veldarel.hjy.entitiy.WeatherEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The standard values a skin reading is compared with, from the tables ReadLocalFile seeds, for the
 * user's age, skin type and weather; and the comment for a score. Made, it fetches the weather for
 * where the phone is and stores it for the next time.
 */
public class StandardProvider implements GetWeatherPresenter.IGetWeather {

	private final Context context;
	private final int age;
	private final String skin;
	private WeatherEntity weatherEntity;
	private Location location;

	public StandardProvider(Context context) {
		this.context = context;
		SessionBuilder session = SessionBuilder.getInstance(context);
		this.age = session.getUserAge();
		UserInfoEntity user = session.getSession();
		this.skin = user == null ? null : user.getSkin();
		// weatherCallBack keeps a single row.
		WeatherEntity stored = new Select().from(WeatherEntity.class).executeSingle();
		weatherEntity = stored == null ? new WeatherEntity() : stored;
		location = requestLocation();
		if (location != null) {
			HttpBuilder.executorService.execute(new Runnable() {
				@Override
				public void run() {
					new GetWeatherPresenter(StandardProvider.this).doGet(StandardProvider.this.context,
							location.getLatitude(), location.getLongitude());
				}
			});
		}
	}

	/**
	 * The phone's last known place from GPS or the network; null when there is none or no
	 * permission.
	 */
	public Location requestLocation() {
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (Exception e) {
			return null;
		}
	}

	public WeatherEntity getWeatherEntity() {
		return weatherEntity;
	}

	@Override
	public void weatherCallBack(WeatherEntity model) {
		model.setLat(location.getLatitude());
		model.setLng(location.getLongitude());
		new Delete().from(WeatherEntity.class).execute();
		model.save();
		weatherEntity = model;
	}

	/**
	 * [water, oil, score] for the user's age (the nearest age at or below it, else the lowest), each of water and oil times the factors of the
	 * weather and the skin type; score weighs them as FragmentTest does (water x 0.861 + oil x 0.75).
	 */
	public ArrayList<Double> getStandardValue() {
		double water = 0, oil = 0;
		IndustryStandardEntity standard = null, lowest = null;
		for (IndustryStandardEntity row : new Select().from(IndustryStandardEntity.class).<IndustryStandardEntity>execute()) {
			if (row.getAge() <= age && (standard == null || row.getAge() > standard.getAge())) {
				standard = row;
			}
			if (lowest == null || row.getAge() < lowest.getAge()) {
				lowest = row;
			}
		}
		if (standard == null) {
			standard = lowest;
		}
		if (standard != null) {
			double factor = getFactor();
			water = standard.getWater() * factor;
			oil = standard.getOil() * factor;
		}
		ArrayList<Double> values = new ArrayList<Double>();
		values.add(water);
		values.add(oil);
		values.add((double) (int) (water * 0.861 + oil * 0.75));
		return values;
	}

	/**
	 * The product of the temperature, humidity, UV and skin type factors that apply; 1 where none
	 * does.
	 */
	private double getFactor() {
		double factor = 1;
		int temperature = weatherEntity.getTemperature();
		for (TemperatureEntity row : new Select().from(TemperatureEntity.class).<TemperatureEntity>execute()) {
			if (temperature >= row.getMin() && temperature < row.getMax()) {
				factor *= row.getFactor();
			}
		}
		int humidity = weatherEntity.getHumidity();
		for (HumidityEntity row : new Select().from(HumidityEntity.class).<HumidityEntity>execute()) {
			if (humidity >= row.getMin() && humidity < row.getMax()) {
				factor *= row.getFactor();
			}
		}
		for (UvEntity row : new Select().from(UvEntity.class).<UvEntity>execute()) {
			if (row.getUv() != null && row.getUv().equals(weatherEntity.getUv())) {
				factor *= row.getFactor();
			}
		}
		for (SkinTypeEntity row : new Select().from(SkinTypeEntity.class).<SkinTypeEntity>execute()) {
			if (String.valueOf(row.getSkin_type()).equals(skin)) {
				factor *= row.getFactor();
			}
		}
		return factor;
	}

	/**
	 * [water, oil] standards of a part (1 U zone, 2 T zone, 3 eyes, 4 and 5 hand) for the user's
	 * age: the rows of the nearest age at or below it (else the lowest age), water the row with the
	 * lower id.
	 */
	public ArrayList<Double> getNewStandardValue(int part) {
		List<NewIndustryStandardEntity> rows = new Select().from(NewIndustryStandardEntity.class).execute();
		int bestAge = Integer.MIN_VALUE;
		int lowest = Integer.MAX_VALUE;
		for (NewIndustryStandardEntity row : rows) {
			lowest = Math.min(lowest, row.getAge());
			if (row.getAge() <= age) {
				bestAge = Math.max(bestAge, row.getAge());
			}
		}
		if (bestAge == Integer.MIN_VALUE) {
			bestAge = lowest;
		}
		List<NewIndustryStandardEntity> chosen = new ArrayList<NewIndustryStandardEntity>();
		for (NewIndustryStandardEntity row : rows) {
			if (row.getAge() == bestAge) {
				chosen.add(row);
			}
		}
		Collections.sort(chosen, new Comparator<NewIndustryStandardEntity>() {
			@Override
			public int compare(NewIndustryStandardEntity a, NewIndustryStandardEntity b) {
				return Integer.compare(a.getNew_industry_standard_id(), b.getNew_industry_standard_id());
			}
		});
		ArrayList<Double> values = new ArrayList<Double>();
		for (NewIndustryStandardEntity row : chosen) {
			values.add(part == 1 ? row.getU_zone() : part == 2 ? row.getT_zone() : part == 3 ? row.getEye_zone() : row.getHand_zone());
		}
		return values;
	}

	public String getSkinComment(int score) {
		for (SkinCommentEntity row : new Select().from(SkinCommentEntity.class).<SkinCommentEntity>execute()) {
			if (score >= row.getMin_score() && score <= row.getMax_score()) {
				return row.getComment();
			}
		}
		return "";
	}

	public String getHandComment(int score) {
		for (HandCommentEntity row : new Select().from(HandCommentEntity.class).<HandCommentEntity>execute()) {
			if (score >= row.getMin_score() && score <= row.getMax_score()) {
				return row.getComment();
			}
		}
		return "";
	}
}
