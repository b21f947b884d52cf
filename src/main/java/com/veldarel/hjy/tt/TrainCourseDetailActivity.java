/*
 * Shows one training course's plan entries in a list and lets the user start practice or share the
 * course. onCreate reads the course id tid from the intent, builds the header and adapter, and
 * asks SkinTrainWeeksCoursePresenter for the first page. skinTrainWeeksCourseEntity then appends
 * the entries to the shared list and takes tid, name, image and join state from the returned
 * course record. practice and sharing read those fields, so before the response they carry the
 * intent id and empty name and image. A successful share posts a credit request whose reply
 * arrives in courseShareData.
 */
package com.veldarel.hjy.tt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.UMShareUtil;
import com.app.http.service.presenter.CourseSharePresenter;
import com.app.http.service.presenter.SkinEndDaysEntityPresenter;
import com.app.http.service.presenter.SkinTrainWeeksCoursePresenter;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.SkinTrainCourseDetailsAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.entitiy.SkinEndDaysEntity;
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.entitiy.SkinTrainWeeksCourse;
import com.veldarel.hjy.entitiy.TrainDaysData;
import com.veldarel.hjy.view.IntegralToast;
import com.veldarel.hjy.view.popuwindow.PopupTrainIntroduceWindow;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class TrainCourseDetailActivity extends BaseActivity implements SkinTrainWeeksCoursePresenter.ISkinTrainWeeksCourseData, CourseSharePresenter.ICourseShareData, SkinEndDaysEntityPresenter.ISkinEndDaysEntityData {
    @Bind(R.id.videoDataList)
    PullToRefreshListView circleDataList;
    @Bind(R.id.is_join)
    TextView is_join_txt;
    ListView realListView;

    SkinTrainWeeksCoursePresenter skinTrainWeeksCoursePresenter;
    /**
     * Backing list shared with the adapter; responses append to it, and rows appear only after
     * notifyDataSetChanged.
     */
    private ArrayList<SkinTrainWeeksCourse> activityDataEntity = new ArrayList<SkinTrainWeeksCourse>();
    int pageIndex = 1;
    /**
     * Holds the intent value first, then is overwritten by the id of each loaded course record.
     */
    long tid = 0L;
    String tname = "";
    String timg = "";
    SkinTrainEntity course;
    /**
     * Join flag copied from the course record; a nonzero value selects the join label text.
     */
    int is_join;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_course_details);
        ButterKnife.bind(this);
        // If the intent has no extras, the call below throws, the outer catch swallows it, and tid
        // keeps its initial 0.
        try {
            // Bundle.getLong returns -1 when the extra is missing or not stored as a long. The id
            // is then parsed from a string extra, so "42" gives 42, and a parse failure is logged
            // with tid left at -1.
            tid=getIntent().getExtras().getLong("tid",  -1L);
            EasyLog.e("BaseActivity","========tid:"+tid);
            if(tid==-1L){
               Bundle bun=getIntent().getExtras();
                EasyLog.e("BaseActivity","========BUNDLE:"+bun.toString());
               try{
                tid=Long.parseLong(bun.getString("tid"));
               }catch (Exception e1){
                   e1.printStackTrace();
                   EasyLog.e("BaseActivity","========Exception:"+e1.toString());
               }
            }
        } catch (Exception e) {}

        // The same two checks run again in skinTrainWeeksCourseEntity after the course arrives.
        // Their order matters because the second one overrides the first label.
        if(is_join!=0){
            is_join_txt.setText("继续训练");
        }
        if(is_join!=0&&course!=null&&course.getTrain_status()==1){
            is_join_txt.setText("再次训练");
        }
        skinTrainWeeksCoursePresenter = new SkinTrainWeeksCoursePresenter(this);

        //PULL 滚动更新
        realListView = circleDataList.getRefreshableView();
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView after an adapter is set. It also creates train_name and course_img, which
        // the response fills in.
        addTrainCourseHeader();
        //ADAPTER
        pageIndex = 1;
        // The adapter keeps the shared list, so later addAll calls reach it without a new adapter.
        // course is still null at this point.
        mAdapter = new SkinTrainCourseDetailsAdapter(activityDataEntity, this, course);
        realListView.setAdapter(mAdapter);
        //是否上下拉
        circleDataList.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter.notifyDataSetChanged();

        //获取数据
        getVideoList(pageIndex);
        //点击事件
        circleDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a TRAIN_DAYS_PLAN request for tid and pageIndex and runs the presenter's runnable on
     * the shared executor. The result comes back through skinTrainWeeksCourseEntity.
     */
    private void getVideoList(int page) {
        SkinTrainWeeksCourse model = new SkinTrainWeeksCourse();
        model.setAction(HttpAction.TRAIN_DAYS_PLAN);
        model.setId(tid);
        model.setPage(pageIndex);
        HttpBuilder.executorService.execute(skinTrainWeeksCoursePresenter.getHttpRunnable(TrainCourseDetailActivity.this, model));
    }

    TextView train_name;
    private SimpleDraweeView course_img;

    private void addTrainCourseHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.skintrainentity_course_details_header, null);
        course_img = (SimpleDraweeView) ButterKnife.findById(view, R.id.img);
        train_name= (TextView) ButterKnife.findById(view, R.id.train_name);
        realListView.addHeaderView(view);

        ButterKnife.findById(view, R.id.train_arrow_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ButterKnife.findById(view, R.id.train_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // course stays null until the first response, so help shows a wait message instead
                // of the popup.
                if (course != null) {
                    new PopupTrainIntroduceWindow().show(TrainCourseDetailActivity.this, course);
                } else {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "数据没加载完全,请稍后！").show();
                }
            }
        });
        ButterKnife.findById(view, R.id.train_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupShare();
            }
        });
    }

    private SkinTrainCourseDetailsAdapter mAdapter;

    @Override
    protected String getActivityName() {
        return "TrainCourseDetailActivity";
    }

    /**
     * Sends the current tid, the formatted name and image, and course, which may still be null, to
     * TrainCourseVideoActivity.
     */
    @OnClick(R.id.practice)
    public void practice() {
        Bundle bundle = new Bundle();
        bundle.putLong("tid", tid);
        bundle.putString("tname", StringUtils.formatString(tname));
        bundle.putString("timg", StringUtils.formatString(timg));
        bundle.putSerializable("course", course);
        gotoActivity(TrainCourseVideoActivity.class, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void skinTrainWeeksCourseEntity(TrainDaysData trainDaysData) {
        activityDataEntity.addAll(trainDaysData.getLists());
        course = trainDaysData.getSkinTrainEntity();
        EasyLog.e("course="+course.toString());
        mAdapter.notifyDataSetChanged();
        tid = course.getId();
        is_join=course.getIs_join();
        // With is_join 1 and train_status 1 the label ends on the second text; with status 0 it
        // keeps the first. is_join 0 leaves the layout's text unchanged.
        if(is_join!=0){
            is_join_txt.setText("继续训练");
        }
        if(is_join!=0&&course.getTrain_status()==1){
            is_join_txt.setText("再次训练");
        }
        tname = course.getTrain_name();
        timg = course.getImg();
        train_name.setText(StringUtils.formatString(tname));
        ImageUtils.frescoImageDisplay(course_img, timg);
    }

    /**
     * Shares only when isGoLogin returns false. The link is TRAIN_SHARE followed by tid, tname
     * serves as title and text, and the app icon and timg are the images.
     */
    private void popupShare() {
        try {
            if (!SessionBuilder.getInstance(this).isGoLogin(TrainCourseDetailActivity.this)) {
                // 分享的链接地址
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                UMShareUtil.getInstance().share(this, tname ,
                        tname, HttpBuilder.TRAIN_SHARE + tid, logo, timg,
                        new UMShareUtil.ShareAction() {
                            @Override
                            public void onSuccess() {
                                // After a successful share, posts a PM9_ADD_CREDIT request for
                                // this course with the train-share object type.
                                try{
                                    CourseSharePresenter courseSharePresenter = new CourseSharePresenter(TrainCourseDetailActivity.this);
                                    ShareEntityModel formbean = new ShareEntityModel();
                                    formbean.setAction(HttpAction.PM9_ADD_CREDIT);
                                    formbean.setPost_id(tid);
                                    formbean.setObjtype(HttpBuilder.OBJTYPE_SHARE_TRAIN);
                                    HttpBuilder.executorService.execute(courseSharePresenter.getHttpRunnable(TrainCourseDetailActivity.this, formbean));
                                }catch (Exception e){
                                }
                            }

                            @Override
                            public void onFaile() {
                            }
                        });
            }
        }catch (Exception e){
        }
    }

    @Override
    public void courseShareData(BaseEntity baseEntity) {
        // A positive credit count is shown in an IntegralToast before the success message; zero or
        // less shows only the message.
        if (baseEntity.getCredit_() > 0) {
            new IntegralToast(TrunkApplication.ctx).show(baseEntity.getCredit_());
        }
        AppToast.toastMsgCenter(TrunkApplication.ctx, getResources().getString(R.string.share_success_tips)).show();
    }

    /**
     * No SkinEndDaysEntityPresenter is created here, so nothing in this class triggers this
     * callback.
     */
    @Override
    public void skinEndDaysEntityEntity(SkinEndDaysEntity model) {

    }
}
