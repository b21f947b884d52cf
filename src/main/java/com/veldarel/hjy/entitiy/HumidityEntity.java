package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Humidity factor: the standard is multiplied by factor when the weather humidity lies in [min,
 * max). Seeded by ReadLocalFile from an asset.
 */
@Table(name = "humidity_factor_info")
public class HumidityEntity extends Model {

    @Column(name = "min")
    private double min;

    @Column(name = "max")
    private double max;

    @Column(name = "factor")
    private double factor;

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getFactor() {
        return factor;
    }
}
