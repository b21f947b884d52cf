/*
 * Collects the action names the app sends to its server, plus integer codes wrapped in enums.
 * Every action string is public static but not final, so any class can reassign it at runtime.
 * Several fields share one text, for example "getlist", "bindmobile", "upload", "index", "detail"
 * and "productDetail", so a value alone does not reveal which field produced it. Each enum member
 * stores a number given to its constructor and hands it back through getValue, and in several
 * enums that number differs from ordinal().
 */
package com.veldarel.hjy.constant;

public class HttpAction {

	/**
	 * A character limit, one of the few final fields here, so it cannot be reassigned.
	 */
	public static final int NICK_NAME_MAX_LENGTH = 7;

	/**
	 * Ids are longs and do not follow declaration order, e.g. MASK is 3 and WATER 12, so callers
	 * need getValue, not ordinal().
	 */
	public static enum EFFECT_TEST_CATID {
		MASK(3), WATER(12), JINGHUA(6), SHUANG(4), RU(7), LIPSTICK(9);

		/**
		 * Package-private and not final, as in every enum in this class, so code in this package
		 * could change a member's number after loading.
		 */
		long value;

		/**
		 * Enum constructors run once per member when the enum class loads, so each id is fixed
		 * then.
		 */
		private EFFECT_TEST_CATID(long value) {
			this.value = value;
		}

		/**
		 * Returns the stored id as a long, so comparing it with an int widens the int first.
		 */
		public long getValue() {
			return this.value;
		}
	}
	
	/**
	 * 送5金币
	 */
	public static final int GOLD_ADD_DAYLY_SIGN_IN= 5; 

	/**
	 * 注册
	 */
	public static String ACTION_REGISTER = "register";

	/**
	 * 注册绑定手机号码
	 */
	public static String ACTION_BIND_MOBILE = "bindmobile";
	/**
	 * 重置密码
	 */
	public static String ACTION_RESETPWD = "resetpwd";

	/**
	 * 绑定账号
	 */
	public static String ACTION_BINDMOBILE = "bindmobile";

	/**
	 * 获取短信验证码
	 */
	public static String ACTION_VALIDATECODE = "validatecode";

	/**
	 * 验证手机号是否存在
	 */
	public static String ACTION_MOBILE_EXISTS = "mobileexists";

	/**
	 * 注销
	 */
	public static String ACTION_LOGOUT = "logout";

	/**
	 * 登录
	 */
	public static String ACTION_LOGIN = "login";

	/**
	 * 个人资料
	 */
	public static String ACTION_INFO = "info";

	/**
	 * 用户统计
	 */
	public static String ACTION_COUNT = "getcount";

	/**
	 * 第三方登录
	 */
	public static String ACTION_OAUTH = "oauth";

	/**
	 * 第三方登录状态
	 */
	public static String ACTION_OAUTH_ = "accountstatus";

	/**
	 * 扫描登陆
	 */
	public static String ACTION_SCAN = "scan";

	/**
	 * 金币记录
	 */
	public static String ACTION_CREDIT_LOG = "creditlog";

	/**
	 * 地址
	 */
	public static String ADDRESS = "address";
	
	/**
	 * 获取地址
	 */
	public static String ADDRESS_GET = "getaddress";

	/**
	 * 修改密码
	 */
	public static String ACTION_UPDATE_PWD = "updatepassword";

	/**
	 * 获取关注列表
	 */
	public static String GET_ATTENTION_LIST = "getlist";
	/**
	 * 关注
	 */
	public static String FOLLOW = "follow";

	/**
	 * 取消关注
	 */
	public static String CANCEL_FOLLOW = "cancelfollow";

	/**
	 * 我的秀场
	 */
	public static String GET_MY_SHOW = "getmyshow";

	/**
	 * 首页推荐
	 */
	public static String HOME = "home";

	/**
	 * 登录绑定第三方账号
	 */
	public static String BIND_ACCOUNT = "bindaccount";

	/**
	 * 判断是否绑定手机号
	 */
	public static String IS_BIND = "isbind";

	/**
	 * 绑定手机号码
	 */
	public static String BIND_MOBILE = "bindmobile";

