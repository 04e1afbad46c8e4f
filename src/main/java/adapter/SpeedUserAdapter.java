package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.cloud.TagsAdapter;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.List;

import app.common.ImageLoader;

/**
 * Users of the speed-dating tag cloud: avatar and nick; a tap hands the user to the listener.
 */
public class SpeedUserAdapter extends TagsAdapter {
    private final List<UserInfo> users;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onUserClicked(UserInfo userInfo);
    }

    public SpeedUserAdapter(List<UserInfo> users) {
        this.users = users;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public View getView(Context context, int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_speed_user, parent, false);
        final UserInfo user = users.get(position);
        ImageView avatar = view.findViewById(R.id.iv_speed_avatar);
        TextView nick = view.findViewById(R.id.tv_speed_nick);
        ImageLoader.displayCircleWithFallback(context, user.getAvatar(), avatar, R.drawable.ic_default_avatar);
        nick.setText(user.getNick());
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserClicked(user);
            }
        });
        return view;
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }
}
