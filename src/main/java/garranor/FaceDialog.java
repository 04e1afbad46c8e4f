/*
 * Shows a bottom-anchored dialog of room faces spread over three swipeable pages, with a tab strip
 * above them. Once the view exists, onViewCreated binds the views and calls loadFaces. loadFaces
 * pulls every face from IFaceCore and keeps those whose face type is within faceType. It groups
 * them by classify type, sorts each group and hands each group to its own FaceDialogFragment page.
 * Tab clicks move the pager and swipes go through selectTabFromPage, so both routes end in
 * highlightTab. The Context field named fragments backs toasts, resources and screen sizes, and it
 * must be set before loadFaces runs.
 */
package garranor;

import app.face.FaceDialogFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseDialogFragment;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FaceDialog extends BaseDialogFragment {

    private View indicator1;
    private View indicator2;
    private View indicator3;
    private TextView putongTab;
    private TextView youxiTab;
    private TextView quweiTab;
    private ViewPager viewPager;
    /**
     * Holds the Context given to the constructor. After the no-argument constructor it is null
     * until onViewCreated takes the context the dialog is attached to.
     */
    private Context fragments;
    /**
     * Upper bound on FaceInfo.getFaceType: a face of type 2 passes only when this is 2 or more. It
     * stays 0 after the no-argument constructor.
     */
    private int faceType;
    /**
     * Room id handed unchanged to every page fragment.
     */
    private long roomId;
    private ConstraintLayout rootLayout;
    /**
     * When true, full-screen video does not switch to the wider eight-column layout.
     */
    private boolean compact;
    private FaceDialog childDialog;

    public FaceDialog() {}

    /**
     * Static bridge that lets the pager listener reach the private highlightTab, so swipes update
     * the tab strip.
     */
    static void selectTabFromPage(FaceDialog dialog, int position) {
        dialog.highlightTab(position);
    }

    /**
     * Must run after onViewCreated has bound the views and the context, since every step below
     * touches them.
     */
    private void loadFaces() {
        // Highlights the first tab before anything else, so the strip is right even when the
        // empty-list return below is taken.
        highlightTab(0);
        List<FaceInfo> faceInfos = CoreManager.getCore(IFaceCore.class).getFaceInfos();
        if (faceInfos == null || faceInfos.size() == 0) {
            // Here fragments is still the Context field, because the local list of the same name
            // is declared further down. A null or empty face list shows a toast and leaves the
            // pager with no adapter.
            Toast.makeText(fragments, getContext().getString(R.string.in_preparation), Toast.LENGTH_SHORT).show();
            return;
        }
        List<FaceInfo> putongFaceInfoList = new ArrayList();
        List<FaceInfo> quweiFaceInfoList = new ArrayList();
        List<FaceInfo> vipFaceInfoList = new ArrayList();
        int i =0;
        // Only faces whose type is within the allowed face type are shown
        for (; i < faceInfos.size(); i++) {
            FaceInfo faceInfo = faceInfos.get(i);
            // Classify type 0 goes to the putong list, 1 to quwei and 2 to vip, and any other
            // classify type is dropped. With faceType 1, faces of type 0 and 1 are kept and type 2
            // is skipped.
            if (faceInfo.getClassifyType() == 0) {
                if (faceInfo.getFaceType() <= faceType) {
                    putongFaceInfoList.add(faceInfo);
                }
            } else if (faceInfo.getClassifyType() == 1) {
                if (faceInfo.getFaceType() <= faceType) {
                    quweiFaceInfoList.add(faceInfo);
                }
            } else if (faceInfo.getClassifyType() == 2) {
                if (faceInfo.getFaceType() <= faceType) {
                    vipFaceInfoList.add(faceInfo);
                }
            }
        }

        // This local list shadows the Context field, which is why the sizing lines below use
        // this.fragments.
        List<Fragment> fragments = new ArrayList<>();
        // The default grid is 5 columns with 15 faces per page, which makes three rows.
        int spanCount = 5;
        int pageSize = 15;
        ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
        // The root spans the full screen width and is 320dp tall by default.
        lp.width = ScreenUtil.getScreenWidth(this.fragments);
        lp.height = ScreenUtil.dip2px(this.fragments, 320);
        // With full-screen video and compact false, the grid widens to 8 columns of 16 faces (two
        // rows) and the panel shrinks to 237dp.
        if (AvRoomDataManager.get().isVideoFullScreen() && !compact) {
            spanCount = 8;
            pageSize = 16;
            lp.height = ScreenUtil.dip2px(this.fragments, 237);
        }
        // The params are set back so the new size takes effect.
        rootLayout.setLayoutParams(lp);
        // Page order is fixed: page 0 holds classify type 0, page 1 holds classify type 2 and page
        // 2 holds classify type 1, each sorted before it is handed over.
        fragments.add(FaceDialogFragment.newInstance(sortFaces(putongFaceInfoList), roomId, spanCount, pageSize));
        fragments.add(FaceDialogFragment.newInstance(sortFaces(vipFaceInfoList), roomId, spanCount, pageSize));
        fragments.add(FaceDialogFragment.newInstance(sortFaces(quweiFaceInfoList), roomId, spanCount, pageSize));
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments));
        // Keeps the tab strip in step when the user swipes instead of tapping.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int x) {
                selectTabFromPage(FaceDialog.this, x);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // Each tab selects a page and highlights the same index at once, without waiting for
        // onPageSelected.
        putongTab.setOnClickListener(v -> onPutongTabClick(v));
        quweiTab.setOnClickListener(v -> onQuweiTabClick(v));
        youxiTab.setOnClickListener(v -> onYouxiTabClick(v));
    }

    private void onPutongTabClick(View v) {
        viewPager.setCurrentItem(0);
        highlightTab(0);
    }

    /**
     * Shows page 1, the classify type 2 list, and lights quweiTab.
     */
    private void onQuweiTabClick(View v) {
        viewPager.setCurrentItem(1);
        highlightTab(1);
    }

    /**
     * Shows page 2, the classify type 1 list, and lights youxiTab.
     */
    private void onYouxiTabClick(View v) {
        viewPager.setCurrentItem(2);
        highlightTab(2);
    }

    /**
     * Sorts in place by getSort, highest first, and returns the same list. Sorts 3, 7, 5 become 7,
     * 5, 3, and equal values keep their order because Collections.sort is stable.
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
     * Sets the chosen tab to white with its indicator visible, and the other two to 50% white with
     * their indicators gone. Index 1 lights quweiTab with indicator3, and index 2 lights youxiTab
     * with indicator2. Indexes outside 0 to 2 change nothing, and with no Context it returns
     * before touching the views.
     */
    private void highlightTab(int index) {
        if (fragments == null) return;
        if (index == 0) {
            putongTab.setTextColor(fragments.getResources().getColor(R.color.white));
            indicator1.setVisibility(View.VISIBLE);
            youxiTab.setTextColor(fragments.getResources().getColor(R.color.white_alpha_50));
            indicator2.setVisibility(View.GONE);
            quweiTab.setTextColor(fragments.getResources().getColor(R.color.white_alpha_50));
            indicator3.setVisibility(View.GONE);
        } else if (index == 1) {
            putongTab.setTextColor(fragments.getResources().getColor(R.color.white_alpha_50));
            indicator1.setVisibility(View.GONE);
            youxiTab.setTextColor(fragments.getResources().getColor(R.color.white_alpha_50));
            indicator2.setVisibility(View.GONE);
            quweiTab.setTextColor(fragments.getResources().getColor(R.color.white));
            indicator3.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            putongTab.setTextColor(fragments.getResources().getColor(R.color.white_alpha_50));
            indicator1.setVisibility(View.GONE);
            youxiTab.setTextColor(fragments.getResources().getColor(R.color.white));
            indicator2.setVisibility(View.VISIBLE);
            quweiTab.setTextColor(fragments.getResources().getColor(R.color.white_alpha_50));
            indicator3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.childDialog != null) {
            this.childDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Serves the fixed list of page fragments built in loadFaces, so the count is that list's
     * size, three here.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        private TabPagerAdapter(FragmentManager fm, List<Fragment> list) {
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
     * The context is used for toasts, resources and screen size. When the fragment is recreated
     * through the no-argument constructor, the attached context is used instead.
     */
    public FaceDialog(@NonNull Context context, int faceType, long roomUid) {
        this.fragments = context;
        this.faceType = faceType;
        this.roomId = roomUid;
    }

    /**
     * Same as the three-argument constructor, plus compact, which keeps the five-column layout
     * during full-screen video.
     */
    public FaceDialog(@NonNull Context context, int faceType, long roomUid, boolean compact) {
        this.fragments = context;
        this.faceType = faceType;
        this.roomId = roomUid;
        this.compact = compact;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom face dialog style, with no title bar, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ROOMBottomFaceDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog window already exists at this point, so it can be styled before the view is
        // returned.
        Window window = this.getDialog().getWindow();
        ViewGroup layout = window.findViewById(android.R.id.content);
        // Inflated against the content view only to get matching layout params; attachToRoot is
        // false, so the dialog attaches the view itself.
        View view = inflater.inflate(R.layout.dialog_bottom_face2, layout, false);
        // The window sits at the bottom, transparent behind the layout, full width and as tall as
        // its content.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // Both a back press and a touch outside close the dialog.
        this.getDialog().setCancelable(true);
        this.getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.viewpagerview);
        putongTab = view.findViewById(R.id.tv_putong);
        youxiTab = view.findViewById(R.id.tv_youxi);
        quweiTab = view.findViewById(R.id.tv_quwei);
        indicator1 = view.findViewById(R.id.view1);
        indicator2 = view.findViewById(R.id.view2);
        indicator3 = view.findViewById(R.id.view3);
        rootLayout = view.findViewById(R.id.rl_dynamic_face_dialog_root2);
        // Falls back to the attached context when the no-argument constructor left the field null.
        // This must come before loadFaces, whose toast and sizing depend on it.
        if (fragments == null) fragments = getContext();
        loadFaces();
    }
}
