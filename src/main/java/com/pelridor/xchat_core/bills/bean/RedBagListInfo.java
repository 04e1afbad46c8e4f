package com.pelridor.xchat_core.bills.bean;

/**
 * A page of red packet withdrawals grouped by day.
 */
public class RedBagListInfo extends BillListInfo<RedBagInfo> {
}
