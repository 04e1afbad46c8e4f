package com.pelridor.xchat_core.bean;

import java.util.List;

/**
 * A ranking list as the server answers it.
 */
public class RankingResultInfo {

    public List<RankingInfo> rankVoList;

    public List<RankingInfo> getRankVoList() {
        return rankVoList;
    }

    public void setRankVoList(List<RankingInfo> rankVoList) {
        this.rankVoList = rankVoList;
    }
}