	/**
	 * 提交意见反馈
	 */
	public static String ADD_FEEDBACK = "addfeedback";

	/**
	 * 意见反馈列表
	 */
	public static String FEED_BACK_LIST = "getlist";

	/**
	 * 首页推荐
	 */
	public static String HOME_RECOMMEND = "getrecommenduser";

	/**
	 * 首页搜索
	 */
	public static String HOME_SEARCH = "gethomelist";

	/**
	 * 获取pm2.5列表
	 */
	public static String PM9_ACTION = "getlist";

	/**
	 * 存储pm2.5列表
	 */
	public static String SAVE_PM9_INFO = "addpm9msg";

	/**
	 * 历史记录
	 */
	public static String PM9_HISTORY = "history";

	/**
	 * 增加pm2.5金币
	 */
	public static String PM9_ADD_CREDIT = "addcredit";

	/**
	 * 福利标记
	 */
	public static String WELFARE_INDEX = "index";

	/**
	 * 福利获取活动信息
	 */
	public static String INDEX = "index";

	/**
	 * 抽奖
	 */
	public static String WELFARE_PRIZE = "prize";

	/**
	 * 获取福利码
	 */
	public static String WELFARE_CODE = "getwelfarecode";

	/**
	 * 抽奖历史纪录
	 */
	public static String WELFARE_HiSTORY = "gethistory";

	/**
	 * 分享
	 */
	public static String WELFARE_SHAE = "share";

	/**
	 * 领取
	 */
	public static String WELFARE_RECEIVE = "receive";

	/**
	 * 抽奖详情
	 */
	public static String WELFARE_DETAIL = "detail";

	/**
	 * 福利列表
	 */
	public static String WELFARE_LIST = "getlist";

	/**
	 * 获取秀场数据
	 */
	public static String SHOW_DATA = "getmyshow";

	/**
	 * 删除秀场
	 */
	public static String SHOW_DEL = "deleteshow";

	/**
	 * 我的秀场回复
	 */
	public static String REPLY = "reply";

	/**
	 * 点赞
	 */
	public static String PRAISE = "praise";

	/**
	 * 获取活动列表
	 */
	public static String ACTIVITY_LIST = "getcontent";

	/**
	 * 获取活动详情
	 */
	public static String ACTIVITY_DETAILS = "getonecontent";
	/**
	 * 评论列表
	 */
	public static String LIST = "getlist";
	/**
	 * 赞列表
	 */
	public static String GET_PRAISE_USER = "getpraiseuser";

	/**
	 * 删除
	 */
	public static String DELETE = "delete";

	/**
	 * 签到
	 */
	public static String SIGN_IN = "sign";

	/**
	 * 产品详情
	 */
	public static String PRODUCT_DETAIL = "productDetail";

	/**
	 * 品牌详情
	 */
	public static String BRAND_DETAIL = "brandDetail";

	/**
	 * 获得我的收藏
	 */
	public static String MY_COLLECT = "getmyfavorite";

	/**
	 * 获得产品数据
	 */
	public static String PRODUCT_DATA_LIST = "getProductlist";

	/**
	 * 添加收藏
	 */
	public static String MY_COLLECT_ADD = "addfavorite";
	/**
	 * 取消收藏
	 */
	public static String MY_COLLECT_DEL = "deletefavorite";

	/**
	 * 品牌下产品
	 */
	public static String BRAND_PRODUCTION = "brandProduct";

	/**
	 * Its text "again" appears in no other field, unlike the shared "getlist" and "index" values.
	 */
	public static String WELFARE_AGAIN = "again";

	/**
	 * 元气小幸福定时接口
	 * 
	 */
	public static String TIME_TASK = "timetask";

	/**
	 * 训练首页
	 * 
	 */
	public static String TRAIN = "base";

	/**
	 * 获取测试图片数据
	 * 
	 */
	public static String TRAIN_DATA = "getTest";

	/**
	 * 训练统计
	 * 
	 */
	public static String TRAIN_TOTAL_INFO = "total";

	/**
	 * 今日计划
	 * 
	 */
	public static String TRAIN_DAYS_PLAN = "days";

	/**
	 * 某天详情
	 * 
	 */
	public static String TRAIN_DAYS_DETAILS = "daysDetails";

