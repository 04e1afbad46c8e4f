package com.pelridor.xchat_core.withdraw.bean;

/**
 * One withdrawal product, named like "100钻=10元": the diamonds it takes and the money paid.
 */
public class WithdrwaListInfo {

    public int cashProdId;
    public String cashProdName;
    public double diamondNum;
    public boolean isSelected;
    private boolean wd;

    public String getCashProdName() {
        return cashProdName;
    }

    public boolean isWd() {
        return wd;
    }

    public void setWd(boolean wd) {
        this.wd = wd;
    }
}
