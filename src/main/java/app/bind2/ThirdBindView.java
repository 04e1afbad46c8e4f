/*
 * View callbacks for a binding screen that show bind info, a phone, an error code, a countdown and
 * a message, plus showBindResult, which takes a status, a code and six strings.
 */
package app.bind2;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.user.bean.ThirdBindInfo;

public interface ThirdBindView extends MvpView {
    void showBindInfo(ThirdBindInfo objects);
    void showPhone(String phone);
    void showErrorCode(int code);
    void showBindResult(int status,int Code,String unionId,String openId,String userName, String unionid, String encryptedData,String nickName);
    void showCountdown(int i);
    void showMessage(String  s);
}
