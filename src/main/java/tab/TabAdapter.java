package tab;

import android.content.Context;

import com.pelridor.xchat_core.home.TabInfo;

import java.util.List;

/**
 * Title strip of the home tabs: one title per TabInfo with a line under the selected one; a tap
 * asks the listener to show that page.
 */
public class TabAdapter extends TabTitleAdapter {

    private Listener listener;

    public TabAdapter(Context context, List<TabInfo> tabInfos) {
        super(context, tabInfos, (int) (3 * context.getResources().getDisplayMetrics().density));
        setOnTabClickListener(index -> {
            if (listener != null) {
                listener.setCurrentPage(index);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void setCurrentPage(int page);
    }
}
