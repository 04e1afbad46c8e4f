/*
 * Shows one grade page, charm or wealth, chosen by a boolean argument. onCreateView reads the flag
 * and inflates the binding. onViewCreated asks RankPresenter for the level from the matching URI,
 * and showUserLevel fills the binding. Error callbacks end in a guarded toast.
 */
package app.ranking.cp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelridor.erban.libcommon.base.BaseMvpFragment;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.bean.RankingInfo;
import com.pelridor.xchat_core.bean.UserLevelInfo;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeRanking;
import com.lorlarel.momi.R;

import java.util.List;

import app.binding.UserLevelItemBinding;
import app.mvp.RequiresPresenter;
import app.ranking.RankPresenter;
import app.ranking.RankView;

/**
 * One page of the grade rules: the user's wealth (gold) or charm grade, how far the next grade
 * is, and what the grade means.
 */
@RequiresPresenter(RankPresenter.class)
public class GradeListFragment extends BaseMvpFragment<RankView, RankPresenter> implements RankView {

    private static final String KEY_CHARM = "isCharm";

    private UserLevelItemBinding binding;
    private boolean isCharm;

    /**
     * Factory that stores the flag in the arguments, where onCreateView reads it back.
     */
    public static GradeListFragment newInstance(boolean isCharm) {
        GradeListFragment fragment = new GradeListFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_CHARM, isCharm);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments mean wealth (false).
        isCharm = getArguments() != null && getArguments().getBoolean(KEY_CHARM);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_grade_rule, container, false);
        binding.setExpanded(isCharm);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The charm page loads from levelCharmGet and the other page from levelExeperienceGet.
        getPresenter().loadUserLevel(isCharm ? UriProvider.levelCharmGet() : UriProvider.levelExeperienceGet());
    }

    @Override
    public void showUserLevel(UserLevelInfo levelInfo) {
        // Ignored before the view is inflated or when there is no data.
        if (levelInfo == null || binding == null) {
            return;
        }
        binding.setUserLevel(levelInfo);
        binding.titleText.setText(levelInfo.getNick());
        if (isCharm) {
            binding.levelView.setCharmLevel(levelInfo.getLevelSeq());
        } else {
            binding.levelView.setExperLevel(levelInfo.getLevelSeq());
        }
        // Floor of 1 keeps the bar's max above zero, and the cast is clamped to int range.
        // nextAmount 0 gives max 1.
        long next = Math.max(1, levelInfo.getNextAmount());
        binding.levelSeekBar.setMax((int) Math.min(Integer.MAX_VALUE, next));
        // Progress is capped at the max. Amount 1500 with next 1000 shows a full bar of 1000.
        binding.levelSeekBar.setProgress((int) Math.min(next, levelInfo.getAmount()));
        binding.primaryButton.setText(levelInfo.getLevelName());
        // Shows the raw nextAmount, so 0 shows "0" even though the bar's max is 1.
        binding.secondaryButton.setText(String.valueOf(levelInfo.getNextAmount()));
        binding.subtitleText.setText(getString(R.string.grade_left_amount, levelInfo.getLeftAmount()));
    }

    @Override
    public void showLevelError(String levelError) {
        showToast(levelError);
    }

    @Override
    public void showToast(String msg) {
        // Does nothing when the fragment is detached or the message is null.
        if (getContext() != null && msg != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showRankingInfo(RankingInfo rankingInfo) {
    }

    @Override
    public void showRoomConsume(RoomConsumeRanking roomConsume) {
    }

    @Override
    public void showRankList(List<RankingInfo> rankingList) {
    }

    @Override
    public void showRankError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void showLoadError(String error) {
        showToast(error);
    }
}
