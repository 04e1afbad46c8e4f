/*
 * Shows a room's faces in a swipeable grid, five columns and at most fifteen per page, with one
 * dot per page, and sends a tapped face to the public chat room. newInstance packs the face list
 * and room id into arguments. bindView finds the pager and dot row; initiate then reads the
 * arguments, splits faces into pages, builds one grid per page and wires the dots to page changes.
 * A tap must pass a cooldown shared through a global timestamp. sendFaceMessage then builds a
 * message with the face id, optional random result indexes and the cached login user's profile,
 * and sends it over the socket manager.
 */
package app.face;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelridor.xchat_core.Constants;
import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.bean.TaillightBean;
import com.pelridor.xchat_core.im.coreclient.MessageNoticeCoreClient;
import com.pelridor.xchat_core.im.custom.bean.PublicChatRoomAttachment;
import com.pelridor.xchat_core.manager.ReUsedSocketManager;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.pelridor.xchat_core.room.face.IFaceCoreClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.im.IMProCallBack;
import com.pelridor.xchat_framework.im.IMReportBean;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;

import app.face2.FaceListAdapter;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import io.realm.RealmList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FaceFragment extends BaseFragment implements FaceListAdapter.FaceClickListener {

    private ViewPager pager;
    private LinearLayout indicator;

    private List<FaceInfo> faceInfos;
    private String roomId;

    private long faceEndTime;
    /**
     * Pager adapter over a fixed list of prebuilt page views; instantiateItem returns the view
     * itself, which is why isViewFromObject can compare by identity.
     */
    public class FacePagerAdapter extends PagerAdapter {

        private List<View> views;

        FacePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public static FaceFragment newInstance(List<FaceInfo> faceInfos, String roomId) {
        Bundle bundle = new Bundle();
        // The list must be Serializable at runtime for this cast to succeed.
        bundle.putSerializable("faceInfos", (Serializable) faceInfos);
        bundle.putString("roomId", roomId);
        FaceFragment faceFragment = new FaceFragment();
        faceFragment.setArguments(bundle);
        return faceFragment;
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.layout_facefragment;
    }

    @Override
    public void bindView() {
        super.bindView();
        pager = mView.findViewById(R.id.viewpager_facefragment);
        indicator = mView.findViewById(R.id.ll_dynamic_face_dialog_indicator);
    }

    @Override
    public void initiate() {
        super.initiate();
        if (getArguments() != null) {
            faceInfos = (List<FaceInfo>) getArguments().getSerializable("faceInfos");
            // A missing roomId becomes the empty string rather than null.
            roomId = getArguments().getString("roomId", "");
        }
        // With no faces the pager gets no adapter and no dots are added; only a toast is shown.
        if (faceInfos == null || faceInfos.size() == 0) {
            Toast.makeText(getContext(), "准备", Toast.LENGTH_SHORT).show();
            return;
        }


        List<View> pageViews = new ArrayList<>();
        List<List<FaceInfo>> pages = splitIntoPages(faceInfos);
        int pageSize = pages.size();

        for (int i = 0; i < pageSize; i++) {
            // Inflated against the pager for layout params but not attached; the pager adapter
            // attaches it.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_face_grid_view, pager, false);
            GridView gridView = view.findViewById(R.id.gridView);
            FaceListAdapter faceListAdapter = new FaceListAdapter(getContext(), pages.get(i));
            faceListAdapter.setTextColor2(getResources().getColor(R.color.color_262626));
            faceListAdapter.setListener(this);
            gridView.setNumColumns(5);

            gridView.setGravity(Gravity.CENTER);
            gridView.setAdapter(faceListAdapter);
            faceListAdapter.notifyDataSetChanged();
            pageViews.add(view);
        }

        FacePagerAdapter adapter = new FacePagerAdapter(pageViews);
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(0);

        // Dots are 6 dp squares, and every dot after the first gets a 5 dp left margin, so 3 pages
        // give 3 dots with 2 gaps.
        final int w = DensityUtil.dip2px(getContext(), 6), margin = DensityUtil.dip2px(getContext(), 5);
        for (int i = 0; i < pageSize; i++) {
            View ivIndicator = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
            if (i != 0)
                params.leftMargin = margin;
            ivIndicator.setLayoutParams(params);
            ivIndicator.setBackgroundResource(R.drawable.bg_dynamic_face_dialog_selector2);
            indicator.addView(ivIndicator);
        }
        // Marks the first dot to match the pager's starting page; later changes come from the
        // listener.
        selectIndicatorItem(indicator, 0);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicatorItem(indicator, position);
            }
        });
    }


    /**
     * 一页最多放3*5个
     */
    private List<List<FaceInfo>> splitIntoPages(List<FaceInfo> list) {
        // Faces without results come first and faces with results after, each group in input
        // order, and pages are then filled 15 at a time. For example, 16 plain faces and 4 with
        // results give page one with 15 plain faces and page two with 1 plain face plus the 4.
        int size = list.size();
        List<List<FaceInfo>> listList = new ArrayList<>();
        listList.add(new ArrayList<FaceInfo>());
        listList.add(new ArrayList<FaceInfo>());

        for (int i = 0; i < size; i++) {
            if ((list.get(i)).getResultCount() > 0) {
                (listList.get(1)).add(list.get(i));
            } else {
                (listList.get(0)).add(list.get(i));
            }
        }

        List<List<FaceInfo>> pages = new ArrayList<>();
        pages.add(new ArrayList<FaceInfo>());
        // Runs once per face, so each face is placed exactly once. A new page opens only before a
        // sixteenth item would be added, so 15 faces give one page, not two.
        for (int i = 0; i < size; i++) {
            if ((pages.get(pages.size() - 1)).size() == 15) {
                pages.add(new ArrayList<FaceInfo>());
            }
            if (listList.get(0).size() > 0) {
                (pages.get(pages.size() - 1)).add(listList.get(0).remove(0));
            } else if (listList.get(1).size() > 0) {
                (pages.get(pages.size() - 1)).add(listList.get(1).remove(0));
            }

        }
        return pages;
    }

    /**
     * Only the child at position is selected, and the selector background shows it; a position
     * beyond the child count clears all.
     */
    private void selectIndicatorItem(ViewGroup viewGroup, int position) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Draws count indexes uniformly from start to end inclusive, for example 1 to 6. With repeat 0
     * duplicates are skipped, so count must not exceed end - start + 1 or the loop never ends;
     * otherwise values may repeat. end must be at least start, since nextInt needs a positive
     * bound.
     */
    private List<Integer> randomIndexes(int count, FaceInfo faceInfo) {
        int start = faceInfo.getResultIndexStart();
        int end = faceInfo.getResultIndexEnd();
        List<Integer> tempList = new ArrayList<>();

        Random random = new Random();
        while (tempList.size() < count) {
            int next = random.nextInt(end - start + 1) + start;
            if (faceInfo.getRepeat() == 0) {
                if (!tempList.contains(next)) {
                    tempList.add(next);
                }
            } else {
                tempList.add(next);
            }
        }
        return tempList;
    }


    @Override
    public void onFaceClick(FaceInfo face, ImageView iv) {
        long currentTime = System.currentTimeMillis();
        // The last send time lives in a global constant, so every instance shares the 5000 ms
        // cooldown. It is set before sending, whatever the send outcome.
        if (currentTime - Constants.PUBLICMSG_FACESENDTIME > 5000) {
            Constants.PUBLICMSG_FACESENDTIME = currentTime;
            sendFaceMessage(face);
            // Notifies MessageNoticeCoreClient listeners through the method named here.
            CoreManager.notifyClients(MessageNoticeCoreClient.class, "onPublicChatCloseDialog");
        } else {
            toast("请稍等");
        }
    }

    /**
     * Receives an end time through the IFaceCoreClient notification and keeps it in faceEndTime.
     */
    @CoreClient(coreClientClass = IFaceCoreClient.class)
    public void onFaceEndTime(long endTime) {
        faceEndTime = endTime;
    }


    public void sendFaceMessage(FaceInfo facedata) {
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();

        ChatRoomMessage message = new ChatRoomMessage();
        message.setRoom_id(roomId);
        PublicChatRoomAttachment attachment = new PublicChatRoomAttachment(15, 151);
        attachment.setMsg("[表情]");

        List<FaceReceiveInfo> faceReceiveInfos = new ArrayList<>();
        FaceReceiveInfo faceReceiveInfo = new FaceReceiveInfo();
        faceReceiveInfo.setFaceId(facedata.getId());
        faceReceiveInfos.add(faceReceiveInfo);

        // Result indexes are set on the object already in the list, so the attachment still sees
        // them.
        if (facedata.getResultCount() > 0)
            faceReceiveInfo.setResultIndexes(randomIndexes(facedata.getResultCount(), facedata));
        attachment.setFaces(faceReceiveInfos);

        // Without a cached login user no attachment is set, and the message goes out with only the
        // room id.
        if (userInfo != null) {
            RealmList<TaillightBean> taillightBeans = userInfo.getTaillightBeanRealmList();
            attachment.setAvatar(userInfo.getAvatar());
            attachment.setUid(userInfo.getUid());
            attachment.setExperLevel(userInfo.getExperLevel());
            attachment.setCharmLevel(userInfo.getCharmLevel());
            attachment.setMedalUrl(userInfo.getMedalUrl());
            attachment.setNick(userInfo.getNick());
            attachment.setTaillightList(taillightBeans);
            attachment.setHasPrettyErbanNo(userInfo.isHasPrettyErbanNo());
            attachment.setBubbleTextColorCode(userInfo.getBubbleTextColorCode());
            attachment.setBubbleUrl(userInfo.getBubbleUrl());
            attachment.setIosBubbleUrl(userInfo.getIosBubbleUrl());
            attachment.setSoloFansUserInfo(userInfo.getSoloFansUserInfo());
            attachment.setMedals(userInfo.getMedalList());
            attachment.setVipUrl(userInfo.getVipUrl());
            attachment.setVipLevel(userInfo.getVipLevel());
            message.setAttachment(attachment);
        }
        // Both callbacks are empty, so neither success nor failure of the send is reported to the
        // user.
        ReUsedSocketManager.get().sendPulicMessage(roomId, message, new IMProCallBack() {
            @Override
            public void onSuccessPro(IMReportBean bean) {

            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

}
