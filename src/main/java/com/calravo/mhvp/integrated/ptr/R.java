package com.calravo.mhvp.integrated.ptr;

public final class R {

    public static final class anim {
        public static final int slide_in_from_bottom = 2130968629;
        public static final int slide_in_from_top = 2130968630;
        public static final int slide_out_to_bottom = 2130968631;
        public static final int slide_out_to_top = 2130968632;
    }

    public static final class array {
        public static final int loading_progress_tips_array = 2131623946;
    }

    public static final class attr {
        public static final int pstsDividerColor = 2130772379;
        public static final int pstsDividerPadding = 2130772383;
        public static final int pstsDividerWidth = 2130772380;
        public static final int pstsIndicatorColor = 2130772373;
        public static final int pstsIndicatorHeight = 2130772381;
        public static final int pstsScrollOffset = 2130772385;
        public static final int pstsShouldExpand = 2130772387;
        public static final int pstsTabBackground = 2130772386;
        public static final int pstsTabDefaultBackground = 2130772378;
        public static final int pstsTabPaddingLeftRight = 2130772384;
        public static final int pstsTabSelectedBackground = 2130772375;
        public static final int pstsTabSelectedFirstBackground = 2130772376;
        public static final int pstsTabSelectedLastBackground = 2130772377;
        public static final int pstsTextAllCaps = 2130772388;
        public static final int pstsUnderlineColor = 2130772374;
        public static final int pstsUnderlineHeight = 2130772382;
        public static final int psts_is_normol = 2130772389;
        public static final int ptrAdapterViewBackground = 2130772413;
        public static final int ptrAnimationStyle = 2130772409;
        public static final int ptrDrawable = 2130772403;
        public static final int ptrDrawableBottom = 2130772415;
        public static final int ptrDrawableEnd = 2130772405;
        public static final int ptrDrawableStart = 2130772404;
        public static final int ptrDrawableTop = 2130772414;
        public static final int ptrHeaderBackground = 2130772397;
        public static final int ptrHeaderLayout = 2130772398;
        public static final int ptrHeaderSubTextColor = 2130772400;
        public static final int ptrHeaderTextAppearance = 2130772407;
        public static final int ptrHeaderTextColor = 2130772399;
        public static final int ptrListViewExtrasEnabled = 2130772411;
        public static final int ptrMode = 2130772401;
        public static final int ptrOverScroll = 2130772406;
        public static final int ptrRefreshableViewBackground = 2130772396;
        public static final int ptrRotateDrawableWhilePulling = 2130772412;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772410;
        public static final int ptrShowIndicator = 2130772402;
        public static final int ptrSubHeaderTextAppearance = 2130772408;
    }

    public static final class color {
        public static final int background_tab_pressed = 2131558422;
    }

    public static final class dimen {
        public static final int indicator_corner_radius = 2131296448;
        public static final int indicator_internal_padding = 2131296449;
        public static final int indicator_right_padding = 2131296450;
    }

    public static final class drawable {
        public static final int background_tab = 2130837640;
        public static final int default_bg = 2130837793;
        public static final int default_ptr_flip = 2130837797;
        public static final int default_ptr_rotate = 2130837798;
        public static final int indicator_bg_bottom = 2130838094;
        public static final int indicator_bg_top = 2130838095;
        public static final int semi_rectangle_txt_backgroud_viewpager_tab = 2130838409;
    }

    public static final class id {
        public static final int both = 2131689614;
        public static final int disabled = 2131689518;
        public static final int fl_inner = 2131690467;
        public static final int flip = 2131689585;
        public static final int gridview = 2131689487;
        public static final int id_for_auto_completion_content = 2131689489;
        public static final int id_for_auto_completion_footer = 2131689490;
        public static final int id_for_empty_content = 2131689491;
        public static final int manualOnly = 2131689615;
        public static final int mhvp = 2131689494;
        public static final int mhvp_header = 2131690897;
        public static final int mhvp_headerCustom = 2131690898;
        public static final int mhvp_pager = 2131690896;
        public static final int mhvp_rootView = 2131690895;
        public static final int pullDownFromTop = 2131689616;
        public static final int pullFromEnd = 2131689617;
        public static final int pullFromStart = 2131689618;
        public static final int pullUpFromBottom = 2131689619;
        public static final int pull_to_refresh_image = 2131690468;
        public static final int pull_to_refresh_progress = 2131690469;
        public static final int pull_to_refresh_sub_text = 2131690471;
        public static final int pull_to_refresh_text = 2131690470;
        public static final int rotate = 2131689620;
        public static final int scrollview = 2131689502;
        public static final int tabs = 2131689817;
        public static final int tabs_area = 2131690850;
        public static final int webview = 2131689516;
    }

    public static final class layout {
        public static final int default_pull_to_refresh_header_vertical = 2130903267;
        public static final int layout_tabs1 = 2130903401;
        public static final int mhvp_layout = 2130903426;
    }

    public static final class string {
        public static final int app_name = 2131230814;
        public static final int process_tip = 2131231371;
        public static final int pull_to_refresh_pull_down_label = 2131231390;
        public static final int pull_to_refresh_pull_up_label = 2131231392;
        public static final int pull_to_refresh_refreshing_label = 2131231393;
        public static final int pull_to_refresh_release_label = 2131231394;
    }

