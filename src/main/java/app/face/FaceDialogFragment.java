/*
 * Shows a paged grid of room faces and decides, on each click, whether that face may be sent. The
 * factory sets the face list, room id, column count and page size before the fragment starts.
 * initiate then splits the faces into pages, builds one grid per page inside a ViewPager, and adds
 * one indicator dot per page that follows the selected page. A click goes from a grid adapter to
 * onFaceClick, which checks the user's mic and owner role. It then goes to handleFaceClick, which
 * applies a showing-face guard, time gates and the dice request.
 */
package app.face;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelridor.xchat_core.Constants;
import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_core.room.face.IFaceCoreClient;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.face2.FaceListAdapter;
import com.pelridor.xchat_framework.util.util.DensityUtil;
/**
 * 表情弹窗
 */
public class FaceDialogFragment extends BaseFragment implements FaceListAdapter.FaceClickListener {
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<FaceInfo> faces;
    /**
     * Defaults; newInstance overwrites both through the setters.
     */
    private int columnCount = 5;
    private int itemsPerPage = 15;
    private long roomId;
    /**
     * Epoch milliseconds until which the dice and classify-type-1 faces are refused. It is 0 until
     * the core callback sets it, so the first request passes this check.
     */
    private long faceEndTime;
    private Animation animation;

    @Override
    public void bindView() {
        super.bindView();
        viewPager = mView.findViewById(R.id.viewpager_facefragment);
        indicatorLayout = mView.findViewById(R.id.ll_dynamic_face_dialog_indicator);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.layout_facefragment;
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void initiate() {
        // With no faces nothing is built, so groupFaces never receives an empty list.
        if (faces == null || faces.isEmpty()) {
            Toast.makeText(getContext(), "准备", Toast.LENGTH_SHORT).show();
            return;
        }
        // A zero room id only warns; the dice request still sends it.
        if (roomId == 0L) {
            Toast.makeText(getContext(), "房間ID為null,龍珠表情可能無法正常使用", Toast.LENGTH_SHORT).show();
        }

        List<View> pages = new ArrayList<>();
        // 数据分组
        List<List<FaceInfo>> groupedFaces = groupFaces(faces);
        int pageCount = groupedFaces.size();
        for (int i = 0; i < pageCount; i++) {
            // Inflated with the pager as parent for layout params but not attached;
            // FacePagerAdapter adds it when the page is instantiated.
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_face_grid_view, viewPager, false);
            GridView gridView = layout.findViewById(R.id.gridView);
            FaceListAdapter faceListAdapter = new FaceListAdapter(getContext(), groupedFaces.get(i));
            faceListAdapter.setListener(FaceDialogFragment.this);
            gridView.setNumColumns(columnCount);
            gridView.setGravity(Gravity.CENTER);
            gridView.setAdapter(faceListAdapter);
            faceListAdapter.notifyDataSetChanged();
            pages.add(layout);
        }

        PagerAdapter pagerAdapter = new FacePagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);

