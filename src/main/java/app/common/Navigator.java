/*
 * Static helpers that open app screens by building an explicit Intent for a target activity,
 * adding any extras and starting it from the given context. The modify-info screens are launched
 * for a result, so the caller gets the outcome back in its result callback under the given request
 * code. Help goes through the web-view screen's own start helper.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.pelridor.xchat_core.WebUrl;
import com.lorlarel.xbd.ui.login.activity.AddUserInfoActivity;
import com.lorlarel.xbd.ui.login.activity.InvitationCodeActivity;
import com.lorlarel.xbd.ui.login.activity.RegisterAccountActivity;
import com.lorlarel.xbd.ui.me.user.activity.ModifyInfoActivity;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.me.user.activity.UserInfoModifyActivity;
import com.lorlarel.xbd.ui.me.user.activity.UserModifyPhotosActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

public class Navigator {


    public static void startAddUserInfo(Context context) {
        Intent intent = new Intent(context, AddUserInfoActivity.class);
        context.startActivity(intent);
    }

    public static void startInvitationCode(Context context) {
        Intent intent = new Intent(context, InvitationCodeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Extras are keyed by plain strings, so any reader must use the same spelling, and userId is
     * stored as a long. The result comes back to this activity's onActivityResult with
     * requestCode.
     */
    public static void startModifyInfoForResult(Activity context, int requestCode, String title, long userID) {
        Intent intent = new Intent(context, ModifyInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("userId", userID);

        context.startActivityForResult(intent, requestCode);
    }

    /**
     * An AppCompatActivity argument matches this more specific overload rather than the Activity
     * one; the body is the same.
     */
    public static void startModifyInfoForResult(AppCompatActivity context, int requestCode, String title, long userID) {
        Intent intent = new Intent(context, ModifyInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("userId", userID);

        context.startActivityForResult(intent, requestCode);
    }


    public static void startModifyPhotos(Context context, long userId) {
        Intent intent = new Intent(context, UserModifyPhotosActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }


    /**
     * Same as the Context overload; an AppCompatActivity argument picks this one.
     */
    public static void startModifyPhotos(AppCompatActivity context, long userId) {
        Intent intent = new Intent(context, UserModifyPhotosActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    public static void startRegister(Context context) {
        Intent intent = new Intent(context, RegisterAccountActivity.class);
        context.startActivity(intent);
    }


    /**
     * userId goes in as a long extra under the same key as the other profile screens.
     */
    public static void startNewUserInfo(Context context, long userId) {
        Intent intent = new Intent(context, NewUserinfoActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    public static void startUserInfoModify(Context context, long userId) {
        Intent intent = new Intent(context, UserInfoModifyActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Opens the shared web-view screen on the help address instead of a dedicated activity.
     */
    public static void startHelp(Context context) {
        CommonWebViewActivity.start(context, WebUrl.HELP);
    }


    public static void startWallet(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }
}
