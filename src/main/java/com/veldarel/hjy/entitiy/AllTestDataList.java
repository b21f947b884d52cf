/*
 * Container for a list page's info entries and banner ads, both keyed by field name in JSON.
 */
package com.veldarel.hjy.entitiy;

import java.io.Serializable;
import java.util.ArrayList;

public class AllTestDataList extends BaseEntity implements Serializable {
    public ArrayList<AllTestModel> infolist;
    public ArrayList<AllTestAdvertizement> bannerlist;

}
