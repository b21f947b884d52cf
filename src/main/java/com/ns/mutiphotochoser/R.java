package com.ns.mutiphotochoser;

public final class R {
	public static final class style {
		public static final int app_title_text_style_v2 = 2131362229;
		public static final int back_btn_with_white = 2131362230;
	};

	public static final class string {
		public static final int app_name = 2131230814;
		public static final int arrive_limit_camera = 2131230820;
		public static final int arrive_limit_count = 2131230821;
		public static final int has_chose = 2131231108;
		public static final int picture_unit = 2131231324;
		public static final int please_choose_pic = 2131231328;

	};

	public static final class layout {
		public static final int activity_pick_images = 2130903152;
		public static final int fragment_image_grid_layout = 2130903337;
		public static final int image_grid_item = 2130903383;

	};

	public static final class id {
		public static final int RelativeLayout1 = 2131690539;
		public static final int btn_ok = 2131690026;
		public static final int cancel_action = 2131690024;
		public static final int cb_select_tag = 2131690825;
		public static final int content = 2131689953;
		public static final int first_button = 2131689809;
		public static final int gridGallery = 2131690671;
		public static final int head_layout = 2131690021;
		public static final int head_title = 2131689856;
		public static final int imgQueue = 2131690823;
		public static final int llBottomContainer = 2131690023;
		public static final int ll_picture_count = 2131690025;
		public static final int photo_frame = 2131690822;
		public static final int take_picture = 2131690022;
		public static final int tv_preview_image = 2131690027;
		public static final int v_selected_frame = 2131690824;

	};

	public static final class drawable {
		public static final int back_white = 2130837639;
		public static final int button_selector = 2130837693;
		public static final int curor_blue = 2130838813;
		public static final int default_photo = 2130837795;
		public static final int drawable_done = 2130837823;
		public static final int effect_camera = 2130837836;
		public static final int empty_icon = 2130837973;
		public static final int image_check_off = 2130838084;
		public static final int image_check_on = 2130838085;
		public static final int image_chose_selector = 2130838086;
		public static final int image_done_active = 2130838087;
		public static final int image_done_normal = 2130838088;
		public static final int number_bg = 2130838282;
		public static final int tabbar_item_half_transparen = 2130838820;
		public static final int tabbar_item_normal_gray = 2130838821;
		public static final int tabbar_item_transparen = 2130838822;

	};

	public static final class color {
		public static final int font_blue_black = 2131558537;
		public static final int gray = 2131558545;
		public static final int image_selected_color = 2131558565;
		public static final int invitation_friends_color = 2131558566;
		public static final int red = 2131558623;
		public static final int transparent = 2131558703;
		public static final int white = 2131558730;

	};
};
