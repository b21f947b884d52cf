/*
 * Wraps one DeepAnalyseDataEntity, null until filled, behind a getter.
 */
package com.veldarel.hjy.entitiy;

public class DeepAnalyseEntity extends BaseEntity {
    private DeepAnalyseDataEntity data;

    public DeepAnalyseDataEntity getData() {
        return data;
    }
}
