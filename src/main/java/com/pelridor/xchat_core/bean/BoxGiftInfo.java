/*
 * Describes one gift record as a mutable bean: the gift's identity, price, display assets,
 * validity window and flags, plus sender, receiver and count details. Each field has one getter
 * and one setter that copy the value in or out with no checks, and toString prints every field.
 * Nothing is derived from other fields. Unlike the music and auth beans, this class does not
 * implement Serializable.
 */
package com.pelridor.xchat_core.bean;


/**
 * No constructor is declared, so the implicit one leaves every string null, every int and long 0
 * and every boolean false until a setter runs.
 */
public class BoxGiftInfo {

    private String avatar;
    private long createTime;
    /**
     * endValidTime and startValidTime are stored as independent longs. Nothing here checks that
     * the start comes before the end, or that either one is set.
     */
    private long endValidTime;
    private int giftId;
    private String giftName;
    private int giftStatus;
    /**
     * giftStatus and giftType are raw ints with no range check, so any value passed to their
     * setters is kept.
     */
    private int giftType;
    /**
     * goldPrice and count are both int, and the class does no arithmetic on them. A caller
     * multiplying them in int, for example 100000 by 50000, would go past Integer.MAX_VALUE and
     * overflow.
     */
    private int goldPrice;
    private boolean hasEffect;
    private boolean hasVggPic;
    private boolean hasVideoPic;
    /**
     * Fields named with an is prefix get accessors that drop it, so isCanGive is read by
     * isCanGive() but written by setCanGive(boolean). The has-prefixed fields keep their prefix,
     * as in isHasEffect and setHasEffect.
     */
    private boolean isCanGive;
    private boolean isDoubleHit;
    private boolean isExpressGift;
    private boolean isLatest;
    private boolean isNobleGift;
    private boolean isTimeLimit;
    private boolean isWeekStar;
    private String nick;
    private int nobleId;
    private String picUrl;
    private int seqNo;
    private long startValidTime;
    /**
     * uid, sendUid and recvUid are three separate int ids. Setting one never touches the others,
     * so a record can carry a uid alongside distinct sender and receiver ids.
     */
    private int uid;
    private String vggUrl;
    private int count;
    /**
     * sendNick and recvNick sit alongside sendUid and recvUid, while nick sits alongside uid. The
     * class does not keep any of these pairs in step.
     */
    private String sendNick;
    private String recvNick;
    private String boxGiftName;
    /**
     * giftSendTime is a long like createTime but has its own setter, and nothing copies one into
     * the other.
     */
    private long giftSendTime;
    private int sendUid;
    private int recvUid;
    private String videoUrl;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getEndValidTime() {
        return endValidTime;
    }

    public void setEndValidTime(long endValidTime) {
        this.endValidTime = endValidTime;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftStatus() {
        return giftStatus;
    }

    public void setGiftStatus(int giftStatus) {
        this.giftStatus = giftStatus;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public int getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    public boolean isHasEffect() {
        return hasEffect;
    }

    public void setHasEffect(boolean hasEffect) {
        this.hasEffect = hasEffect;
    }

    public boolean isHasVggPic() {
        return hasVggPic;
    }

    public void setHasVggPic(boolean hasVggPic) {
        this.hasVggPic = hasVggPic;
    }

    public boolean isCanGive() {
        return isCanGive;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix. The same
     * pattern holds for the other is-prefixed setters below.
     */
    public void setCanGive(boolean canGive) {
        isCanGive = canGive;
    }

    public boolean isDoubleHit() {
        return isDoubleHit;
    }

    public void setDoubleHit(boolean doubleHit) {
        isDoubleHit = doubleHit;
    }

    public boolean isExpressGift() {
        return isExpressGift;
    }

    public void setExpressGift(boolean expressGift) {
        isExpressGift = expressGift;
    }

    public boolean isLatest() {
        return isLatest;
    }

    public void setLatest(boolean latest) {
        isLatest = latest;
    }

    public boolean isNobleGift() {
        return isNobleGift;
    }

    public void setNobleGift(boolean nobleGift) {
        isNobleGift = nobleGift;
    }

    public boolean isTimeLimit() {
        return isTimeLimit;
    }

    public void setTimeLimit(boolean timeLimit) {
        isTimeLimit = timeLimit;
    }

    public boolean isWeekStar() {
        return isWeekStar;
    }

    public void setWeekStar(boolean weekStar) {
        isWeekStar = weekStar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getNobleId() {
        return nobleId;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public long getStartValidTime() {
        return startValidTime;
    }

    public void setStartValidTime(long startValidTime) {
        this.startValidTime = startValidTime;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSendNick() {
        return sendNick;
    }

    public void setSendNick(String sendNick) {
        this.sendNick = sendNick;
    }

    public String getRecvNick() {
        return recvNick;
    }

    public void setRecvNick(String recvNick) {
        this.recvNick = recvNick;
    }

    public String getBoxGiftName() {
        return boxGiftName;
    }

    public void setBoxGiftName(String boxGiftName) {
        this.boxGiftName = boxGiftName;
    }

    public long getGiftSendTime() {
        return giftSendTime;
    }

    public void setGiftSendTime(long giftSendTime) {
        this.giftSendTime = giftSendTime;
    }

    public int getSendUid() {
        return sendUid;
    }

    public void setSendUid(int sendUid) {
        this.sendUid = sendUid;
    }

    public int getRecvUid() {
        return recvUid;
    }

    public void setRecvUid(int recvUid) {
        this.recvUid = recvUid;
    }

    public boolean isHasVideoPic() {
        return hasVideoPic;
    }

    public void setHasVideoPic(boolean hasVideoPic) {
        this.hasVideoPic = hasVideoPic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // Concatenation prints every field in declaration order, except that hasVideoPic is moved
        // to just before videoUrl at the end. Null strings appear as 'null' inside the quotes.
        return "BoxGiftInfo{" +
                "avatar='" + avatar + '\'' +
                ", createTime=" + createTime +
                ", endValidTime=" + endValidTime +
                ", giftId=" + giftId +
                ", giftName='" + giftName + '\'' +
                ", giftStatus=" + giftStatus +
                ", giftType=" + giftType +
                ", goldPrice=" + goldPrice +
                ", hasEffect=" + hasEffect +
                ", hasVggPic=" + hasVggPic +
                ", isCanGive=" + isCanGive +
                ", isDoubleHit=" + isDoubleHit +
                ", isExpressGift=" + isExpressGift +
                ", isLatest=" + isLatest +
                ", isNobleGift=" + isNobleGift +
                ", isTimeLimit=" + isTimeLimit +
                ", isWeekStar=" + isWeekStar +
                ", nick='" + nick + '\'' +
                ", nobleId=" + nobleId +
                ", picUrl='" + picUrl + '\'' +
                ", seqNo=" + seqNo +
                ", startValidTime=" + startValidTime +
                ", uid=" + uid +
                ", vggUrl='" + vggUrl + '\'' +
                ", count=" + count +
                ", sendNick='" + sendNick + '\'' +
                ", recvNick='" + recvNick + '\'' +
                ", boxGiftName='" + boxGiftName + '\'' +
                ", giftSendTime=" + giftSendTime +
                ", sendUid=" + sendUid +
                ", recvUid=" + recvUid +
                ", hasVideoPic=" + hasVideoPic +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }
}
