/*
 * Callback interface that receives a target user id for toH5CpZone handling.
 */
package com.netease.nim.uikit.session;

public interface SessionEventToH5CpZoneListener {
   void toH5CpZone(String targetUid);
}
