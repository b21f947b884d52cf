/*
 * Finds each bracketed tag in the text, looks it up in FaceConversionUtil's emoji map to get a
 * drawable name, and covers the tag with an ImageSpan of that drawable, drawn 20 dp square and
 * bottom-aligned. Tags with no map entry, or whose name has no drawable in this package, stay as
 * plain text.
 */
package com.avoscloud.chat.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.app.base.facedemo.FaceConversionUtil;
import com.app.base.utils.DensityUtil;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emoji tags in a text ("[微笑]") as their pictures, from FaceConversionUtil's set.
 */
public class SmileUtils {

	/**
	 * A tag is an opening bracket, one or more characters that are not brackets, and a closing
	 * bracket, so in "[a[b]" only "[b]" matches.
	 */
	private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]+\\]");

	public static Spannable getSmiledText(Context context, CharSequence text) {
		// A null text becomes an empty spannable, so the loop finds nothing and an empty result
		// comes back.
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		Map<String, String> emojis = FaceConversionUtil.getInstace().getEmojiMap();
		int size = DensityUtil.dip2px(context, 20);
		Matcher matcher = TAG.matcher(spannable);
		while (matcher.find()) {
			String name = emojis.get(matcher.group());
			// getIdentifier returns 0 when no drawable has that name, so 0 stands for both no map
			// entry and no resource.
			int id = name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			if (id != 0) {
				Drawable drawable = context.getResources().getDrawable(id);
				drawable.setBounds(0, 0, size, size);
				spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
