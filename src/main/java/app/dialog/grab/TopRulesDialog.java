/*
 * Shows a bottom-anchored sheet with the pin-to-top rules, filling three text lines from a server
 * request that starts when the view is created. onCreateView binds the views, styles the window
 * and sets the close handlers before calling loadRules, so the views exist by the time a response
 * arrives. The request callback hands the data to updateRules, which joins localized strings
 * around the rule values.
 */
package app.dialog.grab;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.home.UserPublicTopRules;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseDialogFragment;

import java.util.Map;

import params.RequestParams;

/**
 * 置顶弹窗
 */
public class TopRulesDialog extends BaseDialogFragment {
    private TextView levelView;
    private TextView costView;
    private TextView effectView;
    private LinearLayout containerLayout;
    private LinearLayout backgroundLayout;

    public static TopRulesDialog newInstance() {
        return new TopRulesDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CoreManager.register(this);
        Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.dialog_square_top_rules, (ViewGroup) window.findViewById(android.R.id.content), false);
        levelView = (TextView) view.findViewById(R.id.tv_1);
        costView = (TextView) view.findViewById(R.id.tv_2);
        effectView = (TextView) view.findViewById(R.id.tv_3);
        containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);
        backgroundLayout = (LinearLayout) view.findViewById(R.id.ll_beijing);
        setCancelable(true);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(-1, -2);
        // The rules icon in this layout closes the sheet.
        view.findViewById(R.id.iv_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Releasing a touch on the outer container closes the sheet, and returning true consumes
        // the gesture.
        containerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
        // The inner panel consumes every touch it receives, so those touches are not passed on to
        // its parents.
        backgroundLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        loadRules();
        return view;
    }


    public void loadRules() {
        // Sends the shared common parameters to the public top configuration endpoint.
        Map<String, String> params = RequestParams.getCommonParams();
        OkHttpManager.getInstance().getRequest(UriProvider.getPublicTopConf(), params, new OkHttpManager.MyCallBack<ServiceResult<UserPublicTopRules>>() {

            // Errors are ignored, so the text lines keep whatever the layout shows.
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(ServiceResult<UserPublicTopRules> response) {
                // A null response or null data leaves the views unchanged, and so does a response
                // that arrives after the dialog has closed.
                if (isAdded() && response != null && response.getData() != null) {
                    updateRules(response.getData());
                }
            }
        });
    }

    /**
     * Each line joins localized strings around a rule value; for example, a level limit of 5 gives
     * the wealth_level text, then 5, then the first_level text. The cost line combines
     * getBasicGoldCost and getEffectiveTime, and the third line uses getRobGoldCost.
     */
    private void updateRules(UserPublicTopRules rules) {
        if (rules != null) {
            String levelString = getString(R.string.wealth_level) + rules.getLevelLimit() + getString(R.string.first_level);
            levelView.setText(levelString);
            String costString = getString(R.string.user_cost) + rules.getBasicGoldCost() + getString(R.string.headlines_will_be_at_the_top)
                    + rules.getEffectiveTime() + getString(R.string.hour);
            costView.setText(costString);
            String effectString = getString(R.string.can_also_be_increased) + rules.getRobGoldCost() + getString(R.string.gold_coins_grab_headlines);
            effectView.setText(effectString);
        }
    }

}
