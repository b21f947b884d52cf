/*
 * Shows the user's level ladder. onCreate sets the title and asks GetUserLevelEntityPresenter, on
 * HttpBuilder's executor, for GET_LEVEL data, and the callback fills listview_level with a
 * UserLevelAdapter, one row per level. A row whose detailLevel list is non-empty is drawn as
 * reached. It marks its current sub-level, which is the first one with requirements, and lists the
 * sub-levels after it. It also nests a UserNecessaryAdapter that shows that sub-level's
 * requirements and whether each one is done.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.GetUserLevelEntityPresenter;
import com.app.test.utils.LTestUtil;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.UserLevelDetailEntity;
import com.veldarel.hjy.entitiy.UserLevelEntity;
import com.veldarel.hjy.entitiy.UserNecessaryEntity;

import java.util.ArrayList;
import java.util.List;

public class UserLevelActivity extends BaseActivity implements GetUserLevelEntityPresenter.IGetUserLevelEntityData {

    /**
     * Holds the same object as this. It is set in onCreate and passed as the context to the
     * presenter runnable and to both adapters.
     */
    Activity activity;
    UserLevelAdapter adapter;
    @Bind(R.id.head_title)
    TextView head_title;

    @Bind(R.id.listview_level)
    ListView listview_level;

    GetUserLevelEntityPresenter getUserLevelEntityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_level);
        activity = this;
        ButterKnife.bind(this);
        head_title.setText(activity.getResources().getString(R.string.user_level_txt));
        loadDetail();
    }

    private void loadDetail() {
        // The presenter is created on the first call and reused if loadDetail runs again.
        if (getUserLevelEntityPresenter == null) {
            getUserLevelEntityPresenter = new GetUserLevelEntityPresenter(this);
        }

        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setAction(HttpAction.GET_LEVEL);
        // The request carries only the GET_LEVEL action. The result arrives in
        // getUserLevelEntityDataCallBack, which is the only place the adapter is created.
        HttpBuilder.executorService.execute(getUserLevelEntityPresenter.getHttpRunnable(activity, baseEntity));

    }

    @Override
    protected String getActivityName() {
        return "UserLevelActivity";
    }

    @OnClick(R.id.first_button)
    public void backBtn() {
        finish();
    }

    @Override
    public void getUserLevelEntityDataCallBack(ArrayList<UserLevelEntity> model) {
        // A null result shows a centered toast on the application context and leaves the list
        // without an adapter.
        if (model != null) {
            adapter = new UserLevelAdapter(activity, model);
            listview_level.setAdapter(adapter);
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "数据结构错了哦!").show();
        }
    }


    /**
     * 等级的简要说明Adapter
     */
    class UserLevelAdapter extends AppBaseAdapter<UserLevelEntity> {


        public UserLevelAdapter(Activity activity, List<UserLevelEntity> dataList) {
            super(activity, dataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            //每一行都重新inflate，不复用convertView
            if (true) {
                convertView = layoutInflater.inflate(R.layout.user_level_layout, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            try {
                // Any exception while filling the row is logged, and the row is returned as filled
                // up to that point.
                UserLevelEntity levelEntity = getItem(position);
                ArrayList<UserLevelDetailEntity> detailLevel = levelEntity.detailLevel;//存放进阶多个详细等级的list


                holder.tv_level_type.setText(StringUtils.formatString(levelEntity.level));//等级名称
                // A blank description hides its view instead of showing empty text; tv_level below
                // follows the same rule for subLev.
                holder.tv_level_type_scribe.setVisibility(StringUtils.isBlank(levelEntity.scribe) ? View.GONE : View.VISIBLE);
                holder.tv_level_type_scribe.setText(StringUtils.formatString(levelEntity.scribe));//等级描述

                // A value of -1 means there is no current sub-level: either detailLevel is null or
                // none of its entries has a non-empty necessary list.
                int currLevelPosition = -1;
                if(detailLevel != null) {
                    currLevelPosition = currLevel(detailLevel);//判断当前等级，取出细等级 所在的位置
                }
                EasyLog.e("detailLevel--------->position"+position+"-------->"+detailLevel);
                // A level counts as reached when it has at least one sub-level. The reached state
                // selects the background and title, shows the had-level marker and the advance
                // value, and hides bottom_img. The else branch sets the opposite states.
                if (detailLevel != null && detailLevel.size() > 0) {

                    holder.view_level_bg.setSelected(true);
                    holder.tv_level_type.setSelected(true);
                    holder.view_had_level.setVisibility(View.VISIBLE);
                    holder.tv_level.setVisibility(View.VISIBLE);//显示进阶值
                    holder.bottom_img.setVisibility(View.GONE);

                    // tv_curr_level is set only when a current sub-level exists; otherwise it
                    // keeps its text from the freshly inflated layout.
                    if (currLevelPosition != -1) {
                        holder.tv_curr_level.setText(detailLevel.get(currLevelPosition).lev);//当前等级即细等级名称
                    }
                    holder.tv_level.setVisibility(StringUtils.isBlank(levelEntity.subLev) ? View.GONE : View.VISIBLE);
                    holder.tv_level.setText(StringUtils.formatString(levelEntity.subLev));//进阶值


                    holder.ll_currhave_level.removeAllViews();

                    /**
                     * 列出当前细等级之后的各个细等级及描述
                     */
                    for (int i = 0; i < detailLevel.size(); i++) {
                        UserLevelDetailEntity levelDetailEntity = detailLevel.get(i);

                        // Only sub-levels after the current one are listed. Example: with four
                        // sub-levels and currLevelPosition 1, entries 2 and 3 are added. With
                        // currLevelPosition -1, all four are listed.
                        if (i>currLevelPosition) {
                            View v = layoutInflater.inflate(R.layout.have_level_layout, null);
                            // Each listed sub-level gets its own inflated have_level_layout
                            // showing its lev and scribe.
                            TextView tv_level_ = (TextView) ButterKnife.findById(v, R.id.tv_level_);
                            TextView tv_level_scribe = (TextView) ButterKnife.findById(v, R.id.tv_level_scribe);

                            tv_level_.setText(StringUtils.formatString(levelDetailEntity.lev));
                            tv_level_scribe.setText(StringUtils.formatString(levelDetailEntity.scribe));
                            holder.ll_currhave_level.addView(v);
                        }
                    }
                } else {
                    holder.view_level_bg.setSelected(false);
                    holder.tv_level_type.setSelected(false);
                    holder.view_had_level.setVisibility(View.GONE);
                    holder.tv_level.setVisibility(View.GONE);
                    holder.bottom_img.setVisibility(View.VISIBLE);
                }


                // This applies in both branches. With a null or empty detailLevel,
                // currLevelPosition is -1, so the highlight is hidden.
                holder.view_curr_level.setVisibility(currLevelPosition != -1 ? View.VISIBLE : View.GONE);

                /**
                 * 如果等级是最后一个，隐藏bottom_img
                 */
                if(position == dataList.size() -1) {
                    holder.bottom_img.setVisibility(View.GONE);
                }

                /**
                 * 刷新listview_role，显示当前等级的必要东西
                 */
                if(currLevelPosition != -1){
                    // A currLevelPosition other than -1 means detailLevel was non-null and the
                    // index came from it, so this get is in range.
                    ArrayList<UserNecessaryEntity> necessaryEntities = detailLevel.get(currLevelPosition).necessary;
                    // Each time a row is bound, it builds a new nested adapter fed with the
                    // current sub-level's necessary list.
                    UserNecessaryAdapter userNecessaryAdapter = new UserNecessaryAdapter(activity,necessaryEntities);
                    holder.listview_role.setAdapter(userNecessaryAdapter);
                    LTestUtil.setListViewHeightBasedOnChildren(holder.listview_role);
                }
            } catch (Exception e) {
                EasyLog.e("适配异常----->" + e.toString());
            }

            return convertView;
        }

        /**
         *  判断当前等级，取出细等级 所在的位置
         */
        private int currLevel(ArrayList<UserLevelDetailEntity> detailLevel) {
            // Example: necessary lists of sizes 0, null, 3 and 2 return 2. An empty detailLevel,
            // or entries that are all null or empty, return -1.
            int levelPosition = -1;
            for (int i = 0; i < detailLevel.size(); i++) {
                ArrayList<UserNecessaryEntity> necessaryEntities = detailLevel.get(i).necessary;
                if (necessaryEntities != null && necessaryEntities.size() > 0) {//第一个必要内容不为空的细等级即当前细等级
                    return i;
                }
            }
            return levelPosition;
        }

        /**
         * Holds the row's views, looked up by id once per inflated row and stored as the row's
         * tag.
         */
        class Holder {

            TextView tv_level_type;//等级名称
            TextView tv_level_type_scribe;//等级描述
            TextView tv_level;//已完成的进阶值
            TextView tv_curr_level;//本级别的细级别展示
            View view_level_bg;//完成进阶的背景
            View view_had_level;//完成进阶的前面小圆圈
            View view_curr_level;//当前等级的背景色
            ListView listview_role;//当前等级的具体内容
            LinearLayout ll_currhave_level;
            View bottom_img;

            Holder(View view) {
                view_curr_level = ButterKnife.findById(view, R.id.view_curr_level);
                view_had_level = ButterKnife.findById(view, R.id.view_had_level);
                view_level_bg = ButterKnife.findById(view, R.id.view_level_bg);
                tv_level_type = (TextView) ButterKnife.findById(view, R.id.tv_level_type);
                tv_level = (TextView) ButterKnife.findById(view, R.id.tv_level);
                tv_level_type_scribe = (TextView) ButterKnife.findById(view, R.id.tv_level_type_scribe);
                tv_curr_level = (TextView) ButterKnife.findById(view, R.id.tv_curr_level);
                ll_currhave_level = (LinearLayout) ButterKnife.findById(view, R.id.ll_currhave_level);
                bottom_img = ButterKnife.findById(view, R.id.bottom_img);
                listview_role = (ListView) ButterKnife.findById(view, R.id.listview_role);
            }
        }

    }

    /**
     * 等级的必要内容的Adapter
     */
    class UserNecessaryAdapter extends AppBaseAdapter<UserNecessaryEntity> {


        /**
         * Receives the necessary list of one sub-level; in this file it is created only by
         * UserLevelAdapter.getView.
         */
        public UserNecessaryAdapter(Activity activity, List<UserNecessaryEntity> dataList) {
            super(activity, dataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NecessaryHolder holder = null;
            //每一行都重新inflate，不复用convertView
            if (true) {
                convertView = layoutInflater.inflate(R.layout.level_need_item, null);
                holder = new NecessaryHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (NecessaryHolder) convertView.getTag();
            }
            // Rows read straight from dataList, which is the current sub-level's necessary list.
            UserNecessaryEntity necessaryEntity = dataList.get(position);
            // A done value of exactly 1 selects the done icon; any other value leaves it
            // unselected.
            holder.img_done.setSelected(necessaryEntity.done == 1 ? true : false);
            holder.tv_necessary.setText(necessaryEntity.desc);
            return convertView;
        }

        class NecessaryHolder {

            TextView tv_necessary;//必要内容描述
            ImageView img_done;//已完成的图标


            NecessaryHolder(View view) {
                img_done = (ImageView) ButterKnife.findById(view, R.id.img_done);
                tv_necessary = (TextView) ButterKnife.findById(view, R.id.tv_necessary);
            }
        }


    }

}
