/*
 * Serializable holder for a room consumption ranking: one RoomConsumeInfo entry plus a list of
 * entries, set and read through plain accessors.
 */
package com.pelridor.xchat_core.room.queue.bean;

import java.io.Serializable;
import java.util.List;

public class RoomConsumeRanking implements Serializable {
    /**
     * Both fields stay null until their setters run, so callers of either getter must handle null.
     */
    RoomConsumeInfo userCtrbSumDTO;
    private List<RoomConsumeInfo> userCtrbSumDTOList;

    public RoomConsumeInfo getUserCtrbSumDTO() {
        return userCtrbSumDTO;
    }

    public List<RoomConsumeInfo> getUserCtrbSumDTOList() {
        return userCtrbSumDTOList;
    }

    public void setUserCtrbSumDTO(RoomConsumeInfo userCtrbSumDTO) {
        this.userCtrbSumDTO = userCtrbSumDTO;
    }

    public void setUserCtrbSumDTOList(List<RoomConsumeInfo> userCtrbSumDTOList) {
        this.userCtrbSumDTOList = userCtrbSumDTOList;
    }
}
