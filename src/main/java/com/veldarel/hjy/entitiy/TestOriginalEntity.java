/*
 * Holds the raw readings of one skin or environment test: water, oil and elasticity values,
 * temperature, humidity and UV. It also holds the device count, the result state and the test type
 * the user chose. It is a plain Serializable holder with no JSON mapping, filled through its
 * constructors and setters. The three-argument constructor sets only the water, oil and elasticity
 * values and leaves every other field at 0.
 */
package com.veldarel.hjy.entitiy;

import java.io.Serializable;

public class TestOriginalEntity implements Serializable {

    /**
     * 测试类型：测护肤品
     */
    public static final int SKIN_TEST = 1;
    /**
     * 测试类型：测环境
     */
    public static final int ENVIR_TEST = 2;

    /**
     * Plain floats with no range check, so any value, including a negative one, is stored as
     * given.
     */
    private float waterValue;
    private float oilValue;
    private float elasticValue;
    private float temperature;
    private float humidity;
    private float uv;

    /**
     * 测试设备数量（默认情况是一组探头）
     */
    private int deviceType;

    /**
     * 一探头
     */
    public static final int ONE_DEVICE = 1;

    /**
     * 两探头
     */
    public static final int TWO_DEVICE = 2;

    /**
     * 测试完成后的结果状态（一探头，两探头，环境探头）
     */
    private int testResultType;

    /**
     * 用户选择的测试类型
     */
    private int chooseType;

    /**
     * The field starts at 0, which matches neither ONE_DEVICE nor TWO_DEVICE, until setDeviceType
     * stores one of them.
     */
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int device_type) {
        this.deviceType = device_type;
    }

    public int getTestResultType() {
        return testResultType;
    }

    public void setTestResultType(int test_result_type) {
        this.testResultType = test_result_type;
    }

    /**
     * Nothing in this class ties this value to SKIN_TEST or ENVIR_TEST; callers decide which value
     * to store.
     */
    public int getChooseType() {
        return chooseType;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getHumidity() {
        return humidity;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public float getUv() {
        return uv;
    }

    public void setUv(float uv) {
        this.uv = uv;
    }

    public TestOriginalEntity(float waterValue, float oilValue, float elasticValue) {
        this.waterValue = waterValue;
        this.oilValue = oilValue;
        this.elasticValue = elasticValue;
    }

    public TestOriginalEntity() {
    }

    public float getWaterValue() {
        return waterValue;
    }

    public void setWaterValue(float waterValue) {
        this.waterValue = waterValue;
    }

    public float getOilValue() {
        return oilValue;
    }

    public void setOilValue(float oilValue) {
        this.oilValue = oilValue;
    }

    public float getElasticValue() {
        return elasticValue;
    }

    public void setElasticValue(float elasticValue) {
        this.elasticValue = elasticValue;
    }


}
