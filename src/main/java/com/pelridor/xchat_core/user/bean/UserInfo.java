/*
 * Serializable holder for a user's profile, levels, decorations, balances and related nested
 * records, filled field by field through setters. Each getter returns its field as stored, so
 * lists and nested objects are shared with the caller, and changes made through them show up here.
 * Some data sits in more than one field of the same type (two SoloFansUserInfo fields, three
 * MedalInfo lists), and these are kept apart: setting one never updates another. Java
 * serialization writes every non-transient field, so each nested object and list held here must
 * itself be serializable, or writing the object fails.
 */
package com.pelridor.xchat_core.user.bean;

import com.pelridor.xchat_core.bean.TaillightBean;
import io.realm.RealmList;
import java.io.Serializable;
import java.util.List;

/**
 * A user's public profile as the server sends it (user/v3/get and lists).
 */
public class UserInfo implements Serializable {

    /**
     * The long key that UserDbCoreImpl stores profiles under; it is 0 until set.
     */
    private long uid;
    /**
     * erbanNo is a long separate from uid, with hasPrettyErbanNo as a flag beside it, and neither
     * is derived from uid here.
     */
    private long erbanNo;
    private boolean hasPrettyErbanNo;
    private String nick;
    private String avatar;
    private int gender;
    /**
     * A long with no unit or conversion applied in this class, and 0 when never set.
     */
    private long birth;
    private String userDesc;
    /**
     * phone, globalPhone and globalRoaming are separate fields that nothing here keeps consistent.
     */
    private String phone;
    private String region;
    private String constellation;
    /**
     * The follow counts are longs, so they hold values beyond int range, and nothing in this class
     * updates them.
     */
    private long fansNum;
    private long followNum;
    /**
     * The level fields are plain ints with no bounds check.
     */
    private int experLevel;
    private int charmLevel;
    private int vipLevel;
    /**
     * The decoration links below are independent strings, and each is null until set.
     */
    private String vipUrl;
    private String vggUrl;
    private String sonicVggUrl;
    private String headwearUrl;
    private String cardBgUrl;
    private String bubbleUrl;
    /**
     * iosBubbleUrl and bubbleUrl are separate fields, and neither falls back to the other.
     */
    private String iosBubbleUrl;
    private String bubbleTextColorCode;
    private String userVoice;
    /**
     * Paired with userVoice by name only; setting one leaves the other untouched.
     */
    private int voiceDura;
    /**
     * goldNum is a double while mcoinNum and pointNum are longs, so gold can carry fractions and
     * any sum of it is subject to floating-point rounding.
     */
    private double goldNum;
    private long mcoinNum;
    private long pointNum;
    /**
     * Two independent flags, so a user may have both, either or neither set.
     */
    private boolean threeDayStatus;
    private boolean sevenDayStatus;
    private int giftBagType;
    /**
     * A plain flag that is set independently of the two SoloFansUserInfo fields below.
     */
    private boolean soloUser;
    /**
     * A long with no unit conversion applied here.
     */
    private long createTime;
    private String globalPhone;
    private int globalRoaming;
    /**
     * The RealmList fields hold Realm's list type, and their getters return the same instance, so
     * adding to a returned list changes this object.
     */
    private RealmList<UserPhoto> privatePhoto;
    private UnionLevelBrand unionLevelBrand;
    /**
     * soloFansUserInfo and soloFansUser share a type but are distinct fields with their own
     * accessors, so code that reads one does not see values set only on the other.
     */
    private SoloFansUserInfo soloFansUserInfo;
    private SoloFansUserInfo soloFansUser;
    private GiftBookLevelVO giftBookLevelVO;
    /**
     * Three MedalInfo lists are held separately, and medalUrl is a single string that is not
     * derived from any of them.
     */
    private List<MedalInfo> medalList;
    private List<MedalInfo> medals;
    private List<MedalInfo> medalMemoryList;
    private RealmList<CertTagVO> certTagList;
    private RealmList<TaillightBean> taillightBeanRealmList;
    private String medalUrl;
    /**
     * A plain long that is 0 when never set.
     */
    private long tol;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        // Changing uid after the object is saved in UserDbCoreImpl does not move its map entry,
        // which stays under the uid it had when it was saved.
        this.uid = uid;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public boolean isHasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public long getFansNum() {
        return fansNum;
    }

    public void setFansNum(long fansNum) {
        this.fansNum = fansNum;
    }

    public long getFollowNum() {
        return followNum;
    }

    public void setFollowNum(long followNum) {
        this.followNum = followNum;
    }

    public int getExperLevel() {
        return experLevel;
    }

    public void setExperLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    public String getSonicVggUrl() {
        return sonicVggUrl;
    }

    public void setSonicVggUrl(String sonicVggUrl) {
        this.sonicVggUrl = sonicVggUrl;
    }

    public String getHeadwearUrl() {
        return headwearUrl;
    }

    public void setHeadwearUrl(String headwearUrl) {
        this.headwearUrl = headwearUrl;
    }

    public String getCardBgUrl() {
        return cardBgUrl;
    }

    public void setCardBgUrl(String cardBgUrl) {
        this.cardBgUrl = cardBgUrl;
    }

