/*
 * Lazily creates one shared helper whose static Realm, opened on the first getInstance call,
 * serves every lookup and save of ZoneSquareInfo by dataType.
 */
package com.pelridor.xchat_core.find.family.bean;

import io.realm.Realm;

public class ZoneSquareInfoDb {
    private static ZoneSquareInfoDb zoneSquareInfoDb;
    private static Realm mRealm;


    private ZoneSquareInfoDb() {

    }

    public synchronized static ZoneSquareInfoDb getInstance() {
        if (zoneSquareInfoDb == null) {
            mRealm = Realm.getDefaultInstance();
            zoneSquareInfoDb = new ZoneSquareInfoDb();
        }
        return zoneSquareInfoDb;
    }

    public ZoneSquareInfo getZoneSquareInfoByType(int dataType) {
        // Returns null when no object has this dataType; otherwise returns a live managed object.
        return mRealm.where(ZoneSquareInfo.class).equalTo("dataType", dataType).findFirst();
    }

    public void updateForDataType(ZoneSquareInfo zoneSquareInfo) {
        mRealm.beginTransaction();
        // Inserts the object, or overwrites the one with the same dataType primary key, inside the
        // write transaction.
        mRealm.copyToRealmOrUpdate(zoneSquareInfo);
        mRealm.commitTransaction();
    }
}
