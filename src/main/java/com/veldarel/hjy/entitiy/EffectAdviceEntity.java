/*
 * A suggestion text and a credit count, both settable. This credit is apart from BaseEntity's
 * credit_.
 */
package com.veldarel.hjy.entitiy;

public class EffectAdviceEntity extends BaseEntity {
    private String suggestion;
    private int credit;

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
