/*
 * Shows a menu of bill record categories and passes each tap to one registered BillChoiceListener
 * instead of navigating itself. onCreateView inflates the layout through the base class, then
 * bindViews fills the toolbar and four row fields. onSetListener dereferences those fields, so it
 * must run after bindViews. The listener can be set or replaced at any time, and every handler
 * checks it for null, so taps before setListener do nothing.
 */
package app.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.juxiao.library_ui.widget.AppToolBar;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;

/**
 *
 * 账单选择列表
 */
public class BillChoiceFragment extends BaseFragment {

    /**
     * Receives every tap; while null, all five click handlers return without doing anything.
     */
    private BillChoiceListener listener;
    private AppToolBar toolbar;
    private RelativeLayout receivePresentRecord;
    private RelativeLayout sendPresentRecord;
    private RelativeLayout rechargeRecord;
    private RelativeLayout extractRecord;

    /**
     * Looks up the toolbar and the four record rows in the inflated root; an id missing from
     * fragment_bill_choice leaves its field null.
     */
    private void bindViews(View parent) {
        toolbar = (AppToolBar) parent.findViewById(R.id.toolbar);
        receivePresentRecord = parent.findViewById(R.id.rl_recive_present_record);
        sendPresentRecord = parent.findViewById(R.id.rl_send_present_record);
        rechargeRecord = parent.findViewById(R.id.rl_recharge_record);
        extractRecord = parent.findViewById(R.id.rl_diamond_extract_record);
    }

    public void setListener(BillChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_bill_choice;
    }

    /**
     * Left empty because the views are bound in onCreateView through bindViews.
     */
    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {
        toolbar.setOnBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets taps arrive before setListener is called without crashing.
                if (listener != null)
                    listener.onBackClick();
            }
        });
        receivePresentRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onReceivePresentRecordClick();
            }
        });
        sendPresentRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onSendPresentRecordClick();
            }
        });
        rechargeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onRechargeRecordClick();
            }
        });
        extractRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onExtractRecordClick();
            }
        });
    }

    /**
     * Binding happens right after the base class inflates the root, so the fields are ready before
     * any click listener is attached to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Callback contract with one method for each tappable item: the toolbar back button and the
     * four record rows.
     */
    public interface BillChoiceListener {
        void onBackClick();

        void onReceivePresentRecordClick();

        void onSendPresentRecordClick();

        void onRechargeRecordClick();

        void onExtractRecordClick();
    }

}
