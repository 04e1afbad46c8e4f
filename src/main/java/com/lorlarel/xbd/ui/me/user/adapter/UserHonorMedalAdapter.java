/*
 * Binds each medal record to a list row showing its image, name and award date. A "worn" marker
 * appears only when the profile being listed belongs to the signed-in user and the medal is in
 * use. The profile's user id is fixed at construction and compared with the auth core's current
 * uid on every bind.
 */
package com.lorlarel.xbd.ui.me.user.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.bean.MedalInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class UserHonorMedalAdapter extends BaseQuickAdapter<MedalInfo, BaseViewHolder> {

    private Context context;
    /**
     * Id of the user whose medals are listed, compared against the logged-in uid in convert.
     */
    private long userId;

    public UserHonorMedalAdapter(Context context, @Nullable List<MedalInfo> data, long userId) {
        super(R.layout.item_honormedal_layout, data);
        this.context = context;
        this.userId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalInfo item) {
        ImageView iv_medal = helper.getView(R.id.iv_medal);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView iv_peidai = helper.getView(R.id.iv_peidai);
        ImageLoader.displayUrl(context, item.getPicUrl(), iv_medal);
        tv_title.setText(item.getMedalName());
        // The pattern gives a four-digit year, two-digit month and day joined by dots, plus a
        // trailing space, and the result fills the placeholder of the localized string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd ");
        tv_time.setText(String.format(StringUtils.getString(R.string.txt_huodeshijian), sdf.format(item.getCreateTime())));
        if (userId == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
            iv_peidai.setVisibility(item.isUse() ? View.VISIBLE : View.GONE);
        } else {
            iv_peidai.setVisibility(View.GONE);
        }
    }
}
