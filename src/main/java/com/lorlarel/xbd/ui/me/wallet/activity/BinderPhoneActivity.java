package com.lorlarel.xbd.ui.me.wallet.activity;

/**
 * Binds a (new) phone number to the account: the phone verification screen in its binding mode
 * (the "hasBand" extra only tells that a phone was bound before).
 */
public class BinderPhoneActivity extends BinderVerificationPhoneActivity {
}
