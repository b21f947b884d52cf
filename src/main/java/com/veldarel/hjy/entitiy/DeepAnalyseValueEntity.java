/*
 * Water, oil and elasticity as read-only ints, each 0 when never filled.
 */
package com.veldarel.hjy.entitiy;

public class DeepAnalyseValueEntity extends BaseEntity {
    private int water;
    private int oil;
    private int elasticity;

    public int getWater() {
        return water;
    }

    public int getOil() {
        return oil;
    }

    public int getElasticity() {
        return elasticity;
    }
}
