/*
 * Wraps account-settings network calls as RxJava Singles: each method forwards its arguments to a
 * MomiApi proxy built by RxNet and composes RxHelper.handleSchedulers onto the result. Calls that
 * act on the signed-in user read the current uid from IAuthCore when invoked. Apart from the API
 * proxy, no state is kept between calls.
 */
package account.phone

import com.google.gson.JsonObject
import com.pelridor.xchat_core.MomiApi
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_core.user.bean.UserInfo
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import io.reactivex.rxjava3.core.Single

// 账户设置相关网络请求的数据仓库层。
class AccountRepository {

    /**
     * Built once per repository instance and shared by every method.
     */
    private val momiApi: MomiApi = RxNet.create(MomiApi::class.java)

    // ---- 手机绑定 ----

    /** 绑定手机号 */
    fun bindPhone(phone: String, smsCode: String, globalRoaming: String): Single<ServiceResult<JsonObject>> {
        return momiApi.bindPhone(phone, smsCode, globalRoaming).compose(RxHelper.handleSchedulers())
    }

    // ---- 通用：意见反馈 ----

    /** 提交反馈 */
    fun commitFeedback(feedbackDesc: String, contact: String): Single<ServiceResult<JsonObject>> {
        // MomiApi takes the contact before the description, so the arguments go in the reverse of
        // this method's parameter order.
        return momiApi.commitFeedback(contact, feedbackDesc).compose(RxHelper.handleSchedulers())
    }

    // ---- 账号与安全 ----

    /** 获取当前用户信息 */
    fun getCurrentUserInfo(): Single<ServiceResult<UserInfo>> {
        // The uid is looked up on each call rather than cached, so a change of signed-in user is
        // picked up.
        val uid = CoreManager.getCore(IAuthCore::class.java).currentUid
        return momiApi.getSimpleUserinfo(uid).compose(RxHelper.handleSchedulers())
    }

    /** 检查手机绑定状态 */
    fun checkPhoneBinding(): Single<ServiceResult<JsonObject>> {
        val uid = CoreManager.getCore(IAuthCore::class.java).currentUid
        return momiApi.isPhones(uid).compose(RxHelper.handleSchedulers())
    }

    /** 获取修改绑定手机的短信验证码 */
    fun requestModifyPhoneSmsCode(phoneNumber: String, type: String, globalRoaming: String): Single<ServiceResult<JsonObject>> {
        return momiApi.getModifyPhoneSMSCode(phoneNumber, type, globalRoaming).compose(RxHelper.handleSchedulers())
    }

    /** 修改已绑定手机号 */
    fun modifyBoundPhone(phone: String, smsCode: String, globalRoaming: String, url: String): Single<ServiceResult<JsonObject>> {
        // The caller supplies the endpoint url, which MomiApi takes as its first argument.
        return momiApi.modifyBinderPhone(url, phone, smsCode, globalRoaming).compose(RxHelper.handleSchedulers())
    }

    /** 修改密码 */
    fun modifyPassword(oldPwd: String, newPwd: String, confirmPwd: String, url: String): Single<ServiceResult<JsonObject>> {
        // The url comes first here as well, ahead of the three password fields.
        return momiApi.modifyPassword(url, oldPwd, newPwd, confirmPwd).compose(RxHelper.handleSchedulers())
    }

    // ---- 扫码登录 ----

    /** 确认 PC 扫码登录 */
    fun confirmPcLogin(qrCode: String): Single<ServiceResult<JsonObject>> {
        return momiApi.uploadMusicPCLogin(qrCode).compose(RxHelper.handleSchedulers())
    }
}
