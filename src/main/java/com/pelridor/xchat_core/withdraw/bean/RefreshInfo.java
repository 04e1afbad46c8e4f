package com.pelridor.xchat_core.withdraw.bean;

/**
 * Event telling the withdraw screen that the user's withdraw data changed (e.g. an account was bound).
 */
public class RefreshInfo {
}
