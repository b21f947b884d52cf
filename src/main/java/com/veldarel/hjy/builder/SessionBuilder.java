/*
 * Keeps the signed-in user's session, saved credentials and guide-page state as JSON strings in
 * one private preferences file. It also offers skin-type lookups, an expiring effect-test check
 * and the signing key used by HttpBuilder. getInstance must be called before anything else,
 * because it binds the static preferences that both the instance methods and the static getters
 * read; static getters that run earlier return their defaults. Each getter reparses the stored
 * JSON. The static userInfoEntity cache is set by getSession, cleared by every session write and
 * read only by getLoginType.
 */
package com.veldarel.hjy.builder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.app.base.utils.StringUtils;
import com.app.base.utils.TimeUtils;
import com.app.key.APPKey;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.entitiy.AppGuideEntity;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.entitiy.GuidePageEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.LoginActivity;
import com.veldarel.hjy.tt.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 
 *@ClassName: SessionBuilder 
 *@Description: 维护用户Session
 */
public class SessionBuilder {

	// 皮肤类型
	public final static String[] SKIN_ARRAY = {
			"干性肤质",
			"油性肤质",
			"中性肤质",
			"混合性肤质",
			"敏感性肤质"
	};
	static SessionBuilder sessionBuilder;
	private static SharedPreferences sp;
	/**
	 * Last session parsed by getSession; null tells getLoginType to read preferences instead.
	 */
	static UserInfoEntity userInfoEntity;
	public static String NAME_PRO = "username";
	public static String PWD_PRO = "pwd";
	public static String USER_BASE_INFO = "name_pwd";
	public static String USER_INFO_SESSION = "user_info";
	public static String APP_GUIDE = "app_guide";
	public static String LOGIN_TYPE = "login_type";
	public static String GUIDE_PAGE = "guide_page"; // 引导页
	/**
	 * Filled lazily by getSkinType with keys "0" to "5".
	 */
	public static HashMap<String, String> skinMap = new HashMap<String, String>(0);
    /**
     * Ids 1 to 5 carry the same names, in the same order, as SKIN_ARRAY and skinMap keys "1" to
     * "5"; only skinMap has key "0".
     */
    public static final String SKIN_TYPE = "[{\"id\":1,\"name\":\"干性肤质\"},{\"id\":2,\"name\":\"油性肤质\"},{\"id\":3,\"name\":\"中性肤质\"},{\"id\":4,\"name\":\"混合性肤质\"},{\"id\":5,\"name\":\"敏感性肤质\"}]";

	/**
	 * @Description:获取APPSession
	 */
	public static SessionBuilder getInstance(Context ctx) {
		// The singleton and the preferences are set separately, and the preferences come from the
		// first context passed; later contexts are ignored.
		if (sessionBuilder == null) {

			sessionBuilder = new SessionBuilder();

		}
		if (sp == null) {
			sp = ctx.getSharedPreferences(USER_INFO_SESSION,Context.MODE_PRIVATE);
		}
		return sessionBuilder;

	}
	/**
	 * 更新app_guide 状态
	 * @param entity
	 */
	public void updateAppGuide(AppGuideEntity entity) {
		Editor editor = sp.edit();
		// Saved through toString and read back by getAppGuide with Gson, so the pair round-trips
		// only if toString yields JSON; apply writes to disk asynchronously, though reads see the
		// value at once.
		editor.putString(APP_GUIDE, entity.toString());
		editor.apply();
	}

	/**
	 * 更新引导页数据
	 * @param entity
	 */
	public void updateGuidePage(GuidePageEntity entity) {
		Editor editor = sp.edit();
		// Same toString storage as updateAppGuide, but commit writes before returning.
		editor.putString(GUIDE_PAGE, entity.toString());
		editor.commit();
	}

	public AppGuideEntity getAppGuide() {
		AppGuideEntity appGuide;
		try {
			Gson gson = new Gson();
			// A missing key gives "", which Gson parses to null; that case and any parse error
			// both end in a new AppGuideEntity, so callers never get null.
			String model = sp.getString(APP_GUIDE, "");
			appGuide = gson.fromJson(model, AppGuideEntity.class);
		} catch (Exception e) {
			appGuide = new AppGuideEntity();
		}
		if (appGuide == null) {
			appGuide = new AppGuideEntity();
		}
		return appGuide;
	}

