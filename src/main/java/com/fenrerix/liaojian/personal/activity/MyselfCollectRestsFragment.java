package com.fenrerix.liaojian.personal.activity;

import android.support.v4.app.Fragment;

/**
 * 其他收藏：暂无内容
 */
public class MyselfCollectRestsFragment extends Fragment {
}
