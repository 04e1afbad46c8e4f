/*
 * Wallet view told whether phone binding is in place or failed, with a message.
 */
package app.wallet2;

public interface PhoneBindView extends WalletView{
    void hasBindPhone();

    void hasBindPhoneFail(String msg);
}
