/*
 * Shows the skin test value result layout in a fragment with no data loading or view fields. A
 * static factory records a first instance with a "name" argument but returns a fresh,
 * argument-less instance on each call.
 */
package com.veldarel.hjy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.veldarel.hjy.tt.R;

public class FragmentSkinRunExactlyValue extends BaseFragment {
    //使用一个静态变量来保存fragment的实例
    public static FragmentSkinRunExactlyValue newFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every call returns a new instance without arguments; only the first call also fills
     * newFragment with a "name" bundle.
     */
    public static FragmentSkinRunExactlyValue getFragmentInstance(String name) {
        //检查是否已经存在了fragment的实例
        if (newFragment == null) {
            //没有实例就需要创建新的，并存储name参数
            newFragment = new FragmentSkinRunExactlyValue();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            newFragment.setArguments(bundle);
        }
        return new FragmentSkinRunExactlyValue();
    }

    public static FragmentSkinRunExactlyValue newInstance(String name) {
        return getFragmentInstance(name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.activity_effect_test_skin_value_result, container, false);
        // No fields are bound here, so this call has no views to assign.
        ButterKnife.bind(this, mRoot);
        return mRoot;
    }



    //------------------------------------------ 实现接口 父类方法 start-----------------------------------------------------

    @Override
    protected String getFragmentName() {
        // Fixed name supplied for BaseFragment, which declares this method.
        return "FragmentSkinRunExactlyValue";
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
