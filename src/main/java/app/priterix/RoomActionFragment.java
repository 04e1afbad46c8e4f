/*
 * Base for room activity fragments: subclasses must take a list of action dialogs and may override
 * the online-count hook, which is empty by default.
 */
package app.priterix;

import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.lorlarel.xbd.base.fragment.BaseFragment;

import java.util.List;

/**
 * 运营活动 fragment 的基类
 */
public abstract class RoomActionFragment extends BaseFragment {

    public abstract void setActionDialogs(List<ActionDialogInfo> dataList);

    public void onRoomOnlineNumberSuccess(int onlineNumber) {

    }
}