	/**
	 * 参加计划列表
	 * 
	 */
	public static String TRAIN_JOIN_LIST = "joinList";

	/**
	 * 训练完成
	 * 
	 */
	public static String TRAIN_COMPLETE = "completeTrain";

	/**
	 * 放松视频详情
	 * 
	 */
	public static String TRAIN_VIDEO_DETAILS = "videoDetails";

	/**
	 * 训练分享
	 * 
	 */
	public static String TRAIN_SHOW = "showTrain";

	/**
	 * 设置成默认收货地址
	 * 
	 */
	public static String SET_DEFAULT_ADDRESS = "defaultaddress";

	/**
	 * 代言人详情
	 */
	public static String AGENT_DETAIL = "merchantDetail";

	/**
	 * 达人类别
	 */
	public static String EXPERT_TYPE = "professionaltype";
	/**
	 * 申请达人
	 */
	public static String APPLY_EXPERT = "professional";
	/**
	 * 商家产品详情
	 */
	public static String SELLER_PRO_DETAIL = "productDetail";
	/**
	 * 加入购物车
	 */
	public static String ADD_CARD = "addcart";

	/**
	 * Its text "myorder" differs from ORDER_LIST's "ordergoods", so the two fields send different
	 * actions.
	 */
	public static String MY_ORDER = "myorder";

	/**
	 * 收货地址列表
	 */
	public static String MY_SHIPPING_ADDRESS = "addresslist";

	/**
	 * 购物车列表
	 */
	public static String CART_LIST = "getcartlist";

	/**
	 * 首页发现
	 */
	public static String HOME_DISOVERY = "getdiscover";

	/**
	 * 首页推荐
	 */
	public static String GET_RECOMMAND = "getrecommend";

	/**
	 * Numbers repeat: PRODUCTION and TRAIN_SINGLE are both 1, BRAND and TRAIN_PLAN both 2. A
	 * lookup that scans values() for a number stops at the first match, so 2 would give BRAND,
	 * never TRAIN_PLAN.
	 */
	public static enum TYPE {
		/**
		 * The duplicate numbers compile because an enum member's identity is its name, not its
		 * stored value.
		 */
		PRODUCTION(1), BRAND(2), OTHER(0), TRAIN_SINGLE(1), TRAIN_PLAN(2);

		int value;

		private TYPE(int value) {
			this.value = value;
		}

		/**
		 * Returns the stored number, not the member's position; e.g. OTHER gives 0 while its
		 * ordinal() is 2.
		 */
		public int getValue() {
			return this.value;
		}
	}

	/**
	 * 获得已经购买
	 */
	public static String GET_PAYED = "getverifycart";

	/**
	 * 重新支付
	 */
	public static String GET_REPAY = "repay";

	/**
	 * Its text "merchantrss" does not echo the field name, so search by value when tracing a
	 * request back to this field.
	 */
	public static String GUIDE_PAGE = "merchantrss";

	/**
	 * VOTE_WELFARE reuses 1 with ARTICLE_ACTION and BUY_CARD is 0, so numbers neither follow
	 * declaration order nor map back to one member. ADD_BUY_CAR (10) and BUY_IMMEDIATELY (11)
	 * carry the same names and numbers as in OBJ_ACTION.
	 */
	public static enum OBJ_TYPE {
		ARTICLE_ACTION(1), SKIN_TEST(2), FUNCTION_TEST(3), USER_ACTION(4), WELFARE(5), PRODUCT(6), BRAND(7), COMMENT(8), VOTE_WELFARE(
				1), TRAIN(9), BUY_CARD(0), ADD_BUY_CAR(10), BUY_IMMEDIATELY(11), TIP_OFF(12);

		int value;

		private OBJ_TYPE(int value) {
			this.value = value;
		}

		/**
		 * Returns the assigned code, e.g. TIP_OFF gives 12 though it is the fourteenth member,
		 * with ordinal 13.
		 */
		public int getValue() {
			return this.value;
		}
	}

	/**
	 * 删除购物车
	 */
	public static String CART_DEL = "delcart";

	/**
	 * 删除喜欢
	 */
	public static String LIKE_DEL = "deletelike";

