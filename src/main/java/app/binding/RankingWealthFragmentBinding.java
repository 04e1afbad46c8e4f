/*
 * Binds layout_ranking_wealth_fragment: a RadioGroup, three RadioButtons and a ViewPager inside a
 * ConstraintLayout root. bind locates each by ID and throws on the first one missing. inflate
 * creates the root from the layout resource, optionally attaches it, and binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorlarel.momi.R;

/**
 * View binding for R.layout.layout_ranking_wealth_fragment.
 */
public final class RankingWealthFragmentBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    /**
     * The three RadioButton fields and radioGroup are looked up independently by ID, so bind does
     * not check that the buttons sit inside radioGroup.
     */
    @NonNull public final RadioButton dayRadio;
    @NonNull public final RadioGroup radioGroup;
    @NonNull public final RadioButton monthRadio;
    @NonNull public final RadioButton weekRadio;
    @NonNull public final ViewPager viewPager;

    private RankingWealthFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton dayRadio, @NonNull RadioGroup radioGroup, @NonNull RadioButton monthRadio, @NonNull RadioButton weekRadio, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.dayRadio = dayRadio;
        this.radioGroup = radioGroup;
        this.monthRadio = monthRadio;
        this.weekRadio = weekRadio;
        this.viewPager = viewPager;
    }

    @NonNull
    public static RankingWealthFragmentBinding bind(@NonNull View rootView) {
        // Lookup order is radio_day_btn, radioGroup, radio_month_btn, radio_week_btn,
        // view_pager_view. For example, a layout missing radio_week_btn gets past the first three
        // and fails naming radio_week_btn, and viewPager is never searched.
        int id = R.id.radio_day_btn;
        RadioButton dayRadio = ViewBindings.findChildViewById(rootView, id);
        if (dayRadio == null) throw missingId(rootView, id);
        id = R.id.radioGroup;
        RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
        if (radioGroup == null) throw missingId(rootView, id);
        id = R.id.radio_month_btn;
        RadioButton monthRadio = ViewBindings.findChildViewById(rootView, id);
        if (monthRadio == null) throw missingId(rootView, id);
        id = R.id.radio_week_btn;
        RadioButton weekRadio = ViewBindings.findChildViewById(rootView, id);
        if (weekRadio == null) throw missingId(rootView, id);
        id = R.id.view_pager_view;
        // The type is the androidx ViewPager class, so the view under view_pager_view must be one
        // or this assignment throws ClassCastException.
        ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) throw missingId(rootView, id);
        return new RankingWealthFragmentBinding((ConstraintLayout) rootView, dayRadio, radioGroup, monthRadio, weekRadio, viewPager);
    }

    @NonNull
    public static RankingWealthFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only supplies LayoutParams. A true attachToParent then
        // adds the view, which needs a non-null parent.
        View view = inflater.inflate(R.layout.layout_ranking_wealth_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns, rather than throws, a NullPointerException whose text ends with the full resource
     * name of the missing ID.
     */
    private static RuntimeException missingId(@NonNull View rootView, int viewId) {
        String resourceName = rootView.getResources().getResourceName(viewId);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override @NonNull public ConstraintLayout getRoot() { return rootView; }
}
