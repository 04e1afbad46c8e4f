/*
 * Shows a full-screen dialog that pages through popup images. Each page loads its picture and,
 * when tapped, acts on the popup's skip type: it opens an activity found by class name, enters a
 * room, or opens a web page. The close button moves to the next page, and on the last page it
 * dismisses the dialog. A page-change listener keeps currentPage current so the button knows which
 * page is showing. Callers get the shared instance from getInstance and pass a context and the
 * popup list through the chainable setters before showing it. onViewCreated then binds the pager
 * adapter first and the controls second.
 */
package app.dialog2;

import app.common.ImageLoader;
import app.common.RoomNavigator;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.pelridor.xchat_core.home.PopupInfo;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.StringParser;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseViewBindingDialogFragment;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.lorlarel.xbd.ui.widget.SimplePageChangeListener;

import app.binding.PropagandaBinding;
import app.ui.presenter.ThrottledClickListener700;

import java.util.List;

public class ImagePopupDialog extends BaseViewBindingDialogFragment<PropagandaBinding> {

    /**
     * Context set through setContext; navigateToTarget uses it both to build the Intent and to
     * start the activity.
     */
    private Context context;
    private List<PopupInfo> popups;

    /**
     * Index of the page now showing. bindPopups resets it to 0, the page listener updates it, and
     * the close button compares it with the last index.
     */
    private int currentPage = 0;

    /**
     * Static field that holds the one dialog getInstance hands out, so setters called by later
     * callers change this same object.
     */
    private static ImagePopupDialog instance;

    /**
     * Routes a tap by skip type: 1 opens an activity by class name with optional extras, 2 parses
     * skipUri and enters that room, and 3 opens skipUri in the web view. Types 2 and 3 do nothing
     * when skipUri is empty, and any other type does nothing at all.
     */
    protected void handleSkip(int skipType, String skipUri, String url, JsonWrapper params) {
        switch (skipType) {
            case 1:
                navigateToTarget(url, params);
                break;
            case 2:
                if (StringUtils.isNotEmpty(skipUri)) {
                    RoomNavigator.enterRoom(getActivity(), StringParser.parse(skipUri), 0);
                }
                break;
            case 3:
                if (StringUtils.isNotEmpty(skipUri)) {
                    CommonWebViewActivity.start(getActivity(), skipUri);
                }
                break;
        }
    }

    // opens an activity by its class name under the app's ".ui." package
    private void navigateToTarget(String path, JsonWrapper params) {
        if (StringUtils.isNotEmpty(path)) {
            try {
                // The class name is the package name plus ".ui." plus the path, so path "a.B" in
                // package "x.y" becomes "x.y.ui.a.B".
                String fullPath = getContext().getPackageName() + ".ui." + path;
                Intent intent = new Intent(context, Class.forName(fullPath));
                // Each key in params is copied as a String extra. With null params or no keys, the
                // plain Intent is started.
                if (params != null && params.getKeys().length > 0) {
                    for (String key : params.getKeys()) {
                        intent.putExtra(key, params.getString(key));
                    }
                }
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the dialog on the first call and returns that same object on every later call.
     */
    public static ImagePopupDialog getInstance() {
        if (instance == null)
            instance = new ImagePopupDialog();
        return instance;
    }

    @Override
    public void initListeners() {

    }

    private void bindPopups() {
        currentPage = 0;
        // The adapter is set only for a non-empty list. With a null or empty list, the freshly
        // created pager has no pages.
        if (popups != null && popups.size() > 0) {
            PagerAdapter adapter = new PopupPagerAdapter(popups);
            binding.viewPager.setAdapter(adapter);
        }
    }

    private void bindControls() {
        binding.closeButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                // With 3 popups, the button advances from page 0 to 1 and from 1 to 2, and on page
                // 2 it dismisses. With a null list, it dismisses at once.
                if (popups != null) {
                    if (currentPage == popups.size() - 1) {
                        dismiss();
                    } else {
                        binding.viewPager.setCurrentItem(currentPage + 1);
                    }
                } else {
                    dismiss();
                }
            }
        });
        binding.viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with swipes as well as with button advances, so the
                // last-page check stays right.
                currentPage = position;
            }
        });
    }

    @Override
    public PropagandaBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container) {
        return PropagandaBinding.inflate(inflater, container, false);
    }

    public ImagePopupDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePopupDialog setPopups(List<PopupInfo> popups) {
        this.popups = popups;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets up the window in onStart, where the dialog's window exists: full-screen size, a
        // backdrop, the shared animation style, and the gravity the base class supplies.
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // This is an ARGB color: alpha 0x90 (144 of 255) over black gives a translucent dark
        // backdrop.
        window.setBackgroundDrawable(new ColorDrawable(0x90000000));
        window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);
        window.setGravity(getGravity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindPopups();
        bindControls();
    }

    /**
     * Builds one ImageView page per popup when the pager asks for it, and removes it when the
     * pager lets it go.
     */
    private class PopupPagerAdapter extends PagerAdapter {

        private List<PopupInfo> items;

        public PopupPagerAdapter(List<PopupInfo> items) {
            this.items = items;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setTag(position);
            ImageLoader.displayUrl(container.getContext(), items.get(position).getPopupPic(), view);
            view.setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View view) {
                    // Reads the popup at the captured position. skipUri is passed both as the skip
                    // URI and as the url, with null params, so type 1 resolves the class name from
                    // skipUri and adds no extras.
                    handleSkip(items.get(position).getSkipType(), items.get(position).getSkipUri(), items.get(position).getSkipUri(), null);
                }
            });
            // The page fills the pager. The view itself is returned as the page key, which
            // isViewFromObject matches by identity and destroyItem later removes.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }
}
