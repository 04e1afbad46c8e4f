/*
 * Shares an image or a web page to WeChat chat or Moments through the WeChat open SDK. Each share
 * creates an API handle and, if WeChat is not installed, shows a toast and stops. Otherwise it
 * builds a media message with thumbnail bytes and sends a request whose scene follows isTimeline.
 * compressBitmap supplies the image thumbnail and recycles the bitmap it is given.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelridor.xchat_framework.util.util.ToastUtil;

import java.io.ByteArrayOutputStream;

public class WeChatShare {
    private static final int THUMB_SIZE = 150;

    /**
     * Returns JPEG bytes, stepping quality down by 10 from 100 until the result is at most 32 KB
     * in whole kilobytes (under 33,792 bytes) or quality reaches 0; a null or recycled bitmap
     * gives an empty array.
     */
    public static byte[] compressBitmap(Bitmap bmp) {
        int quality = 100;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        if (bmp != null && !bmp.isRecycled()) {
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);
            while (os.toByteArray().length / 1024 > 32 && quality > 0) {// 循环判断如果压缩后图片是否大于32kb,大于继续压缩
                os.reset();// 重置os即清空os
                quality -= 10;// 每次都减少10
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);// 这里压缩quality%，把压缩后的数据存放到os中
            }
            // The caller's bitmap is recycled here, so it must not be drawn or used after this
            // call.
            bmp.recycle();
        }
        return os.toByteArray();
    }

    public static void shareImageToWeChat(Context context, Bitmap bmp, boolean isTimeline) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("您还没有安装微信");
            return;
        }
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, bmp.getHeight() * THUMB_SIZE / bmp.getWidth(), true);
        // Recycled only after the 150-px-wide thumbnail is scaled from it (600x400 becomes
        // 150x100); bmp is unusable afterwards.
        bmp.recycle();
        msg.thumbData = compressBitmap(thumbBmp);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string tags this request; image and web-page shares use different tags.
        req.transaction = "momiimgpage";
        req.message = msg;
        if (isTimeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;// 表示发送朋友圈
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;// 表示发送给朋友
        }
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 分享网页到微信
     */
    public static void shareWebpageToWeChat(Context context, String webUrl, String title, String summary, Bitmap bmp, boolean isTimeline) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("您还没有安装微信");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = summary;
        //设置缩略图
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The web-page thumbnail is the whole bitmap as PNG with no size loop, and this bitmap is
        // not recycled.
        bmp.compress(Bitmap.CompressFormat.PNG, 85, os);
        msg.thumbData = os.toByteArray();
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "momiwebpage";
        req.message = msg;
        if (isTimeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;// 表示发送朋友圈
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;// 表示发送给朋友
        }
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }
}
