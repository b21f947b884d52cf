/*
 * Wraps a list of welfare codes, each a CodeEntity with one code string. data stays null unless
 * filled from outside, because nothing here creates the list.
 */
package com.veldarel.hjy.entitiy;

import java.io.Serializable;
import java.util.ArrayList;

public class WelfareCodeEntity extends BaseEntity {
    private ArrayList<CodeEntity> data;

    public ArrayList<CodeEntity> getData() {
        return data;
    }

    public static class CodeEntity implements Serializable {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
