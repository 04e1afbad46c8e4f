/*
 * Turns the data payload of a custom IM message into a list of per-user game settlement records.
 * The IMCustomAttachment base hands the payload to parseData, which walks the settleVOS array,
 * copies each entry's fields into a new SudGameUserSettleVO and stores the finished list through
 * the setter. Readers then fetch the records with getSudGameUserSettleVOS.
 */
package com.pelridor.xchat_core.room.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;

import java.util.ArrayList;
import java.util.List;

public class SUDGameAttachment extends IMCustomAttachment {
    private static final String TAG = "SUDGameAttachment";

    /**
     * Stays null until parseData finds a non-empty settleVOS array. A null payload or an absent or
     * empty array leaves whatever value it held before.
     */
    List<SudGameUserSettleVO> sudGameUserSettleVOS;

    public SUDGameAttachment(int first, int second) {
        super(first, second);
    }

    public List<SudGameUserSettleVO> getSudGameUserSettleVOS() {
        return sudGameUserSettleVOS;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data == null) return;
        JSONArray settleVOS = data.getJSONArray("settleVOS");
        if (settleVOS == null) return;
        // An empty array also returns early, so callers see the earlier value, null at first,
        // instead of an empty list.
        if (settleVOS.size() <= 0) return;
        // Records are collected in a local list and assigned only after the loop, so the field
        // never holds a half-filled list.
        List<SudGameUserSettleVO> tempSettleVOS = new ArrayList<>();
        for (int i = 0; i < settleVOS.size(); i++) {
            JSONObject tempObject = settleVOS.getJSONObject(i);
            // Null slots are skipped, so the result can be shorter than settleVOS; three slots
            // with one null give two records.
            if (tempObject == null) continue;
            SudGameUserSettleVO sudGameUserSettleVO = new SudGameUserSettleVO();
            // Each getInteger result is unboxed into a primitive setter, so every entry needs all
            // five numeric keys. Only nick may be absent, and then it stays null.
            sudGameUserSettleVO.setIsWin(tempObject.getInteger("isWin"));
            sudGameUserSettleVO.setMcoinNum(tempObject.getInteger("mcoinNum"));
            sudGameUserSettleVO.setNick(tempObject.getString("nick"));
            sudGameUserSettleVO.setRank(tempObject.getInteger("rank"));
            sudGameUserSettleVO.setSettleType(tempObject.getInteger("settleType"));
            sudGameUserSettleVO.setUid(tempObject.getInteger("uid"));
            tempSettleVOS.add(sudGameUserSettleVO);
        }
        setSudGameUserSettleVOS(tempSettleVOS);
    }

    public void setSudGameUserSettleVOS(List<SudGameUserSettleVO> sudGameUserSettleVOS) {
        this.sudGameUserSettleVOS = sudGameUserSettleVOS;
    }

    public static class SudGameUserSettleVO {

        private int isWin;
        private int mcoinNum;
        private String nick;
        private int rank;
        private int settleType;
        private long uid;

        public int getIsWin() {
            return isWin;
        }

        public int getMcoinNum() {
            return mcoinNum;
        }

        public String getNick() {
            return nick;
        }

        public int getRank() {
            return rank;
        }

        public int getSettleType() {
            return settleType;
        }

        public long getUid() {
            return uid;
        }

        public void setIsWin(int isWin) {
            this.isWin = isWin;
        }

        public void setMcoinNum(int mcoinNum) {
            this.mcoinNum = mcoinNum;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setSettleType(int settleType) {
            this.settleType = settleType;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }
}