	/**
	 * A separate enum type, so its members cannot be passed where an OBJ_TYPE is expected even
	 * though the names and values match; compare through getValue.
	 */
	public static enum OBJ_ACTION {
		ADD_BUY_CAR(10), BUY_IMMEDIATELY(11);

		int value;

		private OBJ_ACTION(int value) {
			this.value = value;
		}

		/**
		 * Returns 10 or 11, the same codes OBJ_TYPE assigns to these names.
		 */
		public int getValue() {
			return this.value;
		}
	}

	/**
	 * 获得最新的一条
	 */
	public static String GET_MYMSG_NEW = "notreadmsg";
	/**
	 * 获得所有订单
	 */
	public static String ORDER_LIST = "ordergoods";
	/**
	 * 结果日历
	 */
	public static String CALENDAR_MARK = "result_calendar";
	/**
	 * 某天详情
	 */
	public static String CALENDAR_DAY_DETAIL = "day_details";
	/**
	 * 结果数据
	 */
	public static String RESULT_DATA = "result_data";
	/**
	 * 结果曲线
	 */
	public static String RESULT_CURVE = "result_curve";

	/**
	 * 我的化妆包
	 */
	public static String MY_TOILETRY = "gettoiletrybyuid";

	/**
	 * 皮肤检测
	 */
	public static String FACE_TYPE = "face";
	/**
	 * 皮肤检测
	 */
	public static String HAND_TYPE = "hand";

	/**
	 * 上传图片
	 */
	public static String UPLOAD = "upload";
	/**
	 * 红包
	 */
	public static String REDPACKETS = "redpackets";
	/**
	 * 零钱
	 */
	public static String CHANGE_MONEY = "smallmoney";
	/**
	 * 金币
	 */
	public static String COIN = "coin";

	/**
	 * 购物车列表
	 */
	public static String GET_CAR_LIST = "getcartlist";

	/**
	 * 上传效果检测Img
	 */
	public static String UPLOAD_EFFECTTEST_IMG = "upload";

	/**
	 * 检测详情
	 */
	public static String RESULT_SHOW = "test_details";
	/**
	 * 获取详情
	 */
	public static String GET_DETAIL = "getdetail";
	/**
	 * 获取列表
	 */
	public static String GET_LIST = "getlist";
	public static String GET_HREF_DATA = "grabinfo";
	/**
	 * 我要报料
	 */
	public static String ADD_TIPOFF = "addrevelation";
	/**
	 * 单条爆料详情
	 */
	public static String TIPOFF_DETAIL = "showrevelation";
	/**
	 * 我的众测
	 */
	public static String ACTION_MY_CROWD_TEST = "mycrowdtest";

	/**
	 * 爆料信息 申请状态详情
	 */
	public static String ACTION_DETAIL = "detail";

	/**
	 * 爆料列表
	 */
	public static String ACTION_GET_MY_TIPOFF = "getmyrevelation";

	/**
	 * 我的试用列表
	 */
	public static String ACTION_APPLYRECORD = "applyrecord";

	/**
	 * 用户申请达人接口
	 */
	public static String USETEST_ACTION = "usertest";

	/**
	 * 申请达人问题集接口
	 */
	public static String USETEST_GET_QUESTIONS = "getquestions";

	/**
	 * 申请达人
	 */
	public static String SAVE_APPLY = "saveapply";

	/**
	 * 获取等级
	 */
	public static String GET_LEVEL = "getlevel";
	/**
	 * 邀请
	 */
	public static String GET_INVITE = "getinvite";

	/**
	 * 分享回调
	 */
	public static String SHARE_BACK = "shareback";
	/**
	 * 报名
	 */
	public static String JOIN = "join";
	/**
	 * 求试用
	 */
	public static String WANTED = "wanted";
	/**
	 * 全部拿走求试用
	 */
	public static String ALL_TEST_ADD_BAG = "addtoiletryforcrowd";

	/**
	 * 删除爆料
	 */
	public static String DEL_TIPOFF = "delrevelation";

	/**
	 * 美在哪
	 */
	public static String CATEGORY = "category";

	/**
	 * 美在哪分类详情头
	 */
	public static String CATEGORY_DETAIL = "categorydetail";

