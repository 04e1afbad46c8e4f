/*
 * Delivers one outcome: onSuccess with the data, or onFail with a numeric code and a message.
 */
package callback;

/**
 * 异步结果回调
 */
public interface CallBack<T> {

    void onSuccess(T data);

    void onFail(int code, String error);
}
