/*
 * Shows the effect test result layout in a fragment that loads no data and keeps no view fields.
 * Its static factory stores a first instance with a "name" argument in newFragment, yet always
 * returns a new instance without arguments.
 */
package com.veldarel.hjy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.veldarel.hjy.tt.R;

public class FragmentSkinRunValue extends BaseFragment {
    //使用一个静态变量来保存fragment的实例
    public static FragmentSkinRunValue newFragment = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * newFragment is filled only when it is still null, so later names are ignored; the returned
     * fragment never carries the bundle.
     */
    public static FragmentSkinRunValue getFragmentInstance(String name) {
        //检查是否已经存在了fragment的实例
        if (newFragment == null) {
            //没有实例就需要创建新的，并存储name参数
            newFragment = new FragmentSkinRunValue();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            newFragment.setArguments(bundle);
        }
        return new FragmentSkinRunValue();
    }

    public static FragmentSkinRunValue newInstance(String name) {
        // Same result as getFragmentInstance.
        return getFragmentInstance(name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false, so the root is returned unattached and the fragment manager
        // places it in container.
        View mRoot = inflater.inflate(R.layout.activity_effect_test_result, container, false);
        ButterKnife.bind(this, mRoot);
        return mRoot;
    }

//------------------------------------------ 实现接口 父类方法 start-----------------------------------------------------
    @Override
    protected String getFragmentName() {
        // Fixed name supplied for BaseFragment, which declares this method.
        return "FragmentSkinRunValue";
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
