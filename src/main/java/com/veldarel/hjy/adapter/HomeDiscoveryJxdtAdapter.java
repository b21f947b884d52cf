/*
 * Binds discovery items into grid cells through BaseQuickAdapter, filling in the content, the
 * comment and like counts, and the like state. Each thumbnail is loaded by a Fresco controller
 * whose listener, once the final image arrives, computes height divided by width off the main
 * thread and applies it to the view as its aspect ratio. A tap on the cell root is forwarded to
 * the adapter's child-click listener.
 */
package com.veldarel.hjy.adapter;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldarel.hjy.entitiy.HomeDiscoveryJxdt;
import com.veldarel.hjy.tt.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeDiscoveryJxdtAdapter extends BaseQuickAdapter<HomeDiscoveryJxdt,BaseViewHolder> {

	public HomeDiscoveryJxdtAdapter(ArrayList<HomeDiscoveryJxdt> data) {
		// Every cell uses the same layout, and the list is handed to the base adapter, which owns
		// it from here on.
		super(R.layout.home_grid_image_item, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, HomeDiscoveryJxdt item) {
		final SimpleDraweeView iv_thumbnail = helper.getView(R.id.iv_thumbnail);
		TextView tv_content = helper.getView(R.id.tv_content);
		final TextView tv_praise_count = helper.getView(R.id.tv_praise);
		final TextView tv_comment_count = helper.getView(R.id.tv_comment_count);
		final ImageView iv_praise = helper.getView(R.id.iv_praise);
		tv_content.setText(item.getContent());
		tv_comment_count.setText(item.comment_count+"");
		tv_praise_count.setText(item.praise_count+"");
		// Any non-zero praise status marks both the icon and the count as selected, so the two
		// switch state together.
		iv_praise.setSelected(item.praise_status!=0);
		tv_praise_count.setSelected(item.praise_status!=0);
		ControllerListener controllerListener = new BaseControllerListener() {
			@Override
			public void onFinalImageSet(String id, final Object imageInfo,
										Animatable anim) {
				// Without image info no size is known, so the view keeps its current ratio.
				if (imageInfo != null) {

					// compute the height/width ratio off the main thread, then apply it to the view
					Observable.just(imageInfo).flatMap(new Func1<Object, Observable<Float>>() {
						@Override
						public Observable<Float> call(Object o) {
							ImageInfo imgInfo = (ImageInfo) imageInfo;
							int width = imgInfo.getWidth();
							int height = imgInfo.getHeight();
							// This is float division: a 400-wide, 600-high image gives 1.5; a
							// width of 0 yields Infinity, or NaN when the height is also 0.
							float ratio = (float) height / width;
							return Observable.just(ratio);
						}
					}).subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Action1<Float>() {
								@Override
								public void call(final Float ratio) {
									iv_thumbnail.setAspectRatio(ratio);
								}
							});


				}

			}
		};
		// A new controller per bind replaces whatever the recycled cell showed and carries this
		// cell's listener, so the ratio that is applied comes from this item's image.
		DraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener).setUri(Uri.parse(item.getThumb())).build();
		iv_thumbnail.setController(controller);

		// Registers root_view with the base adapter so its taps reach the adapter's child-click
		// listener.
		helper.addOnClickListener(R.id.root_view);
	}
}
