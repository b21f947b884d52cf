/*
 * Collects one effect test result for upload. It holds record and bag ids, the test's position in
 * a series, a category id, the peak water value, start and end times, the record text, a post note
 * and image, and the face mode. Fields are public, so the accessors are optional. crowd_id,
 * end_time, post_content, post_img and test_type have no accessors and are set directly.
 */
package com.veldarel.hjy.entitiy;

import java.io.Serializable;

public class UploadEffectTestDataEntity extends BaseEntity implements
		Serializable {

	public long record_id;// 测试记录 ID
	public long bag_id;// 套餐 ID
	public int test_count;// 第 N 次测试
	public long crowd_id;// 分类 ID
	public float max_water;// 最高值
	public long begin_time;// 开始测试时间
								// 用于计算时间（正计时测试）
	public long end_time;// 结束时间
	public String record; // 对应waterList测试记录
	public String post_content;// 测试感触
	public String post_img;// 测试图片
	public int test_type;// 测试方式 0：左右脸 1：单脸

	public long getRecord_id() {
		return record_id;
	}

	public void setRecord_id(long record_id) {
		this.record_id = record_id;
	}

	public long getBag_id() {
		return bag_id;
	}

	public void setBag_id(long bag_id) {
		this.bag_id = bag_id;
	}

	public int getTest_count() {
		return test_count;
	}

	public void setTest_count(int test_count) {
		this.test_count = test_count;
	}


	public float getMax_water() {
		return max_water;
	}

	public void setMax_water(float max_water) {
		this.max_water = max_water;
	}

	public long getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(long begin_time) {
		this.begin_time = begin_time;
	}

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}

}