	public GuidePageEntity getGuidePageData() {
		GuidePageEntity guidePageEntity = null;
		try {
			Gson gson = new Gson();
			// Unlike getAppGuide, a missing or unparsable value returns null.
			String model = sp.getString(GUIDE_PAGE, "");
			guidePageEntity = gson.fromJson(model, GuidePageEntity.class);
		} catch (Exception e) {
		}

		return guidePageEntity;
	}

	public void saveSession(JsonObject object) {
		Editor editor = sp.edit();
		// Saved under USER_BASE_INFO, apart from the session; getNameAndPwd reads it back.
		editor.putString(USER_BASE_INFO, object.toString());
		editor.commit();
	}

	/**
	 * @Description:建立APPSession
	 */
	public void builderSession(String info) {
		Editor editor = sp.edit();
		editor.putString(USER_INFO_SESSION, info);
		editor.commit();
		// Clearing the cache makes getLoginType read the new session from preferences.
		userInfoEntity = null;
	}

	/**
	 * @Description:删除APPSession
	 */
	public boolean deleteSession() {
		Editor editor = sp.edit();
		editor.remove(USER_INFO_SESSION);
		editor.apply();
		userInfoEntity = null;
		// Always returns true; apply schedules the disk write, but later reads through these
		// preferences already see the removal.
		return true;
	}

	/**
	 * @Description:更新用户Session
	 */
	public void updateSession(String info) {
		// Blank input leaves both the stored session and the cache unchanged.
		if (!StringUtils.isBlank(info)) {
			Editor editor = sp.edit();
			editor.putString(USER_INFO_SESSION, info);
			editor.commit();
			userInfoEntity = null;
		}

	}

