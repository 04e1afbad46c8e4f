package com.pelridor.xchat_core.find.family.bean;

import io.realm.g0_2;

public class ZoneSquareInfoDb {
    private static ZoneSquareInfoDb zoneSquareInfoDb;
    private static g0_2 mRealm;


    private ZoneSquareInfoDb() {

    }

    /**
     * Synchronized so that concurrent first calls assign mRealm and the instance only once.
     */
    public synchronized static ZoneSquareInfoDb getInstance() {
        if (zoneSquareInfoDb == null) {
            mRealm = g0_2.h1();
            zoneSquareInfoDb = new ZoneSquareInfoDb();
        }
        return zoneSquareInfoDb;
    }

    public ZoneSquareInfo getZoneSquareInfoByType(int dataType) {
        // The string "dataType" must match the ZoneSquareInfo field name. Renaming that field
        // breaks this lookup at runtime, not at compile time.
        return mRealm.r1(ZoneSquareInfo.class).d("dataType", dataType).g();
    }

    public void updateForDataType(ZoneSquareInfo zoneSquareInfo) {
        mRealm.d();
        mRealm.X0(zoneSquareInfo);
        mRealm.k();
    }
}
