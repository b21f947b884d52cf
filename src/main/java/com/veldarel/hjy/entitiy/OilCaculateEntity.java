/*
 * A row holding a float min and max and an oil value, all read-only through getters.
 */
package com.veldarel.hjy.entitiy;

public class OilCaculateEntity extends BaseEntity {
    private float min;
    private float max;
    private float oil;

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getOil() {
        return oil;
    }
}