	/**
	 * @Description:更新用户Session
	 */
	public void updateSession(UserInfoEntity userInfoEntity) {
		// Null is ignored, and a failure while serializing is swallowed with nothing written.
		if (userInfoEntity != null) {
			try {
				Gson gson = new Gson();
				String model = gson.toJson(userInfoEntity);
				Editor editor = sp.edit();
				editor.putString(USER_INFO_SESSION, model);
				editor.commit();
				SessionBuilder.userInfoEntity = null;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * @return
	 * @Description:获取用户Session
	 */
	public UserInfoEntity getSession() {
		UserInfoEntity useSession;
		try {
			Gson gson = new Gson();
			String model = sp.getString(USER_INFO_SESSION, "");
			// With no stored session the string is "" and Gson gives null: null goes back to the
			// caller, but the cache becomes a new empty entity, which getLoginType then reads
			// instead of preferences. A parse error returns an empty entity and keeps any earlier
			// cache.
			useSession = gson.fromJson(model, UserInfoEntity.class);
			userInfoEntity = useSession;
		} catch (Exception e) {
			useSession = new UserInfoEntity();
		}
		if (userInfoEntity == null) {
			userInfoEntity = new UserInfoEntity();
		}
		return useSession;
	}

	/**
	 * @return
	 * @Description:获取用户token
	 */
	public static String getToken() {
		String token = "";
		try {
			Gson gson = new Gson();
			String model = sp.getString(USER_INFO_SESSION, "");
			UserInfoEntity useSession = gson.fromJson(model,
					UserInfoEntity.class);
			// With no session the parsed entity is null, the call throws, and the catch returns
			// ""; the static getters below follow the same pattern, with 0 for getUid.
			token = useSession.getToken();
		} catch (Exception e) {

		}
		return token;
	}

	/**
	 * @return
	 * @Description:获取用户Id
	 */
	public static int getUid() {
		int uid = 0;
		try {
			Gson gson = new Gson();
			String model = sp.getString(USER_INFO_SESSION, "");
			UserInfoEntity useSession = gson.fromJson(model,
					UserInfoEntity.class);
			uid = useSession.getId();
		} catch (Exception e) {

		}

		return uid;
	}

	/**
	 * @return
	 * @Description:获取用户头像
	 */
	public static String getUserImg() {
		StringBuffer headImg = new StringBuffer();
		try {
			Gson gson = new Gson();
			String model = sp.getString(USER_INFO_SESSION, "");
			UserInfoEntity useSession = gson.fromJson(model,
					UserInfoEntity.class);
			// A null head image is appended as the text "null".
			headImg.append(useSession.getHeadimg());
		} catch (Exception e) {

		}

		return headImg.toString();
	}

	/**
	 * @return
	 * @Description:获取用户Info
	 */
	public static UserInfoEntity getUserInfo() {
		UserInfoEntity userInfo = new UserInfoEntity();
		try {
			Gson gson = new Gson();
			String model = sp.getString(USER_INFO_SESSION, "");
			UserInfoEntity useSession = gson.fromJson(model,
					UserInfoEntity.class);
			// Never returns null: missing or bad data gives an empty entity.
			if (useSession != null) {
				userInfo = useSession;
			}
		} catch (Exception e) {

		}

		return userInfo;
	}

	/**
	 * @return
	 * @Description:获取用户邀请码
	 */
	public static String getInvitecode() {
		String invitecode = "";
		try {
			Gson gson = new Gson();
			String model = sp.getString(USER_INFO_SESSION, "");
			UserInfoEntity useSession = gson.fromJson(model,
					UserInfoEntity.class);
			invitecode = useSession.getInviteCode();
		} catch (Exception e) {

		}

		return invitecode;
	}

	/**
	 * @return
	 * @Description:获取 设置login_type
	 */
	public static String getLoginType() {
		String login_type = "";
		try {
			// The cached entity wins when present, even an empty one set by getSession; otherwise
			// preferences are parsed.
			if (userInfoEntity == null) {
				Gson gson = new Gson();
				String model = sp.getString(USER_INFO_SESSION, "");
				UserInfoEntity useSession = gson.fromJson(model,
						UserInfoEntity.class);
				login_type = useSession.getLogin_type();
			} else {
				login_type = userInfoEntity.getLogin_type();
			}

		} catch (Exception e) {
		}
		return login_type;
	}

	/**
	 * @return
	 * @Description:获取保存的用户名和密码
	 */
	public UserInfoEntity getNameAndPwd() {
		UserInfoEntity useSession;
		try {
			Gson gson = new Gson();
			String model = sp.getString(USER_BASE_INFO, "");
			// Missing data returns null, while a parse error returns an empty entity.
			useSession = gson.fromJson(model, UserInfoEntity.class);
		} catch (Exception e) {
			useSession = new UserInfoEntity();
		}

		return useSession;
	}

	/**
	 * @return
	 * @Description:验证Session是否打开
	 */
	public boolean isSessionOpen() {
		boolean isOpen = false;
		// getSession is parsed up to three times; a null session, an empty token or a null token
		// all count as not open.
		if (getSession() != null && !"".equals(getSession().getToken())
				&& getSession().getToken() != null) {
			isOpen = true;
		}
		return isOpen;
	}

	/**
	 * @Title: isGoLogin
	 * @Description: 判断用户的登陆状态，没登陆跳转登录页面。
	 * @return boolean flag
	 *         true 去登陆
	 *         false 已经登陆
     */
	public boolean isGoLogin(Activity ctx) {
		// When no session is open, this shows a toast, starts LoginActivity with a slide
		// transition and returns true; otherwise it returns false and does nothing else.
		boolean goLogin = false;

		// 判断登录状态
		if (!isSessionOpen()) {
			// 跳转登录页
			AppToast.toastMsgCenter(TrunkApplication.ctx, "请先登录!").show();
			Intent intent = new Intent(ctx, LoginActivity.class);
			ctx.startActivity(intent);
			ctx.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
			goLogin = true;
		}
		return goLogin;
	}

	/**
	 * @Title: getSkinType
	 * @Description: 获取皮肤类型列表
	 * @return HashMap<String,String>
	 */
	public static HashMap<String, String> getSkinType() {
		// Filled only on first use; the same map object is returned each time, so a caller's
		// changes affect every later lookup.
		if (skinMap.size() <= 0) {
			skinMap.put("0", "不限肤质");
			skinMap.put("1", "干性肤质");
			skinMap.put("2", "油性肤质");
			skinMap.put("3", "中性肤质");
			skinMap.put("4", "混合性肤质");
			skinMap.put("5", "敏感性肤质");
		}
		return skinMap;
	}

	/**
	 * @Title: isEffectTesting
	 * @Description: 判断用户是否已经在测试功效，是否过期（超过10小时即过期并清除记录）
	 * @return 正在进行的功效测试，没有或已过期时为null
	 */

	public EffectTestNewEntity isEffectTesting() {
		// Takes a single row whose use_status is 0.
		EffectTestNewEntity localEffectTestEntity = (new Select()).from(EffectTestNewEntity.class)
				.where("use_status = 0")
				.executeSingle();
		if (localEffectTestEntity == null) {
			return null;
		} else {
			boolean isInTime;
			// Ten hours is 36,000,000 ms, so a test whose begin_time lies 36,000,001 ms in the
			// past counts as expired; begin_time has to be epoch milliseconds for this comparison
			// to hold.
			if (System.currentTimeMillis() - localEffectTestEntity.getBegin_time() < 10 * 60 * 60 * 1000) {
				isInTime = true;
			} else {
				isInTime = false;
			}
			if (!isInTime) {
				// The delete runs on HttpBuilder's pool and removes every EffectTestNewEntity row,
				// not only the expired one; null is returned before it finishes.
				HttpBuilder.executorService.execute(new Runnable() {
					public void run() {
						(new Delete()).from(EffectTestNewEntity.class).execute();
						Thread.yield();
					}
				});

				return null;
			}
		}
		return localEffectTestEntity;
	}

	/**
	 * @Title: getSkinTypeByKey
	 * @Description: 根据index获取皮肤类型
	 * @return String
	 */
	public static String getSkinTypeByKey(String index) {
		String type = "";
		try {
			// Unknown or null keys give ""; for example, "2" returns the name stored under key
			// "2".
			if (getSkinType().get(index) == null) {
				type = "";
			} else {
				type = getSkinType().get(index);
			}
		} catch (Exception e) {
		}
		return type;
	}

	/**
	 * @Title: getIndexByName
	 * @Description: 根据皮肤类型获取index
	 * @return String
	 */
	public static String getIndexByName(String name) {
		String index = "";
		try {
			// Linear search over the six entries; the names are distinct, so the first match is
			// the only one, and no match gives "".
			for (String key : getSkinType().keySet()) {
				if (skinMap.get(key).equals(name)) {
					index = key;
					break;
				}
			}
		} catch (Exception e) {

		}
		return index;
	}

	/**
     * @Title: getUserAge
     * @Description: 根据生日获取用户年龄，未设置生日时返回18
     * @return int
     */
	public int getUserAge() {
		UserInfoEntity userInfoEntity = getSession();
		if (userInfoEntity == null) {
			return 18;
		}
		// A null session or an unset birthday, either the zero date or empty, gives the default
		// 18; otherwise TimeUtils computes the age from the birthday.
		if (userInfoEntity.getBirthday().equals("0000-00-00 00:00:00")
				|| userInfoEntity.getBirthday().equals("")) {
			return 18;
		} else {
			return TimeUtils.getAge(userInfoEntity.getBirthday());
		}
	}

    /**
     * @Title: getClientAge
     * @Description: 根据生日获取用户年龄，未设置生日时返回-1
     * @return int
     */
    public int getClientAge() {
        UserInfoEntity userInfoEntity = getSession();
        if (userInfoEntity == null) {
            return -1;
        }
        // Same checks as getUserAge, but -1 marks a missing birthday.
        if (userInfoEntity.getBirthday().equals("0000-00-00 00:00:00")
                || userInfoEntity.getBirthday().equals("")) {
            return -1;
        } else {
            return TimeUtils.getAge(userInfoEntity.getBirthday());
        }
    }

    public static String getAPPKey(String times , String sign){
        // Passes both arguments to APPKey; HttpBuilder.postBuilder supplies the millisecond time
        // and the app version name, then hashes the result into its sign header.
        return APPKey.getInstanceAppKey().unimplementedStringFromJNI(times, sign);
    }

}
