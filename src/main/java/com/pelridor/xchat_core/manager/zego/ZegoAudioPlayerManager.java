/*
 * Class with no fields or methods; only the default constructor exists.
 */
package com.pelridor.xchat_core.manager.zego;

public class ZegoAudioPlayerManager {
}
