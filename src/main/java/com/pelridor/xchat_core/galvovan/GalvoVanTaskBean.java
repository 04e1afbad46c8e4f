package com.pelridor.xchat_core.galvovan;

import java.util.List;

/**
 * Task center data: the user's coin count, the seven sign-in days of the week and the tasks.
 */
public class GalvoVanTaskBean {

    private double mcoinNum;
    private List<GalvoVanBean> weeklyMissions;
    private List<GalvoVanBean> dailyMissions;

    public double getMcoinNum() {
        return mcoinNum;
    }

    public void setMcoinNum(double mcoinNum) {
        this.mcoinNum = mcoinNum;
    }

    public List<GalvoVanBean> getWeeklyMissions() {
        return weeklyMissions;
    }

    public void setWeeklyMissions(List<GalvoVanBean> weeklyMissions) {
        this.weeklyMissions = weeklyMissions;
    }

    public List<GalvoVanBean> getDailyMissions() {
        return dailyMissions;
    }

    public void setDailyMissions(List<GalvoVanBean> dailyMissions) {
        this.dailyMissions = dailyMissions;
    }
}
