/*
 * Runs a user search and a room search in parallel for the typed key and shows both in one mixed
 * list. Each search bumps a counter and clears the list. Each reply merges only if its captured
 * number still equals the counter, so replies from an older search are dropped. Users are inserted
 * at the front and rooms appended, so users come before rooms whichever reply arrives first. A
 * tapped user opens the profile activity with the uid, and a tapped room is entered through
 * BaseActivityHelper.
 */
package com.lorlarel.xbd.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.base.activity.BaseActivityHelper;
import com.pelridor.xchat_core.home.HomeRoom;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.ArrayList;
import java.util.List;

import app.common.ImageLoader;
import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Search users (by nick or id) and rooms (by title or id). A user opens the profile, a room is
 * entered.
 */
public class SearchActivity extends BaseActivity {

    /**
     * Retrofit interface built by RxNet. The user search is paged, while the room search takes
     * only the key.
     */
    interface SearchApi {
        @GET("/search/user")
        Single<ServiceResult<List<UserInfo>>> searchUser(@Query("key") String key, @Query("pageNum") int page, @Query("pageSize") int pageSize);

        @GET("/search/room")
        Single<ServiceResult<List<HomeRoom>>> searchRoom(@Query("key") String key);
    }

    private EditText searchInput;
    /**
     * Counts searches started. A reply is kept only while its own number is still the latest.
     */
    private int searches;
    /**
     * Holds both UserInfo and HomeRoom items; the adapter and the click handler branch on the
     * runtime type.
     */
    private final List<Object> results = new ArrayList<>();
    private final ResultAdapter adapter = new ResultAdapter();
    private final SearchApi api = RxNet.create(SearchApi.class);

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchInput = findViewById(R.id.et_search);
        RecyclerView list = findViewById(R.id.rv_search);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        // Only the IME search action is consumed; other actions return false so default handling
        // proceeds.
        searchInput.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    @SuppressLint("CheckResult")
    private void search() {
        String key = searchInput.getText().toString().trim();
        // An empty key shows a tip and leaves the previous results in place.
        if (TextUtils.isEmpty(key)) {
            toast(R.string.search_empty_tip);
            return;
        }
        // For example, search 1 starts and then search 2 starts before 1 replies. When 1's replies
        // arrive, 1 != 2, so they are discarded.
        int search = ++searches;
        results.clear();
        // Clears before sending so old results do not show while the new search is loading.
        adapter.notifyDataSetChanged();
        // The first reply to arrive ends the loading state through showResults, even while the
        // other request is still pending.
        showLoading();
        // Asks for the first page of at most 50 users.
        api.searchUser(key, 1, 50)
                .compose(RxHelper.handleSchedulers())
                .compose(bindToLifecycle())
                .subscribe((userResult, error) -> {
                    if (search != searches) {
                        return;
                    }
                    // A failed or empty user reply adds nothing, and the room results still show.
                    if (error == null && userResult != null && userResult.isSuccess() && userResult.getData() != null) {
                        // Inserting at index 0 keeps users first. If rooms R1 and R2 arrive before
                        // user U1, the list becomes U1, R1, R2.
                        results.addAll(0, userResult.getData());
                    }
                    showResults();
                });
        api.searchRoom(key)
                .compose(RxHelper.handleSchedulers())
                .compose(bindToLifecycle())
                .subscribe((roomResult, error) -> {
                    if (search != searches) {
                        return;
                    }
                    if (error == null && roomResult != null && roomResult.isSuccess() && roomResult.getData() != null) {
                        // Rooms go at the end, after any users already merged.
                        results.addAll(roomResult.getData());
                    }
                    showResults();
                });
    }

    private void showResults() {
        adapter.notifyDataSetChanged();
        if (results.isEmpty()) {
            // Can briefly show no-data when the first reply is empty; the second reply then hides
            // it if it brings results.
            showNoData(getString(R.string.search_no_result), 0);
        } else {
            hideStatus();
        }
    }

    private void onResultClick(Object item) {
        if (item instanceof UserInfo) {
            Intent intent = new Intent();
            // Targets the profile screen by class name, so the name must match a declared activity
            // or startActivity throws ActivityNotFoundException.
            intent.setClassName(this, "com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity");
            intent.putExtra("userId", ((UserInfo) item).getUid());
            startActivity(intent);
        } else if (item instanceof HomeRoom) {
            BaseActivityHelper.enterRoom(this, ((HomeRoom) item).getUid());
        }
    }

    private class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ImageView avatar;
            final TextView name;
            final TextView id;

            Holder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.iv_avatar);
                name = itemView.findViewById(R.id.tv_name);
                id = itemView.findViewById(R.id.tv_id);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Both item kinds share one row layout; only the texts and image source differ.
            Object item = results.get(position);
            if (item instanceof UserInfo) {
                UserInfo user = (UserInfo) item;
                holder.name.setText(user.getNick());
                holder.id.setText(getString(R.string.search_user_id, user.getErbanNo()));
                ImageLoader.displayUrl(holder.itemView.getContext(), user.getAvatar(), holder.avatar);
            } else if (item instanceof HomeRoom) {
                HomeRoom room = (HomeRoom) item;
                holder.name.setText(room.getTitle());
                holder.id.setText(getString(R.string.search_room_online, room.getOnlineNum()));
                ImageLoader.displayUrl(holder.itemView.getContext(), room.getAvatar(), holder.avatar);
            }
            // The listener is reset on every bind so a recycled row opens its current item, not
            // the one it showed before.
            holder.itemView.setOnClickListener(v -> onResultClick(item));
        }

        @Override
        public int getItemCount() {
            // Counts the shared results list, which search and the reply handlers change before
            // each notifyDataSetChanged.
            return results.size();
        }
    }
}
