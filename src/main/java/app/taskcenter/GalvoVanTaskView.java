/*
 * Header view that inflates item_task_center_head into itself. It shows a coin count and a
 * horizontal list of weekly sign-in missions, and offers three tap targets. Construction inflates
 * and binds everything, so setData can be called at any time afterwards. Each of the three click
 * listeners funnels into handleClick, which picks the action from the tapped view's id.
 */
package app.taskcenter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.galvovan.GalvoVanTaskBean;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.sign.adapter.TaskCenterSignInAdapter;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import dialog.RankRuleDialog;
import app.util.ListUtils;
public class GalvoVanTaskView extends RelativeLayout {
    private RecyclerView  recyclerView;
    private TextView      coinValueText;
    private TaskCenterSignInAdapter signInAdapter;
    private View          pkView;
    private View          luckyView;
    private View          ruleView;

    public GalvoVanTaskView ( Context context ) {
        super(context);
        initViews(context);
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        coinValueText =   (TextView) view.findViewById(R.id.tv_dian_dian_coin_value);
        pkView =          view.findViewById(R.id.ll_pk);
        luckyView =       view.findViewById(R.id.ll_lucky);
        ruleView =        view.findViewById(R.id.tv_task_center_rule);
        pkView  .setOnClickListener(this::onPkClick);
        luckyView  .setOnClickListener(this::onLuckyClick);
        ruleView  .setOnClickListener(this::onRuleClick);
    }

    private void initViews(Context context) {
        // Passing this as root attaches the inflated layout to this view and returns this, so
        // bindViews searches this view's own hierarchy.
        View root = View.inflate(context, R.layout.item_task_center_head, this);
        bindViews(root);
        // The adapter starts with null data; rows appear only once setData supplies missions.
        signInAdapter   =   new TaskCenterSignInAdapter(R.layout.item_task_center_sign_in, null);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager   .setOrientation(RecyclerView.HORIZONTAL);
        recyclerView    .setLayoutManager ( layoutManager);
        recyclerView    .setAdapter ( signInAdapter );
        recyclerView    .addItemDecoration (new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first item gets 3dp on the right, the last 3dp on the left, and every other
                // item 3dp on both sides. Neighbours therefore sit 6dp apart while the two ends
                // touch the list edges. With a single item, position 0 wins and only the right
                // offset is set.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.right = DensityUtil.dip2px(context, 3);
                } else if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                    outRect.left = DensityUtil.dip2px(context, 3);
                } else {
                    outRect.left = DensityUtil.dip2px(context, 3);
                    outRect.right = DensityUtil.dip2px(context, 3);
                }
            }
        });
    }

    private void onPkClick ( View view ) {
        handleClick(view);
    }

    private void onLuckyClick ( View view ) {
        handleClick(view);
    }

    private void onRuleClick ( View view ) {
        handleClick(view);
    }

    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_pk) {
            CommonWebViewActivity.start(getContext(), WebUrl.PK);
        } else if (id == R.id.ll_lucky) {
            CommonWebViewActivity.start(getContext(), WebUrl.LUCKY);
        } else if (id == R.id.tv_task_center_rule) {
            // The context is cast to FragmentActivity to reach its fragment manager. This view
            // must therefore be created with a FragmentActivity context, or this tap throws
            // ClassCastException.
            new RankRuleDialog().show(((FragmentActivity)getContext()).getSupportFragmentManager(), "");
        }
    }

    public void setData(GalvoVanTaskBean headTaskBean) {
        if (headTaskBean != null) {
            // The coin number is cast to int before becoming text, so the label always shows a
            // whole number.
            coinValueText   .setText ( String.valueOf ( (int) headTaskBean.getMcoinNum ( ) ) );
            // An empty mission list leaves the adapter's previous rows in place instead of
            // clearing them, and a null bean changes nothing at all.
            if (!ListUtils.isEmpty(headTaskBean.getWeeklyMissions())) {
                signInAdapter.setNewData ( headTaskBean.getWeeklyMissions ( ) );
            }
        }
    }
}
