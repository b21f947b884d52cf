/*
 * Defines three fixed string keys for a comment model and its remote and local image lists.
 */
package com.veldarel.hjy.constant;

public class ApplicationMapKeyConstant {

	public static final String POST_COMMENT_MODEL = "ActivityDataEntity";
	
	public  static final String POST_COMMENT_IMG_URL="commentPicUrls";
	
	/**
	 * 活动评论评论的本地图片
	 */
	public static final String POST_COMMENT_IMG="commentPics";
	
	

}