        // Dots are 6dp squares spaced 5dp apart; only dots after the first get a left margin, so
        // the row does not start with a gap.
        int size = DensityUtil.dpToPx(getContext(), 6.0F);
        int marginLeft = DensityUtil.dpToPx(getContext(), 5.0F);
        for (int i = 0; i < pageCount; i++) {
            View view = new View(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            if (i != 0) {
                layoutParams.leftMargin = marginLeft;
            }
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.bg_dynamic_face_dialog_selector);
            indicatorLayout.addView(view);
        }
        // Selects dot 0 to match setCurrentItem(0); the listener below keeps the dots in step on
        // later page changes.
        selectIndicator(indicatorLayout, 0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(indicatorLayout, position);
            }
        });
    }

    @Override
    public void onFaceClick(FaceInfo faceInfo, final ImageView view) {
        // A user who is neither on mic nor the room owner may use only classify types 0 and 2. A
        // user on mic or the owner may click any face.
        if (!AvRoomDataManager.get().isOnMic(CoreManager.getCore(IAuthCore.class).getCurrentUid()) && !AvRoomDataManager.get().isRoomOwner()) {
            if (faceInfo.getClassifyType() == 0 || faceInfo.getClassifyType() == 2) {
                handleFaceClick(faceInfo, view);
            } else {
                toast(getString(R.string.make_a_face));
            }
        } else {
            handleFaceClick(faceInfo, view);
        }
    }

    /**
     * Receives the end time of the face now showing from the face core client; handleFaceClick
     * compares it with the current time.
     */
    @CoreClient(coreClientClass = IFaceCoreClient.class)
    public void onFaceEndTime(long roominfoMsgFaceEndtime) {
        faceEndTime = roominfoMsgFaceEndtime;
    }

    /**
     * Starts the dice for this room's id. The chain applies the shared scheduler and context
     * composers, then passes the result or the error to onDiceResult.
     */
    @SuppressLint("CheckResult")
    private void requestDice() {
        RxNet.create(MomiApi.class)
                .DiceStart(roomId)

                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindContext(mContext)).subscribe(this::onDiceResult);
    }

    /**
     * A transport error shows a short network error toast. A server-side failure shows the server's
     * message.
     */
    private void onDiceResult(ServiceResult result, Throwable throwable) throws Throwable {
        if (throwable != null) {
            Toast.makeText(getContext(), R.string.plase_network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Success shows nothing here; only failures produce a toast.
        if (!result.isSuccess()) {
            Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Configures a new fragment through setters rather than arguments, so the values live only in
     * this instance's fields.
     */
    public static FaceDialogFragment newInstance(List<FaceInfo> faces, long roomId, int columnCount, int itemsPerPage) {
        FaceDialogFragment faceDialogFragment = new FaceDialogFragment();
        faceDialogFragment.setFaces(faces);
        faceDialogFragment.setRoomId(roomId);
        faceDialogFragment.setColumnCount(columnCount);
        faceDialogFragment.setItemsPerPage(itemsPerPage);
        return faceDialogFragment;
    }

    /**
     * 將集合分組，方便顯示表情分頁
     *
     * @param faces 表情集合
     * @return 分組之後的表情集
     */
    private List<List<FaceInfo>> groupFaces(List<FaceInfo> faces) {
        int faceSize = faces.size();
        List<List<FaceInfo>> optionalFaces = new ArrayList<>();
        optionalFaces.add(new ArrayList<FaceInfo>());
        optionalFaces.add(new ArrayList<FaceInfo>());
        List<List<FaceInfo>> groupedFaces = new ArrayList<>();
        //按 resultCount 是否大于0 将表情分成两组
        for (int i = 0; i < faceSize; i++) {
            //resultCount 大于0
            if (faces.get(i).getResultCount() > 0) {
                optionalFaces.get(1).add(faces.get(i));
            } else {
                //resultCount 不大于0
                optionalFaces.get(0).add(faces.get(i));
            }
        }
        //添加第一页
        groupedFaces.add(new ArrayList<FaceInfo>());
        //按顺序分页放入表情，resultCount 不大于0 的在前，每页 itemsPerPage 个
        for (int i = 0; i < faceSize; i++) {
            // A new page starts only when the last page is exactly full. Example: 7 faces, 4 with
            // resultCount 0 and 3 above 0, with itemsPerPage 5, give pages [0,0,0,0,+] and [+,+].
            // Order inside each group is kept.
            if (groupedFaces.get(groupedFaces.size() - 1).size() == itemsPerPage) {
                groupedFaces.add(new ArrayList<FaceInfo>());
            }

            // Empties the non-positive group first, then the positive one. The two groups together
            // hold faceSize items, so each pass moves exactly one face.
            if (!optionalFaces.get(0).isEmpty()) {
                groupedFaces.get(groupedFaces.size() - 1).add(optionalFaces.get(0).remove(0));
            } else if (!optionalFaces.get(1).isEmpty()) {
                groupedFaces.get(groupedFaces.size() - 1).add(optionalFaces.get(1).remove(0));
            }
        }
        return groupedFaces;
    }

    /**
     * Sets the selected state on every child, so the selector background highlights only the dot
     * at currentPage.
     */
    private void selectIndicator(ViewGroup viewGroup, int currentPage) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setSelected(i == currentPage);
        }
    }

    public void setFaces(List<FaceInfo> faces) {
        this.faces = faces;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    private void handleFaceClick(final FaceInfo faceInfo, final ImageView view) {
        if (faceInfo != null) {
            // While a face is showing, clicks are ignored without feedback.
            if (CoreManager.getCore(IFaceCore.class).isShowingFace())
                return;

            // With this global flag on, the dice request goes out only for the face with id 28,
            // and only once faceEndTime has passed. The animation plays only when the request is
            // sent.
            if (Constants.FACE_ISTRUE_DICE) {
                //为龙珠表情ID 发送请求开启龙珠
                if (faceInfo.getId() == 28) {
                    if (System.currentTimeMillis() > faceEndTime) {
                        requestDice();
                        animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_room_face);
                        view.startAnimation(animation);
                    } else
                        toast("請稍等");
                } else
                    toast("龍珠正在展示中");
            } else {
                //【龙珠表情逻辑】
                if (faceInfo.getId() == 28) {
                    if (System.currentTimeMillis() > faceEndTime) {
                        requestDice();

                    } else {
                        toast("請稍等");
                    }
                }
                else if (faceInfo.getClassifyType() == 1) {
                    if (System.currentTimeMillis() > faceEndTime) {
                        CoreManager.getCore(IFaceCore.class).sendFace(faceInfo);
                    } else {
                        toast("請稍等");
                    }
                }
                //【普通表情逻辑】
                else {
                    // When the owner is on mic, ordinary faces skip the throttle.
                    if (AvRoomDataManager.get().isOwnerOnMic()) {
                        CoreManager.getCore(IFaceCore.class).sendFace(faceInfo);
                    } else {
                        // The throttle uses a static timestamp shared by every instance. With the
                        // last send at 10,000 ms, a click at 12,000 ms is refused, and one at
                        // 13,001 ms sends and resets the timestamp.
                        if (System.currentTimeMillis() - Constants.ROOMMSG_FACESENDTIME > 3000) {
                            Constants.ROOMMSG_FACESENDTIME = System.currentTimeMillis();
                            CoreManager.getCore(IFaceCore.class).sendFace(faceInfo);
                        } else {
                            toast("請稍等");
                        }
                    }
                }
                // This sits outside the inner branches, so here the animation plays on each click
                // that passes the showing-face check.
                animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_room_face);
                view.startAnimation(animation);
            }
        }
    }

    /**
     * ViewPager适配器
     */
    public class FacePagerAdapter extends PagerAdapter {
        /**
         * Holds every prebuilt page view for the adapter's lifetime; pages are not created per
         * position.
         */
        private List<View> pages;

        FacePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container only; it stays in the list, so instantiateItem
            // can add it again.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
    }
}
