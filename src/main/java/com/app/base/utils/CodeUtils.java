package com.app.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * The picture code on the register screen: a random code drawn with noise lines. The user types it
 * back and the screen compares it, ignoring case, with getCode().
 */
public class CodeUtils {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int WIDTH = 200, HEIGHT = 70, LENGTH = 4;

	private static CodeUtils instance;
	private final Random random = new Random();
	private String code = "";

	public static CodeUtils getInstance() {
		if (instance == null) {
			instance = new CodeUtils();
		}
		return instance;
	}

	/**
	 * Makes a new code and returns its picture.
	 */
	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 0.6f);
		paint.setFakeBoldText(true);
		for (int i = 0; i < LENGTH; i++) {
			paint.setColor(randomColor());
			canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * (WIDTH - 20) / LENGTH,
					HEIGHT * 0.65f + random.nextInt(HEIGHT / 5), paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < 4; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}

	private int randomColor() {
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
