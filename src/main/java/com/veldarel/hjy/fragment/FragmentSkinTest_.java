/*
 * Minimal fragment that inflates and binds the app_head layout, handed out as a single kept
 * instance through a static field.
 */
package com.veldarel.hjy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.app.base.inits.BaseFragment;
import com.veldarel.hjy.tt.R;

public class FragmentSkinTest_ extends BaseFragment {

    public static FragmentSkinTest_ newFragment;

    /**
     * Creates an instance only when none is stored. Later calls return that instance and ignore
     * name, and nothing in this class clears the field.
     */
    public static FragmentSkinTest_ getFragmentInstance(String name) {
        if (newFragment == null) {
            FragmentSkinTest_ newFragment1 = new FragmentSkinTest_();
            FragmentSkinTest_.newFragment = newFragment1;
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            newFragment1.setArguments(bundle);
        }
        return newFragment;
    }

    public static FragmentSkinTest_ newInstance(String name) {
        return FragmentSkinTest_.getFragmentInstance(name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching it, so its layout params suit the parent
        // while the fragment manager does the adding.
        View view = inflater.inflate(R.layout.app_head, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected String getFragmentName() {
        // Uses the runtime simple class name, so a subclass reports its own name.
        return this.getClass().getSimpleName();
    }


}
