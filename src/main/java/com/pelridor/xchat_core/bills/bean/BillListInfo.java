package com.pelridor.xchat_core.bills.bean;

import java.util.List;
import java.util.Map;

/**
 * A page of bill records grouped by day: each map holds one day (ms, as text) with its records.
 */
public class BillListInfo<T> {

    private List<Map<String, List<T>>> billList;

    public List<Map<String, List<T>>> getBillList() {
        return billList;
    }
}
