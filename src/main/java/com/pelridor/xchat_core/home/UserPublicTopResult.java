/*
 * Pairs a gold cost with the UserPublicTopInfo it belongs to; the info is null and the cost 0
 * until their setters run.
 */
package com.pelridor.xchat_core.home;

public class UserPublicTopResult {
    private int goldCost;
    private UserPublicTopInfo userPublicTopResultDTO;

    public int getGoldCost() {
        return goldCost;
    }

    public UserPublicTopInfo getUserPublicTopResultDTO() {
        return userPublicTopResultDTO;
    }

    public void setGoldCost(int goldCost) {
        this.goldCost = goldCost;
    }

    public void setUserPublicTopResultDTO(UserPublicTopInfo userPublicTopResultDTO) {
        this.userPublicTopResultDTO = userPublicTopResultDTO;
    }
}
