/*
 * Shows a plain list of merchant names for the type in the fragment arguments. onCreateView builds
 * a ListView over an empty ArrayAdapter and starts the request on the shared executor. The
 * presenter answers through getMerchantCallBack, which posts to a Handler so that the adapter is
 * changed on the thread that created the fragment. A null result shows a failure toast and leaves
 * the current rows as they are.
 */
package com.veldarel.hjy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.GetMerchantPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.MyLovedMerchantEntity;

import java.util.ArrayList;

/**
 * The merchants the user likes, of the kind given by the "TYPE" argument, one name a row.
 */
public class MerchantFrag extends BaseFragment implements GetMerchantPresenter.IMerchantCallBack {

    private ArrayAdapter<String> adapter;
    /**
     * Created along with the fragment, so it is bound to that thread's Looper; callbacks arriving
     * from the worker thread post through it.
     */
    private Handler handler = new Handler();

    /**
     * Attaches the bundle as arguments; it should hold an int under TYPE, and a missing key reads
     * as 0 in onCreateView.
     */
    public static MerchantFrag getInstance(Bundle bundle) {
        MerchantFrag fragment = new MerchantFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        // Copied into a final local so the anonymous Runnable can use it; every request asks for
        // page 1 only.
        final int type = getArguments().getInt("TYPE");
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor rather than the UI thread, and the result comes back
                // through getMerchantCallBack.
                new GetMerchantPresenter(MerchantFrag.this).doGet(TrunkApplication.ctx, type, 1);
            }
        });
        return listView;
    }

    @Override
    public void getMerchantCallBack(final ArrayList<MyLovedMerchantEntity> merchantEntities) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (merchantEntities == null) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "获取失败!").show();
                    return;
                }
                // Clearing first means a repeated callback replaces the rows instead of appending
                // to them; each add refreshes the list by ArrayAdapter's default.
                adapter.clear();
                for (MyLovedMerchantEntity entity : merchantEntities) {
                    adapter.add(StringUtils.formatString(entity.name));
                }
            }
        });
    }

    @Override
    protected String getFragmentName() {
        return getClass().getSimpleName();
    }
}
