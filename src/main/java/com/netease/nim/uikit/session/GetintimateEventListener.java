/*
 * Callback interface that receives an intimate value as a single string.
 */
package com.netease.nim.uikit.session;

public interface GetintimateEventListener {
   void Getintimate(String intimate);
}
