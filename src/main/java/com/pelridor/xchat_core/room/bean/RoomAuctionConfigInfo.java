/*
 * Serializable config of two option lists, durations and items, where each entry carries its own
 * selector flag. Nothing keeps just one entry selected, so single choice is up to the caller.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 拍卖房配置：可选时长与拍卖项目
 */
public class RoomAuctionConfigInfo implements Serializable {

    private List<Duration> durations;
    private List<Item> items;

    /**
     * The getters return the stored lists themselves, so changes made through them alter this
     * config. Either list may be null if it was never set.
     */
    public List<Duration> getDurations() {
        return durations;
    }

    public void setDurations(List<Duration> durations) {
        this.durations = durations;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public static class Duration implements Serializable {
        /**
         * The duration value is a boxed Integer, so it can be null, and unboxing a null into an
         * int would throw.
         */
        private Integer integer;
        private boolean selector;

        public Integer getInteger() {
            return integer;
        }

        public void setInteger(Integer integer) {
            this.integer = integer;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }
    }

    public static class Item implements Serializable {
        private String item;
        private boolean selector;

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }
    }
}
