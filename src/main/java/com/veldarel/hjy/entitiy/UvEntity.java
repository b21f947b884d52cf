package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * UV factor: the standard is multiplied by factor when the weather UV level equals uv. Seeded by
 * ReadLocalFile from an asset.
 */
@Table(name = "uv_factor_info")
public class UvEntity extends Model {

    @Column(name = "uv")
    private String uv;

    @Column(name = "factor")
    private double factor;

    public String getUv() {
        return uv;
    }

    public double getFactor() {
        return factor;
    }
}
