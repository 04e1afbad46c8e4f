/*
 * Shows a dialing-region picker. It reads area codes from the bundled area_code.json asset, adds
 * six fixed entries filed under the "popular" header, sorts the combined list and shows it in a
 * RecyclerView with group headers. The caller's listener lives in a static field that start sets
 * before launching the screen. When the adapter reports a pick, that listener receives the region
 * string and the activity finishes.
 */
package com.lorlarel.xbd.ui.login.activity;

import app.common.AZItemComparator;
import common.PinyinUtils;
import app.ui.region.RegionCodeAdapter;
import com.lorlarel.xbd.ui.widget.GroupHeaderDecoration;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.bean.AZItemEntity;
import com.pelridor.xchat_core.bean.AreaCodeBean;
import com.pelridor.xchat_core.utils.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectRegionActivity extends BaseActivity {

    private RegionCodeAdapter adapter;
    /**
     * Static, so every instance shares it. It stays set after finish until start or
     * setRegionListener replaces it.
     */
    private static RegionSelectListener regionListener;
    private RecyclerView recyclerView;
    private AppToolBar toolbar;

    /**
     * Each JSON item's name comes from getZh when the device country is CN and from getTw
     * otherwise, and its numeric code is stored as a string. The six fixed entries always use the
     * "popular" string as their sort letter.
     */
    private List<AZItemEntity<String>> buildRegionItems(List<AreaCodeBean.AreaCodeBeanlist> items) {
        List<AZItemEntity<String>> result = new ArrayList<>();
        result.add(new AZItemEntity<>(getString(R.string.cn), "86", getString(R.string.popular)));
        result.add(new AZItemEntity<>(getString(R.string.hk), "852", getString(R.string.popular)));
        result.add(new AZItemEntity<>(getString(R.string.mo), "853", getString(R.string.popular)));
        result.add(new AZItemEntity<>(getString(R.string.tw), "886", getString(R.string.popular)));
        result.add(new AZItemEntity<>(getString(R.string.singapore), "65", getString(R.string.popular)));
        result.add(new AZItemEntity<>(getString(R.string.malaysia), "60", getString(R.string.popular)));

        List<AZItemEntity<String>> items1 = new ArrayList<>();
        items1.addAll(result);
        for (int i=0;i<items.size();i++) {
            String country = isChineseLocale()?items.get(i).getZh():items.get(i).getTw();
            long code = items.get(i).getCode();
            AZItemEntity<String> item = new AZItemEntity();
            item.setValue(country);
            item.setCode(String.valueOf(code));
            // The grouping letter is the first pinyin character, uppercased. For example, a pinyin
            // beginning "aodaliya" gives "A". Anything outside A–Z falls back to the "popular"
            // group.
            String  firstLetter = PinyinUtils.toPinyin(country).substring(0,1).toUpperCase();
            if (firstLetter.matches("[A-Z]")) {
                item.setSortLetters(firstLetter.toUpperCase());
            } else {
                item.setSortLetters(getString(R.string.popular));
            }
            items1.add(item);
        }
        return  items1;
    }

    private void setupAdapterListener() {
        adapter.setListener(region -> notifyRegionSelected(region));
    }

    /**
     * With no listener registered, the pick is ignored and the screen stays open.
     */
    private void notifyRegionSelected(String region) {
        RegionSelectListener listener = SelectRegionActivity.regionListener;
        if (listener != null) {
            listener.onRegionSelected(region);
            finish();
        }
    }

    public static void setRegionListener(RegionSelectListener regionListener) {
        SelectRegionActivity.regionListener = regionListener;
    }

    /**
     * The listener must be stored before the activity launches, because selections read the static
     * field rather than the intent.
     */
    public static void start(Context context, RegionSelectListener listener) {
        setRegionListener(listener);
        Intent intent = new Intent(context, SelectRegionActivity.class);
        context.startActivity(intent);
    }


    public interface RegionSelectListener {
        void onRegionSelected(String region);
    }

    private void initData() {
        String jsonFile = com.pelridor.xchat_core.utils.StringUtils.getJson("area_code.json", this);
        Gson gson = new Gson();
        AreaCodeBean areaCodeBeans = gson.fromJson(jsonFile, AreaCodeBean.class);
        List<AZItemEntity<String>> regionItems = buildRegionItems(areaCodeBeans.getAreaCodeBeanlistList());

        // Final order comes only from AZItemComparator, so where the "popular" group lands depends
        // on how it ranks that sort letter.
        Collections.sort(regionItems, new AZItemComparator()); // 排序list
        adapter = new RegionCodeAdapter(regionItems);
        recyclerView.setAdapter(adapter);
    }

    private void initViews(View decorView) {
        recyclerView = decorView.findViewById(R.id.rl_regio);
        toolbar = decorView.findViewById(R.id.toolbar);
    }

    /**
     * Only the configuration's country is checked, so zh_TW gives false and en_CN gives true.
     */
    public boolean isChineseLocale() {
        Resources resources = getResources();
        String locale = resources.getConfiguration().locale.getCountry();
        if (locale.equals("CN")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_region);
        // Views must be looked up first, since initData sets the adapter on recyclerView.
        initViews(getWindow().getDecorView());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        GroupHeaderDecoration headerDecoration = new GroupHeaderDecoration(new GroupHeaderDecoration.HeaderStyle(this));
        recyclerView.addItemDecoration(headerDecoration);
        initData();
        // Must follow initData, which creates the adapter this attaches the listener to.
        setupAdapterListener();
        back(toolbar);
    }
}