    public String getBubbleUrl() {
        return bubbleUrl;
    }

    public void setBubbleUrl(String bubbleUrl) {
        this.bubbleUrl = bubbleUrl;
    }

    public String getIosBubbleUrl() {
        return iosBubbleUrl;
    }

    public void setIosBubbleUrl(String iosBubbleUrl) {
        this.iosBubbleUrl = iosBubbleUrl;
    }

    public String getBubbleTextColorCode() {
        return bubbleTextColorCode;
    }

    public void setBubbleTextColorCode(String bubbleTextColorCode) {
        this.bubbleTextColorCode = bubbleTextColorCode;
    }

    public String getUserVoice() {
        return userVoice;
    }

    public void setUserVoice(String userVoice) {
        this.userVoice = userVoice;
    }

    public int getVoiceDura() {
        return voiceDura;
    }

    public void setVoiceDura(int voiceDura) {
        this.voiceDura = voiceDura;
    }

    public double getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(double goldNum) {
        // Stores fractional values as given, without rounding.
        this.goldNum = goldNum;
    }

    public long getMcoinNum() {
        return mcoinNum;
    }

    public void setMcoinNum(long mcoinNum) {
        this.mcoinNum = mcoinNum;
    }

    public long getPointNum() {
        return pointNum;
    }

    public void setPointNum(long pointNum) {
        this.pointNum = pointNum;
    }

    public boolean isThreeDayStatus() {
        return threeDayStatus;
    }

    public void setThreeDayStatus(boolean threeDayStatus) {
        this.threeDayStatus = threeDayStatus;
    }

    public boolean isSevenDayStatus() {
        return sevenDayStatus;
    }

    public void setSevenDayStatus(boolean sevenDayStatus) {
        this.sevenDayStatus = sevenDayStatus;
    }

    public int getGiftBagType() {
        return giftBagType;
    }

    public void setGiftBagType(int giftBagType) {
        this.giftBagType = giftBagType;
    }

    public boolean isSoloUser() {
        return soloUser;
    }

    public void setSoloUser(boolean soloUser) {
        this.soloUser = soloUser;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getGlobalPhone() {
        return globalPhone;
    }

    public void setGlobalPhone(String globalPhone) {
        this.globalPhone = globalPhone;
    }

    public int getGlobalRoaming() {
        return globalRoaming;
    }

    public void setGlobalRoaming(int globalRoaming) {
        this.globalRoaming = globalRoaming;
    }

    public RealmList<UserPhoto> getPrivatePhoto() {
        // Returns the stored list, not a copy, and it is null until set.
        return privatePhoto;
    }

    public void setPrivatePhoto(RealmList<UserPhoto> privatePhoto) {
        // Keeps the passed list itself, so later changes the caller makes to that list show here.
        this.privatePhoto = privatePhoto;
    }

    public UnionLevelBrand getUnionLevelBrand() {
        return unionLevelBrand;
    }

    public void setUnionLevelBrand(UnionLevelBrand unionLevelBrand) {
        this.unionLevelBrand = unionLevelBrand;
    }

    public SoloFansUserInfo getSoloFansUserInfo() {
        return soloFansUserInfo;
    }

    public void setSoloFansUserInfo(SoloFansUserInfo soloFansUserInfo) {
        this.soloFansUserInfo = soloFansUserInfo;
    }

    public SoloFansUserInfo getSoloFansUser() {
        return soloFansUser;
    }

    public void setSoloFansUser(SoloFansUserInfo soloFansUser) {
        this.soloFansUser = soloFansUser;
    }

    public GiftBookLevelVO getGiftBookLevelVO() {
        return giftBookLevelVO;
    }

    public void setGiftBookLevelVO(GiftBookLevelVO giftBookLevelVO) {
        this.giftBookLevelVO = giftBookLevelVO;
    }

    public List<MedalInfo> getMedalList() {
        // Returns the stored list itself, which is null until set, so callers need to check it
        // before iterating.
        return medalList;
    }

    public void setMedalList(List<MedalInfo> medalList) {
        this.medalList = medalList;
    }

    public List<MedalInfo> getMedals() {
        return medals;
    }

    public void setMedals(List<MedalInfo> medals) {
        this.medals = medals;
    }

    public List<MedalInfo> getMedalMemoryList() {
        return medalMemoryList;
    }

    public void setMedalMemoryList(List<MedalInfo> medalMemoryList) {
        this.medalMemoryList = medalMemoryList;
    }

    public RealmList<CertTagVO> getCertTagList() {
        return certTagList;
    }

    public void setCertTagList(RealmList<CertTagVO> certTagList) {
        this.certTagList = certTagList;
    }

    public RealmList<TaillightBean> getTaillightBeanRealmList() {
        return taillightBeanRealmList;
    }

    public void setTaillightBeanRealmList(RealmList<TaillightBean> taillightBeanRealmList) {
        this.taillightBeanRealmList = taillightBeanRealmList;
    }

    public String getMedalUrl() {
        return medalUrl;
    }

    public void setMedalUrl(String medalUrl) {
        this.medalUrl = medalUrl;
    }

    public long getTol() {
        return tol;
    }

    public void setTol(long tol) {
        this.tol = tol;
    }
}
