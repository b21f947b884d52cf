package com.veldarel.hjy.entitiy;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Skin type factor: the standard is multiplied by factor for the user's skin type code. Seeded by
 * ReadLocalFile from an asset.
 */
@Table(name = "skin_type_factor_info")
public class SkinTypeEntity extends Model {

    @Column(name = "skin_type")
    private int skin_type;

    @Column(name = "factor")
    private double factor;

    public int getSkin_type() {
        return skin_type;
    }

    public double getFactor() {
        return factor;
    }
}
