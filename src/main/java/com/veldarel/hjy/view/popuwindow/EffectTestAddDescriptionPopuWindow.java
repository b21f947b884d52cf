/*
 * Full-screen popup for writing a description or comment, optionally with up to three attached
 * pictures kept in TrunkApplication.maps under "commentPics". show builds the PopupWindow once and
 * reuses it. initView fills the text, hint and title by host activity type, draws the picture
 * thumbnails and opens the keyboard after 500 ms. On confirm, the text goes either to
 * GetCommentCallBack or to the host activity, which pulls it through editDescription and
 * postComment. The picture button saves the draft into the shared map and opens a photo picker for
 * the remaining slots. Keyboard events show or hide the input bar in picture mode.
 */
package com.veldarel.hjy.view.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.BaseActivity;
import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.SoftKeyBoardListener;
import com.app.base.utils.StringUtils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.entitiy.ActivityDataEntity;
import com.veldarel.hjy.tt.EffectTestResultActivity;
import com.veldarel.hjy.tt.IWantTipOffActivity2;
import com.veldarel.hjy.tt.R;
import com.daasuu.bl.BubbleLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.imagechooser.listener.OnEditDescriptionListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EffectTestAddDescriptionPopuWindow implements OnClickListener, OnEditDescriptionListener,
		OnLayoutChangeListener, SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
	private PopupWindow popupWindow;
	public static final int REQUEST_PICK_PHOTO = 0x119;
	private boolean isChoosePic;
	String tag = "EffectTestAddDescriptionPopuWindow";
	private static final int TOTAL_SUM_IMG = 3;// 评论图片最大量

	/**
	 * Passed back unchanged to GetCommentCallBack; -1 means the caller supplied none.
	 */
	int position = -1, position_ = -1;
	ActivityDataEntity model = null;
	GetCommentCallBack commentCallBack;

	public interface GetCommentCallBack {
		public void commentOrReplyCallBack(int position, int position_, String content);
	}

	public EffectTestAddDescriptionPopuWindow() {

	}

	public EffectTestAddDescriptionPopuWindow(int position) {
		this.position = position;
		position_ = -1;
	}

	public EffectTestAddDescriptionPopuWindow(int position, int position_) {
		this.position = position;
		this.position_ = position_;
	}

	public EffectTestAddDescriptionPopuWindow(int position, int position_, ActivityDataEntity model) {
		this.position = position;
		this.position_ = position_;
		this.model = model;
	}

	public EffectTestAddDescriptionPopuWindow(ActivityDataEntity model) {
		this.model = model;
	}

	String content;
	InputMethodManager inputMethodManager;

	/**
	 * content is stored before the popup is built because initView reads it; it only fills the
	 * text when the popup is first created, since initView runs only while popupWindow is null.
	 */
	public void show(Activity context, String content) {
		this.content = content;
		this.context = context;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		View decorView = context.getWindow().getDecorView();
		int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		decorView.setSystemUiVisibility(uiOptions);
		if (popupWindow == null) {
			View view = LayoutInflater.from(this.context).inflate(R.layout.add_description_layout, null);
			DisplayMetrics out = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(out);
			initView(view);
			// Sized to the full display so the layout covers the whole screen.
			popupWindow = new PopupWindow(view, out.widthPixels, out.heightPixels);
			popupWindow.setFocusable(true);
			// Resize mode makes the popup shrink above the soft keyboard instead of being hidden
			// by it.
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.setAnimationStyle(R.style.AnimBottom);
		}
		View rootview = context.getWindow().getDecorView().findViewById(android.R.id.content);

		popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
	}

	public void setCommentCallBack(GetCommentCallBack commentCallBack) {
		this.commentCallBack = commentCallBack;
	}

	/**
	 * Picture-mode entry point; isChoosePic must be set before the popup is built, because
	 * initView uses it to decide whether to draw thumbnails and the input bar. Unlike the other
	 * show, it leaves the navigation bar as it is.
	 */
	public void show(Activity context, boolean isChoosePic) {
		this.isChoosePic = isChoosePic;
		this.context = context;

		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (popupWindow == null) {
			View view = LayoutInflater.from(this.context).inflate(R.layout.add_description_layout, null);
			DisplayMetrics out = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(out);
			initView(view);
			popupWindow = new PopupWindow(view, out.widthPixels, out.heightPixels);
			popupWindow.setFocusable(true);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.setAnimationStyle(R.style.AnimBottom);
		}
		View rootview = context.getWindow().getDecorView().findViewById(android.R.id.content);

		popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
	}

	private Activity context;
	View root_view;
	EditText et_description;
	TextView cancel;
	TextView sure;
	TextView head_title;
	LinearLayout layout;
	BubbleLayout bubbleLayout;
	View keyboard_pic;
	LinearLayout picture_layout;
	LinearLayout ll_input;

	private String description;

	private void initView(View view) {
		// Relies on show having set context first.
		SoftKeyBoardListener.setListener(context, this);
		root_view = ButterKnife.findById(view, R.id.root_view);
		et_description = (EditText) ButterKnife.findById(view, R.id.et_description);
		cancel = (TextView) ButterKnife.findById(view, R.id.first_button);
		sure = (TextView) ButterKnife.findById(view, R.id.second_button);
		head_title = (TextView) ButterKnife.findById(view, R.id.head_title);
		ll_input = (LinearLayout) ButterKnife.findById(view, R.id.ll_input);
		keyboard_pic = ButterKnife.findById(view, R.id.keyboard_pic);
		bubbleLayout = (BubbleLayout) ButterKnife.findById(view, R.id.bubbleLayout);
		picture_layout = (LinearLayout) ButterKnife.findById(view, R.id.picture_layout);
		// Both start hidden; the input bar is revealed later through the handler, and the bubble
		// only when pictures exist.
		ll_input.setVisibility(View.GONE);
		bubbleLayout.setVisibility(View.GONE);
		if (!StringUtils.isBlank(content)) {
			et_description.setText(content);
		}
		// A model with text overrides any content given to show.
		if (model != null && !StringUtils.isBlank(model.getContent())) {
			et_description.setText(model.getContent());
		}
		// EffectTestResultActivity keeps the layout's own hint, title and button text.
		if (context instanceof IWantTipOffActivity2) {
			if (StringUtils.isBlank(content)) {
				et_description.setHint(context.getResources().getString(R.string.tipoff_reason));
			}
			head_title.setText("爆料原因");
		} else if (context instanceof EffectTestResultActivity) {

		} else {
			if (StringUtils.isBlank(content)) {
				et_description.setHint(context.getResources().getString(R.string.coment_input));
			}
			head_title.setText("评论内容");
			sure.setText("发表");
		}
		if (isChoosePic) {
			// The list object stays shared with the map, so a deletion below also changes what
			// other readers of "commentPics" see.
			final List<String> pics = (List<String>) TrunkApplication.maps.get("commentPics");
			if (pics != null && pics.size() != 0) {
				bubbleLayout.setVisibility(View.VISIBLE);
				picture_layout.removeAllViews();
				for (final String pic : pics) {
					EasyLog.e("pic------------->" + pic);
					View inflate = LayoutInflater.from(context).inflate(R.layout.comment_pic_item, null);
					SimpleDraweeView picView = (SimpleDraweeView) ButterKnife.findById(inflate, R.id.pic);
					ImageUtils.frescoImageDisplay(picView, new StringBuffer("file://").append(pic).toString(), 480,
							800);
					picture_layout.addView(inflate);
					final View finalInflate = inflate;
					ButterKnife.findById(inflate, R.id.delete_img_view).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							pics.remove(pic);
							// Writes the same list back after removal; once the last thumbnail
							// goes, the bubble is hidden.
							TrunkApplication.maps.put("commentPics", pics);
							picture_layout.removeView(finalInflate);
							if (picture_layout.getChildCount() == 0) {
								bubbleLayout.setVisibility(View.GONE);
							}
						}
					});
				}
			}
		}
		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);
		keyboard_pic.setOnClickListener(this);
		// 延时弹出软键盘
		final Timer timer = new Timer();
		// The timer runs on a background thread, so the input bar is made visible by posting
		// message -2 to the handler, which runs on the thread that created this object.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager) et_description.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_description, 0);
				if (isChoosePic) {
					Message message = handler.obtainMessage();
					message.what = -2;
					handler.sendMessage(message);
				}
			}
		}, 500);
	}

	/**
	 * Overriding dispatchMessage means only what == -2 has an effect; any other message is
	 * ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == -2) {
				ll_input.setVisibility(View.VISIBLE);
				EasyLog.e("===============>View.FOCUS_DOWN");
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.first_button:
				destory();
				// Clearing the shared draft makes the next popup start without pictures or saved
				// text.
				TrunkApplication.maps.put("commentPics", null);
				TrunkApplication.maps.put("ActivityDataEntity", null);
				break;
			case R.id.second_button: {
				description = et_description.getText().toString();
				// Blank text only shows a toast and leaves the popup open.
				if (StringUtils.isBlank(description)) {
					AppToast.toastMsgCenter(TrunkApplication.ctx,
							context.getResources().getString(R.string.et_no_description)).show();
				} else {
					// In picture mode, or with no commentCallBack, the host activity reads the text
					// through editDescription and postComment.
					if (isChoosePic || commentCallBack == null) {
						if (context instanceof BaseActivity) {
							BaseActivity activity = (BaseActivity) context;
							activity.setOnEditComentListener(this);
						} else if (context instanceof BaseFragmentActivity) {
							BaseFragmentActivity activity = (BaseFragmentActivity) context;
							activity.setOnEditComentListener(this);
						}
					} else {
						if (commentCallBack != null)
							commentCallBack.commentOrReplyCallBack(position, position_, description);
					}
					destory();
				}
				break;
			}
			case R.id.keyboard_pic: {
				if (isChoosePic) {
					List<String> list = (List<String>) TrunkApplication.maps.get("commentPics");
					int count = 0;
					if (list != null) {
						count = list.size();
					}
					// With 2 stored pictures the picker may return 1 more; with 3 a toast is shown
					// instead.
					if (count >= TOTAL_SUM_IMG) {
						AppToast.toastMsgCenter(TrunkApplication.ctx, "不能超过" + TOTAL_SUM_IMG + "张图片").show();
					} else {
						inputMethodManager.hideSoftInputFromWindow(et_description.getWindowToken(), 0);
						// Saving the draft in the model and the map lets the text survive while
						// the picker activity is in front.
						model.setContent(et_description.getText().toString());
						TrunkApplication.maps.put("ActivityDataEntity", model);
						Intent intent = new Intent("com.ns.mutiphotochoser.action.CHOSE_PHOTOS");
						intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", 3 - count);
						context.startActivityForResult(intent, REQUEST_PICK_PHOTO);
						// Dismissing clears popupWindow, so the next show rebuilds the view and
						// rereads the pictures.
						dismiss();
					}
				}
				break;
			}
		}
	}

	/**
	 * Nulling popupWindow forces the next show to inflate a new view and run initView again.
	 */
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			layout = null;
			popupWindow = null;
		}
	}

	public void destory() {
		dismiss();
	}

	@Override
	public String editDescription() {
		// Holds the text captured on confirm; it is null until then.
		return description;
	}

	@Override
	public ActivityDataEntity postComment() {
		return model;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
							   int oldBottom) {
	}

	private int llHeight;

	int keyHeight = 0;

	@Override
	public void keyBoardShow(int height) {
		keyHeight = height;
		if (isChoosePic) {
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					timer.cancel();
					Message message = handler.obtainMessage();
					message.what = -2;
					handler.sendMessage(message);
				}
			}, 200);
		}
	}

	@Override
	public void keyBoardHide(int height) {
		keyHeight = height;
		if (isChoosePic) {
			ll_input.setVisibility(View.GONE);
		}
	}

	/**
	 * Keyboard height is the root view height minus the bottom of the visible frame, less the
	 * navigation bar on API 18 and up. For example, a root of 1920 with a visible bottom of 1100
	 * gives 820, minus a 126 bar gives 694.
	 */
	private int getSupportSoftInputHeight() {
		Rect r = new Rect();
		/**
		 * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。 通过decorView获取到程序显示的区域。
		 */
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		// 获取屏幕的高度
		int screenHeight = context.getWindow().getDecorView().getRootView().getHeight();
		// 屏幕高度减去可见区域底部
		int softInputHeight = screenHeight - r.bottom;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// 减去底部虚拟按键栏的高度
			softInputHeight = softInputHeight - getSoftButtonsBarHeight();
		}
		return softInputHeight;
	}

	/**
	 * Real display height minus usable height; a real height of 1920 and a usable height of 1794
	 * give 126, and a non-positive difference gives 0.
	 */
	private int getSoftButtonsBarHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		//这个方法获取可能不是真实屏幕的高度
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int usableHeight = metrics.heightPixels;
		//获取当前屏幕的真实高度
		context.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		int realHeight = metrics.heightPixels;
		if (realHeight > usableHeight) {
			return realHeight - usableHeight;
		} else {
			return 0;
		}
	}
}
