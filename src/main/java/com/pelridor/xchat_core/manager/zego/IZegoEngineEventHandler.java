/*
 * Abstract class with no members, so subclasses have nothing to implement.
 */
package com.pelridor.xchat_core.manager.zego;

public abstract class IZegoEngineEventHandler {
}