    public static final class styleable {
        public static final int[] PagerSlidingTabStrip;
        public static final int PagerSlidingTabStrip_pstsDividerColor = 6;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 10;
        public static final int PagerSlidingTabStrip_pstsDividerWidth = 7;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 8;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 12;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 14;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 13;
        public static final int PagerSlidingTabStrip_pstsTabDefaultBackground = 5;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 11;
        public static final int PagerSlidingTabStrip_pstsTabSelectedBackground = 2;
        public static final int PagerSlidingTabStrip_pstsTabSelectedFirstBackground = 3;
        public static final int PagerSlidingTabStrip_pstsTabSelectedLastBackground = 4;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 15;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 9;
        public static final int PagerSlidingTabStrip_psts_is_normol = 16;
        public static final int[] PullToRefresh;
        public static final int PullToRefresh_ptrAdapterViewBackground = 17;
        public static final int PullToRefresh_ptrAnimationStyle = 13;
        public static final int PullToRefresh_ptrDrawable = 7;
        public static final int PullToRefresh_ptrDrawableBottom = 19;
        public static final int PullToRefresh_ptrDrawableEnd = 9;
        public static final int PullToRefresh_ptrDrawableStart = 8;
        public static final int PullToRefresh_ptrDrawableTop = 18;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderLayout = 2;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 4;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 11;
        public static final int PullToRefresh_ptrHeaderTextColor = 3;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 15;
        public static final int PullToRefresh_ptrMode = 5;
        public static final int PullToRefresh_ptrOverScroll = 10;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 16;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 14;
        public static final int PullToRefresh_ptrShowIndicator = 6;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 12;

        static {
            int[] tabStripAttrs = new int[21];
            tabStripAttrs[0] = R.attr.pstsIndicatorColor;
            tabStripAttrs[1] = R.attr.pstsUnderlineColor;
            tabStripAttrs[2] = R.attr.pstsTabSelectedBackground;
            tabStripAttrs[3] = R.attr.pstsTabSelectedFirstBackground;
            tabStripAttrs[4] = R.attr.pstsTabSelectedLastBackground;
            tabStripAttrs[5] = R.attr.pstsTabDefaultBackground;
            tabStripAttrs[6] = R.attr.pstsDividerColor;
            tabStripAttrs[7] = R.attr.pstsDividerWidth;
            tabStripAttrs[8] = R.attr.pstsIndicatorHeight;
            tabStripAttrs[9] = R.attr.pstsUnderlineHeight;
            tabStripAttrs[10] = R.attr.pstsDividerPadding;
            tabStripAttrs[11] = R.attr.pstsTabPaddingLeftRight;
            tabStripAttrs[12] = R.attr.pstsScrollOffset;
            tabStripAttrs[13] = R.attr.pstsTabBackground;
            tabStripAttrs[14] = R.attr.pstsShouldExpand;
            tabStripAttrs[15] = R.attr.pstsTextAllCaps;
            tabStripAttrs[16] = R.attr.psts_is_normol;
            // attributes without a named constant in this module
            tabStripAttrs[17] = 2130772390;
            tabStripAttrs[18] = 2130772391;
            tabStripAttrs[19] = 2130772392;
            tabStripAttrs[20] = 2130772393;
            PagerSlidingTabStrip = tabStripAttrs;
            int[] pullToRefreshAttrs = new int[24];
            pullToRefreshAttrs[0] = R.attr.ptrRefreshableViewBackground;
            pullToRefreshAttrs[1] = R.attr.ptrHeaderBackground;
            pullToRefreshAttrs[2] = R.attr.ptrHeaderLayout;
            pullToRefreshAttrs[3] = R.attr.ptrHeaderTextColor;
            pullToRefreshAttrs[4] = R.attr.ptrHeaderSubTextColor;
            pullToRefreshAttrs[5] = R.attr.ptrMode;
            pullToRefreshAttrs[6] = R.attr.ptrShowIndicator;
            pullToRefreshAttrs[7] = R.attr.ptrDrawable;
            pullToRefreshAttrs[8] = R.attr.ptrDrawableStart;
            pullToRefreshAttrs[9] = R.attr.ptrDrawableEnd;
            pullToRefreshAttrs[10] = R.attr.ptrOverScroll;
            pullToRefreshAttrs[11] = R.attr.ptrHeaderTextAppearance;
            pullToRefreshAttrs[12] = R.attr.ptrSubHeaderTextAppearance;
            pullToRefreshAttrs[13] = R.attr.ptrAnimationStyle;
            pullToRefreshAttrs[14] = R.attr.ptrScrollingWhileRefreshingEnabled;
            pullToRefreshAttrs[15] = R.attr.ptrListViewExtrasEnabled;
            pullToRefreshAttrs[16] = R.attr.ptrRotateDrawableWhilePulling;
            pullToRefreshAttrs[17] = R.attr.ptrAdapterViewBackground;
            pullToRefreshAttrs[18] = R.attr.ptrDrawableTop;
            pullToRefreshAttrs[19] = R.attr.ptrDrawableBottom;
            // attributes without a named constant in this module
            pullToRefreshAttrs[20] = 2130772416;
            pullToRefreshAttrs[21] = 2130772417;
            pullToRefreshAttrs[22] = 2130772418;
            pullToRefreshAttrs[23] = 2130772419;
            PullToRefresh = pullToRefreshAttrs;
        }
    }
}