	/**
	 * 美在哪专题
	 */
	public static String ARTICLE_SPECIAL = "articlesubject";

	/**
	 * 美在哪新版本投票及详情
	 */
	public static String MZZ_VOTES_DETAIL = "votesubject";
	/**
	 * 美在哪日记列表
	 */
	public static String MZZ_GET_COMMENT = "getdiarylist";

	/**
	 * 投票
	 */
	public static String VOTE = "vote";

	/**
	 * 美在哪分类数据
	 */
	public static String CATEGORY_DATA = "categorydata";
	/**
	 * 美在哪订阅
	 */
	public static String SUBSCRIBE = "subscribe";

	/**
	 * 文章详情
	 */
	public static String ARTICLE_DETAILS = "articledetail";

	/**
	 * 产品专题
	 */
	public static String PRODUCT_SUBJECT = "productsubject";

	/**
	 * 化妆包专题
	 */
	public static String BAG_SUBJECT = "bagsubject";

	/**
	 * 跳转商家
	 */
	public static String ACTION_GOMERCHANT = "gomerchant";

	/**
	 * 金额统计
	 */
	public static String ACTION_MONEY_COUNT = "getmoneycount";

	/**
	 * 经验
	 */
	public static String EXPERIENCE = "experience";

	/**
	 * 化妆包数据
	 */
	public static String GET_TOILETTRYBY_UID = "gettoiletrybyuid";
	/**
	 * These three texts use lowercase words joined by underscores, like the calendar and result
	 * actions above, while most other texts run words together.
	 */
	public static String GET_TEST_LIST = "get_test_list";
	public static String GET_LAST_TEST = "get_last_test";
	public static String GET_TEST_TYPE = "get_test_type";

	/**
	 * 我的爆料审核状态
	 */
	public static enum MY_TIPOFF_SHENHE_STATU {
		/**
		 * Numbered 0 to 5 in declaration order, so here getValue equals ordinal(); inserting a
		 * member in the middle would break that match.
		 */
		SHENHE_WEI(0), SHENHE_OK(1), SHENHE_FAILED(2), SHENHE_WAIT_ALLTEST(3), SHENHE_ALLTESTING(4), SHENHE_FINISH(5);

		int value;

		private MY_TIPOFF_SHENHE_STATU(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}

	/**
	 * 我的爆料列表类型
	 */
	public static enum MY_TIPOFF_LIST_STATUS {
		/**
		 * Starts at 1, so getValue is ordinal() plus 1; ALLTEST_TIPOFF gives 2.
		 */
		ALL_TIPOFF(1), ALLTEST_TIPOFF(2);

		int value;

		private MY_TIPOFF_LIST_STATUS(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}

	/**
	 * 爆料列表类型
	 */
	public static enum TIPOFF_LIST_STATUS {
		/**
		 * Codes 1 to 3 in declaration order, e.g. ZHHF returns 3.
		 */
		JPTJ(1), ZXFB(2), ZHHF(3);

		int value;

		private TIPOFF_LIST_STATUS(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}

	/**
	 * LOG_OUT is 1 and RE_CHECK 2; ACTION_SIGN reuses both numbers, so a bare int does not show
	 * which enum it came from.
	 */
	public static enum ACTION_RE_SIGN {
		LOG_OUT(1), RE_CHECK(2);

		int value;

		/**
		 * Enum constructors cannot be called from outside, so only the two declared members ever
		 * exist.
		 */
		private ACTION_RE_SIGN(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}

	/**
	 * 签到操作
	 */
	public static enum ACTION_SIGN {
		/**
		 * CHECK_SIGN returns 1 and GO_SIGN 2, the same numbers as ACTION_RE_SIGN.
		 */
		CHECK_SIGN(1), GO_SIGN(2);

		int value;

		private ACTION_SIGN(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}

	/**
	 * 福利类型
	 */
	public static enum ACTIONI_TYPE {
		/**
		 * Codes 1 to 3 in declaration order; e.g. HISTORY_WELFARE.getValue() returns 3.
		 */
		TODAY_WELFARE(1), NEXT_WELFARE(2), HISTORY_WELFARE(3);

		int value;

		private ACTIONI_TYPE(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}
}
