/*
 * A title and a list of Float values. getList returns the list itself, which is null until filled.
 */
package com.veldarel.hjy.entitiy;

import java.util.ArrayList;

public class DeepAnalyseChartEntity extends BaseEntity {
    private String title;
    private ArrayList<Float> list;

    public String getTitle() {
        return title;
    }

    public ArrayList<Float> getList() {
        return list;
    }
}
