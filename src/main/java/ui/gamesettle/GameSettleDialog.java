/*
 * Shows each player's rank, nickname and signed coin change in a dialog that ignores back presses
 * and outside taps and closes through the confirm image. Callers create it with newInstance, chain
 * setContext and setData, then show it. onCreateView styles the window, binds views, wires the
 * confirm click, fills the RecyclerView from the stored list and turns off cancelation. Tapping a
 * row opens that player's profile with the gift button hidden.
 */
package ui.gamesettle;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.bean.SUDGameAttachment;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseDialogFragment;
import com.lorlarel.xbd.ui.room.widget.dialog.UserProfileDialog;

import java.util.List;

import app.ui.presenter.ThrottledClickListener700;

public class GameSettleDialog extends BaseDialogFragment {


    /**
     * Holds whatever setContext stored; it feeds the adapter and the layout manager when the view
     * is created.
     */
    private Context context;
    private android.widget.ImageView confirmView;
    private RecyclerView recyclerView;

    /**
     * Read only in setupRecycler, so a list set after the view exists does not reach the adapter.
     */
    private List<SUDGameAttachment.SudGameUserSettleVO> settleList;
    private SettleAdapter adapter;

    public static GameSettleDialog newInstance() {
        return new GameSettleDialog();
    }


    private void initListeners() {
        confirmView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                dismiss();
            }
        });

    }


    /**
     * Does nothing before the dialog exists. With cancelable false, the key listener returns true
     * for the back key and so consumes it; every other key returns false and keeps its default
     * handling.
     */
    private void applyCancelable(boolean cancelable) {
        if (getDialog() != null) {
            getDialog().setCancelable(cancelable);
            getDialog().setCanceledOnTouchOutside(cancelable);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && !cancelable;
                }
            });
        }
    }





    /**
     * Needs findViews to have run first, because recyclerView is assigned there.
     */
    private void setupRecycler() {
        adapter = new SettleAdapter(settleList, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);


    }

    private void findViews(View view) {
        confirmView = view.findViewById(R.id.iv_confirm);
        recyclerView=view.findViewById(R.id.recyclerview);

    }


    /**
     * Returns this so the setup calls can chain after newInstance.
     */
    public GameSettleDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public GameSettleDialog setData(List<SUDGameAttachment.SudGameUserSettleVO> settleList) {
        this.settleList = settleList;
        return this;

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is used without a null check, so this assumes the fragment is shown as a
        // dialog.
        Window window = getDialog().getWindow();
        // The window's content view only supplies layout params; attachToRoot false leaves
        // attaching the view to the fragment.
        View view = inflater.inflate(R.layout.dialog_gamesetlement_layout, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        // Order matters: views must be found before the listeners and the adapter use them, and
        // applyCancelable needs the dialog, which exists by this point.
        findViews(view);
        initListeners();
        setupRecycler();
        applyCancelable(false);

        return view;
    }


    /**
     * Inner rather than static so that row clicks can reach getActivity.
     */
    private class SettleAdapter extends BaseQuickAdapter<SUDGameAttachment.SudGameUserSettleVO,
            BaseViewHolder> {

        public SettleAdapter(@Nullable List listData, Context mContext) {
            super(R.layout.layout_gamesettle_item, listData);
            // mContext is inherited from BaseQuickAdapter and is set from the given context.
            this.mContext = mContext;
        }

        @Override
        protected void convert(BaseViewHolder helper, SUDGameAttachment.SudGameUserSettleVO item) {

            // Ranks 1 and 2 show a medal image and hide the number, and any other rank shows the
            // number. Each branch sets both visibilities because rows are recycled.
            if (item.getRank() == 1) {

                helper.getView(R.id.tv_rank).setVisibility(View.INVISIBLE);
                helper.getView(R.id.iv_rank).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.iv_rank)).setImageResource(R.mipmap.ic_game_rank_one);
            } else if (item.getRank() == 2) {
                helper.getView(R.id.tv_rank).setVisibility(View.INVISIBLE);
                helper.getView(R.id.iv_rank).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.iv_rank)).setImageResource(R.mipmap.ic_game_rank_two);
            } else {
                helper.getView(R.id.tv_rank).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_rank).setVisibility(View.INVISIBLE);
                ((TextView) helper.getView(R.id.tv_rank)).setText(String.valueOf(item.getRank()));
            }

            ((TextView) helper.getView(R.id.tv_nick)).setText(item.getNick());

            // Type 1 adds the prefix "+ ", type 2 adds "- ", and other types get no sign; for
            // example, type 2 with 30 coins shows "- 30".
            StringBuffer amountText=new StringBuffer();
            if (item.getSettleType() == 1) {
                amountText.append("+ ");
            } else if (item.getSettleType() == 2) {
                amountText.append("- ");
            }

            amountText.append(String.valueOf(item.getMcoinNum()));
            ((TextView) helper.getView(R.id.tv_xiaoyugan)).setText(amountText);

            // Set again on each bind so the listener captures this row's item rather than a
            // recycled row's.
            helper.getView(R.id.layout).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    new UserProfileDialog(getActivity(),item.getUid()).setHideGiftButton(true).show();
                }
            });

        }
    }





}
