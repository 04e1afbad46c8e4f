/*
 * Holds one topic as a Realm model: title, lead text, picture, creation time, a moments count, an
 * examine value and two parallel groups of fields, red and blue, each with an option, a
 * description and a ticket count. Public getters and setters forward to realmGet$ and realmSet$
 * accessors on the private fields, which a managed Realm proxy can override to read and write the
 * database. ZoneSquareInfo keeps these objects in its topics list.
 */
package com.pelridor.xchat_core.find.family.bean;

import io.realm.internal.RealmObjectProxy;
import io.realm.com_pelridor_xchat_core_find_family_bean_TopicsBeanRealmProxyInterface;
import io.realm.RealmObject;

public class TopicsBean extends RealmObject implements com_pelridor_xchat_core_find_family_bean_TopicsBeanRealmProxyInterface {
    /**
     * The blue fields mirror the red ones below: option text, description and ticket count are
     * kept separately for each side, and nothing here ties the two sides together.
     */
    private String blueDesc;
    private String blueOption;
    private int blueTicket;
    /**
     * Creation time is kept as a String, unlike the long used by MomentsBean.
     */
    private String createTime;
    private int examine;
    private int id;
    private String lead;
    /**
     * A count held as given; nothing here recomputes it from any stored MomentsBean list.
     */
    private int momentsNum;
    private String pic;
    private int pk;
    private String redDesc;
    private String redOption;
    private int redTicket;
    private String title;

    public TopicsBean() {
        // Realm proxies need their object context set up before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters call realmGet$ so a managed proxy can answer from the database; on an unmanaged
     * object they return the fields, with null for any String never set and 0 for any int never
     * set.
     */
    public String getBlueDesc() {
        return realmGet$blueDesc();
    }

    public String getBlueOption() {
        return realmGet$blueOption();
    }

    public int getBlueTicket() {
        return realmGet$blueTicket();
    }

    public String getCreateTime() {
        return realmGet$createTime();
    }

    public int getExamine() {
        return realmGet$examine();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getLead() {
        return realmGet$lead();
    }

    public int getMomentsNum() {
        return realmGet$momentsNum();
    }

    public String getPic() {
        return realmGet$pic();
    }

    public int getPk() {
        return realmGet$pk();
    }

    public String getRedDesc() {
        return realmGet$redDesc();
    }

    public String getRedOption() {
        return realmGet$redOption();
    }

    public int getRedTicket() {
        return realmGet$redTicket();
    }

    public String getTitle() {
        return realmGet$title();
    }

    /**
     * Setters go through realmSet$; on a managed object Realm accepts them only inside a write
     * transaction, while on an unmanaged object they just assign the field.
     */
    public void setBlueDesc(String blueDesc) {
        realmSet$blueDesc(blueDesc);
    }

    public void setBlueOption(String blueOption) {
        realmSet$blueOption(blueOption);
    }

    public void setBlueTicket(int blueTicket) {
        realmSet$blueTicket(blueTicket);
    }

    public void setCreateTime(String createTime) {
        realmSet$createTime(createTime);
    }

    public void setExamine(int examine) {
        realmSet$examine(examine);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setLead(String lead) {
        realmSet$lead(lead);
    }

    public void setMomentsNum(int momentsNum) {
        realmSet$momentsNum(momentsNum);
    }

    public void setPic(String pic) {
        realmSet$pic(pic);
    }

    public void setPk(int pk) {
        realmSet$pk(pk);
    }

    public void setRedDesc(String redDesc) {
        realmSet$redDesc(redDesc);
    }

    public void setRedOption(String redOption) {
        realmSet$redOption(redOption);
    }

    public void setRedTicket(int redTicket) {
        realmSet$redTicket(redTicket);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    @Override
    public String toString() {
        // Prints every field through its accessor, with String values quoted and a null String
        // printed as null by concatenation.
        return "TopicsBean{" +
                "blueDesc='" + realmGet$blueDesc() + '\'' +
                ", blueOption='" + realmGet$blueOption() + '\'' +
                ", blueTicket=" + realmGet$blueTicket() +
                ", createTime='" + realmGet$createTime() + '\'' +
                ", examine=" + realmGet$examine() +
                ", id=" + realmGet$id() +
                ", lead='" + realmGet$lead() + '\'' +
                ", momentsNum=" + realmGet$momentsNum() +
                ", pic='" + realmGet$pic() + '\'' +
                ", pk=" + realmGet$pk() +
                ", redDesc='" + realmGet$redDesc() + '\'' +
                ", redOption='" + realmGet$redOption() + '\'' +
                ", redTicket=" + realmGet$redTicket() +
                ", title='" + realmGet$title() + '\'' +
                '}';
    }

    /**
     * Each realmGet$ below implements the proxy interface and, with its realmSet$ partner, is the
     * only code touching its field; the public accessors above depend on these exact names.
     */
    @Override
    public String realmGet$blueDesc() {
        return blueDesc;
    }

    public void realmSet$blueDesc(String blueDesc) {
        this.blueDesc = blueDesc;
    }

    @Override
    public String realmGet$blueOption() {
        return blueOption;
    }

    public void realmSet$blueOption(String blueOption) {
        this.blueOption = blueOption;
    }

    @Override
    public int realmGet$blueTicket() {
        return blueTicket;
    }

    public void realmSet$blueTicket(int blueTicket) {
        this.blueTicket = blueTicket;
    }

    @Override
    public String realmGet$createTime() {
        return createTime;
    }

    public void realmSet$createTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int realmGet$examine() {
        return examine;
    }

    public void realmSet$examine(int examine) {
        this.examine = examine;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$lead() {
        return lead;
    }

    public void realmSet$lead(String lead) {
        this.lead = lead;
    }

    @Override
    public int realmGet$momentsNum() {
        return momentsNum;
    }

    public void realmSet$momentsNum(int momentsNum) {
        this.momentsNum = momentsNum;
    }

    @Override
    public String realmGet$pic() {
        return pic;
    }

    public void realmSet$pic(String pic) {
        this.pic = pic;
    }

    @Override
    public int realmGet$pk() {
        return pk;
    }

    public void realmSet$pk(int pk) {
        this.pk = pk;
    }

    @Override
    public String realmGet$redDesc() {
        return redDesc;
    }

    public void realmSet$redDesc(String redDesc) {
        this.redDesc = redDesc;
    }

    @Override
    public String realmGet$redOption() {
        return redOption;
    }

    public void realmSet$redOption(String redOption) {
        this.redOption = redOption;
    }

    @Override
    public int realmGet$redTicket() {
        return redTicket;
    }

    public void realmSet$redTicket(int redTicket) {
        this.redTicket = redTicket;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
}
