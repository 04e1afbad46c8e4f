/*
 * Shows a bottom dialog with a single face page of classify type 2 faces with face type 2 or
 * lower, highest sort value first. onViewCreated binds the pager, registers the dialog with
 * CoreManager and calls loadFaces. loadFaces builds one FaceFragment from that list and the
 * category. The category and a dismiss listener are set through chained setters before the view is
 * created. On dismissal the listener is told and the dialog is removed from CoreManager, which
 * pairs with the registration in onViewCreated.
 */
package garranor;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.face.FaceFragment;

import com.pelridor.xchat_core.im.coreclient.MessageNoticeCoreClient;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SingleFaceDialog extends BaseDialogFragment {

    private ViewPager viewPager;

    /**
     * Optional; when set, it is told once per onDismiss call.
     */
    private DismissListener dismissListener;
    /**
     * Passed to the FaceFragment page; it is null unless setCategory ran before the view was
     * created.
     */
    private String category;

    /**
     * Needs viewPager bound first. A null or empty face list shows a toast and leaves the pager
     * without an adapter.
     */
    private void loadFaces() {
        List<FaceInfo> faceInfos = CoreManager.getCore(IFaceCore.class).getFaceInfos();
        if (faceInfos == null || faceInfos.size() == 0) {
            Toast.makeText(getContext(), getContext().getString(R.string.in_preparation), Toast.LENGTH_SHORT).show();
            return;
        }
        List<FaceInfo> vipFaceInfoList = new ArrayList();
        int i = 0;
        for (; i < faceInfos.size(); i++) {
            FaceInfo faceInfo = faceInfos.get(i);
            // Only classify type 2 is kept, with face type capped at 2: types 0, 1 and 2 pass and
            // type 3 is dropped.
            if (faceInfo.getClassifyType() == 2) {
                if (faceInfo.getFaceType() <= 2) {
                    vipFaceInfoList.add(faceInfo);
                }
            }
        }
        List<Fragment> fragments = new ArrayList<>();
        // There is only one page, so the pager never has another page to swipe to.
        fragments.add(FaceFragment.newInstance(sortFaces(vipFaceInfoList), category));
        viewPager.setAdapter(new SingleFacePagerAdapter(getChildFragmentManager(), fragments));
    }

    /**
     * Sorts in place by getSort, highest first: sorts 3, 7, 5 become 7, 5, 3, and ties keep their
     * order.
     */
    private List<FaceInfo> sortFaces(List<FaceInfo> list) {
        Collections.sort(list, new Comparator<FaceInfo>() {
            @Override
            public int compare(FaceInfo o1, FaceInfo o2) {
                return o1.getSort() < o2.getSort() ? 1 : (o1.getSort() > o2.getSort() ? -1 : 0);
            }
        });
        return list;
    }

    /**
     * Pages come straight from the list, so getCount is its size, one here.
     */
    private class SingleFacePagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        private SingleFacePagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragments = list;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Tied to MessageNoticeCoreClient for CoreManager callbacks. It closes the dialog, which runs
     * onDismiss and so unregisters this client.
     */
    @CoreClient(coreClientClass = MessageNoticeCoreClient.class)
    public void onPublicChatCloseDialog() {
        this.dismiss();
    }

    /**
     * Returns this so setters can be chained; it must be set before dismissal for the listener to
     * be notified.
     */
    public SingleFaceDialog setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public interface DismissListener {
        void onDismissed();
    }

    /**
     * Returns this for chaining. It must be called before the view is created, because loadFaces
     * reads category at that point.
     */
    public SingleFaceDialog setCategory(String params) {
        this.category = params;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same bottom face style as the other face dialog, with no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ROOMBottomFaceDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is styled as in the other face dialog: bottom gravity, transparent
        // background, full width and content height, closable by back press or outside touch.
        Window window = this.getDialog().getWindow();
        ViewGroup layout = window.findViewById(android.R.id.content);
        View view = inflater.inflate(R.layout.dialog_bottom_face3, layout, false);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        this.getDialog().setCancelable(true);
        this.getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener runs after the base dismissal, and then the client registration from
        // onViewCreated is undone.
        super.onDismiss(dialog);
        if (dismissListener != null) dismissListener.onDismissed();
        CoreManager.removeClient(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.viewpagerview);
        // Registered before loading so close notifications can reach onPublicChatCloseDialog while
        // the dialog is shown.
        CoreManager.addClient(this);
        loadFaces();
    }
}
