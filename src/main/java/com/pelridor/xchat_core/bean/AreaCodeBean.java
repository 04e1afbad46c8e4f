/*
 * Holds a list of AreaCodeBeanlist entries, each a numeric code with four text fields, through
 * plain getters and setters. The list is null until setAreaCodeBeanlistList runs.
 */
package com.pelridor.xchat_core.bean;

import java.util.List;

public class AreaCodeBean {

    private List<AreaCodeBeanlist> areaCodeBeanlistList;

    public List<AreaCodeBeanlist> getAreaCodeBeanlistList() {
        return areaCodeBeanlistList;
    }

    public void setAreaCodeBeanlistList(List<AreaCodeBeanlist> areaCodeBeanlistList) {
        this.areaCodeBeanlistList = areaCodeBeanlistList;
    }

    /**
     * This is a static nested class, so entries can be built without an AreaCodeBean instance.
     * code is a long and reads 0 when never set, unlike the string fields, which read null.
     */
    public static class AreaCodeBeanlist {
        private long code;
        private String en;
        private String locale;
        private String tw;
        private String zh;

        public long getCode() {
            return code;
        }

        public String getEn() {
            return en;
        }

        public String getLocale() {
            return locale;
        }

        public String getTw() {
            return tw;
        }

        public String getZh() {
            return zh;
        }

        public void setCode(long code) {
            this.code = code;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public void setTw(String tw) {
            this.tw = tw;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }
    }
}
