/*
 * View callbacks for showing a phone, an error code, a countdown and a message.
 */
package app.bind2;

import com.pelridor.erban.libcommon.base.MvpView;

public interface PhoneBindView extends MvpView {
    void showPhone(String phone);
    void showErrorCode(int code);
    void showCountdown(int i);
    void showMessage(String  s);

}
