/*
 * Bundles the course days shown after a day is chosen with their training plan entity. It has no
 * JSON annotations and is filled only through its setters.
 */
package com.veldarel.hjy.entitiy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 说明：点击天数后，详情数据
 */

public class TrainDaysData extends BaseEntity implements Serializable {

    private ArrayList<SkinTrainWeeksCourse> lists;
    private SkinTrainEntity skinTrainEntity;

    public void setLists(ArrayList<SkinTrainWeeksCourse> _lists) {
        this.lists = _lists;
    }

    /**
     * Returns the stored list itself, or null if setLists has not been called.
     */
    public ArrayList<SkinTrainWeeksCourse> getLists() {
        return this.lists;
    }

    public void setSkinTrainEntity(SkinTrainEntity _skinTrainEntity) {
        this.skinTrainEntity = _skinTrainEntity;
    }

    public SkinTrainEntity getSkinTrainEntity() {
        return this.skinTrainEntity;
    }



}
