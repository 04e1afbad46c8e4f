/*
 * Pairs a value of any type T with a code string and a sort-letters string. The no-argument
 * constructor leaves all three null, while the three-argument constructor sets them in one step.
 */
package com.pelridor.xchat_core.bean;

public class AZItemEntity<T>{

    private T mValue;
    private String code;
    private String mSortLetters;

    public AZItemEntity() {
    }

    public AZItemEntity(T mValue, String code, String mSortLetters) {
        this.mValue = mValue;
        this.code = code;
        this.mSortLetters = mSortLetters;
    }

    public String getCode() {
        return code;
    }

    public String getSortLetters() {
        return mSortLetters;
    }

    public T getValue() {
        return mValue;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSortLetters(String mSortLetters) {
        this.mSortLetters = mSortLetters;
    }

    public void setValue(T mValue) {
        this.mValue = mValue;
    }
}
