/*
 * Shows test news in a ListView built in code. onCreate decides the kind from the extra and starts
 * a background request through GetTestNewsPresenter with the matching object type.
 * ITestNewsCallBack appends the answer to the news list that the anonymous adapter reads. A tap
 * reads the same list by position and opens SkinDiscussActivity or EffectDiscussActivity with the
 * post id. The skinTest flag, set once, decides both the request and the screen a tap opens.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.GetTestNewsPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HomeTag;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.TestNewsEntity;
import com.veldarel.hjy.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The unread news on the user's tests of the kind given by the "test_type" extra: who wrote what
 * and when. A row opens the test it is about.
 */
public class MyTestNewsActivity extends BaseActivity implements GetTestNewsPresenter.IGetTestNews {

    ArrayList<TestNewsEntity> news = new ArrayList<>();
    AppBaseAdapter<TestNewsEntity> adapter;
    /**
     * True only when the extra equals HomeTag.SKIN_TEST; any other value, or no extra, means
     * effect tests.
     */
    boolean skinTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skinTest = HomeTag.SKIN_TEST.equals(getIntent().getStringExtra("test_type"));
        ListView listView = new ListView(this);
        setContentView(listView);
        // The adapter holds the same news list, so appending to news and notifying is all a
        // refresh needs.
        adapter = new AppBaseAdapter<TestNewsEntity>(this, news) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.mymsg_support_item, null);
                    // The shared item layout has a user-type icon and a reply area this screen
                    // does not use. They are hidden once at inflation, and recycled rows keep that
                    // state.
                    ButterKnife.findById(convertView, R.id.iv_usertype).setVisibility(View.GONE);
                    ButterKnife.findById(convertView, R.id.comment_repaly).setVisibility(View.GONE);
                }
                TestNewsEntity entity = dataList.get(position);
                ImageLoader.getInstance().displayImage(StringUtils.formatString(entity.headimg),
                        (CircleImageView) ButterKnife.findById(convertView, R.id.author_pic), PhotoUtils.myPicImageOptions);
                ((TextView) ButterKnife.findById(convertView, R.id.comment_content)).setText(
                        StringUtils.formatString(entity.nickname) + ": " + StringUtils.formatString(entity.content));
                ((TextView) ButterKnife.findById(convertView, R.id.notice_time)).setText(StringUtils.humanmizeTimeSeconds(entity.dateline));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position maps straight into news because the ListView has no header rows.
                bundle.putLong("id", news.get(position).post_id);
                gotoActivity(skinTest ? SkinDiscussActivity.class : EffectDiscussActivity.class, bundle);
            }
        });
        // Computed on the UI thread and made final so the background runnable can read it.
        final int objtype = (skinTest ? HttpAction.OBJ_TYPE.SKIN_TEST : HttpAction.OBJ_TYPE.FUNCTION_TEST).getValue();
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                new GetTestNewsPresenter(MyTestNewsActivity.this).doGet(TrunkApplication.ctx, objtype);
            }
        });
    }

    /**
     * Runs on the request's thread; null means the request failed.
     */
    @Override
    public void ITestNewsCallBack(final ArrayList<TestNewsEntity> model) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (model == null) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "获取消息失败!").show();
                } else {
                    // Results are appended, so a second callback would add rows after the first
                    // batch.
                    news.addAll(model);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected String getActivityName() {
        return "MyTestNewsActivity";
    }
}
