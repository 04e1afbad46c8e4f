/*
 * Serializable holder for one socket answer: the route and the request id tell which request it
 * answers, and ReportData carries errno, errmsg and an untyped payload. route and id can be set
 * only through the constructor, while reportData can be replaced later.
 */
package com.pelridor.xchat_framework.im;

import java.io.Serializable;

/**
 * A socket answer: the request id and its report {errno, errmsg, data}; errno 0 is success.
 */
public class IMReportBean implements Serializable {

    private String route;
    private long id;
    private ReportData reportData;

    public IMReportBean() {
    }

    public IMReportBean(String route, long id, ReportData reportData) {
        this.route = route;
        this.id = id;
        this.reportData = reportData;
    }

    public String getRoute() {
        return route;
    }

    public long getId() {
        return id;
    }

    public ReportData getReportData() {
        return reportData;
    }

    public void setReportData(ReportData reportData) {
        this.reportData = reportData;
    }

    /**
     * data is typed Object, so the receiver has to cast or convert it.
     */
    public static class ReportData implements Serializable {
        public int errno;
        public String errmsg;
        public Object data;

        public ReportData() {
        }

        public ReportData(int errno, String errmsg, Object data) {
            this.errno = errno;
            this.errmsg = errmsg;
            this.data = data;
        }
    }
}
