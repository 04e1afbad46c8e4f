package com.lorlarel.xbd.ui.rank.activity;

import com.lorlarel.xbd.base.activity.BaseActivity;

/**
 * 我的等级
 */
public class MyGradeActivity extends BaseActivity {
}
