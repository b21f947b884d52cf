/*
 * Shows one training course's details and, on request, fetches the course's video zip, unpacks it
 * and opens the player screen. onCreate resolves the course id and builds the list with an
 * inflated header. Each onResume asks SkinDaysDetailsEntityPresenter for the details on the shared
 * HttpBuilder executor, and skinDaysDetailsEntityEntity fills the header and both user lists.
 * practice calls downloadVideo, which either extracts an existing zip through ZipUtil, reporting
 * to UnZipHandler, or downloads it with Ion to a temp file and posts progress to handler, which
 * renames and extracts the finished file. Both paths end by passing the course, the details and
 * the paths to TrainCourseVideoPlayActivity.
 */
package com.veldarel.hjy.tt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.app.base.inits.AppBaseUtil;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.base.utils.UMShareUtil;
import com.app.base.utils.ZipUtil;
import com.app.http.service.presenter.CourseSharePresenter;
import com.app.http.service.presenter.SkinDaysDetailsEntityPresenter;
import com.app.http.service.presenter.SkinTrainEntityVideoSinglePresenter;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.JoinUsersPicsDataListAdapter;
import com.veldarel.hjy.adapter.SkinTrainCourseDetailsAdapter;
import com.veldarel.hjy.adapter.TrainCourseUserListAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.JoinUsers;
import com.veldarel.hjy.entitiy.PraiseJoinEntity;
import com.veldarel.hjy.entitiy.Praiseuser;
import com.veldarel.hjy.entitiy.ShareEntityModel;
import com.veldarel.hjy.entitiy.SkinDaysDetailsEntity;
import com.veldarel.hjy.entitiy.SkinTrainEntity;
import com.veldarel.hjy.entitiy.SkinTrainVideoInfo;
import com.veldarel.hjy.entitiy.SkinTrainWeeksCourse;
import com.veldarel.hjy.view.IntegralToast;
import com.veldarel.hjy.view.popuwindow.PopupTrainActionWindow;
import com.veldarel.hjy.view.popuwindow.PopupTrainIntroduceWindow;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Presenter results arrive through the callback interfaces. The fields below are shared by the
 * details callback, the download code and both handlers.
 */
public class TrainCourseVideoActivity extends BaseActivity implements SkinTrainEntityVideoSinglePresenter.ISkinTrainEntityData, OnProgressBarListener, CourseSharePresenter.ICourseShareData ,SkinDaysDetailsEntityPresenter.ISkinDaysDetailsEntityData{

    /**
     * Backing list for mAdapter. This class never adds to it.
     */
    private ArrayList<SkinTrainWeeksCourse> activityDataEntity = new ArrayList<SkinTrainWeeksCourse>();

    private SkinTrainCourseDetailsAdapter mAdapter;
    @Bind(R.id.videoDataList)
    PullToRefreshListView circleDataList;
    /**
     * Inner ListView of circleDataList. The header and both adapters are set on it.
     */
    ListView realListView;

    int pageIndex = 1;

    LayoutInflater layoutInflater;

    @Bind(R.id.number_progress_bar)
    NumberProgressBar number_progress_bar;
    @Bind(R.id.begin_btn)
    TextView begin_btn;

    /**
     * Course from the latest details response. It is null until the first response arrives and can
     * stay null, so its fields are read only behind null checks.
     */
    SkinTrainEntity course;

    LinearLayout gallery_img_layout;
    View join_user_pic_layout;

    TextView train_name;
    TextView join_count;
    SimpleDraweeView course_img;
    TextView course_name;
    TextView total_video;
    TextView total_duration;
    RoundCornerProgressBar roundCornerProgressBar;
    TextView train_progress;
    TextView train_end;
    GridView join_user_pic;

    /**
     * Latest details response. It is sent to the play screen as the course_details extra.
     */
    SkinDaysDetailsEntity entity;

    /**
     * Replaced by the zip URL from each details response. downloadVideo and handler derive every
     * local path from this value.
     */
    String downloadUrl = "http://downloads.example/update/demo.zip";
    /**
     * downloadVideo sets this to the temp download path; handler sets it to the final zip path
     * after the rename. Either value is sent as the path extra.
     */
    String downloadPathString = "";
    String downloadGroup = "VideoGroup";
    /**
     * Suffix for the partial file. A download is written to md5(url)+temp_name and renamed only
     * when complete.
     */
    String temp_name = "temp";
    /**
     * Course id. A value of -1 after getLong means the long extra was absent, and each details
     * response overwrites it.
     */
    long tid = 0;
    String tname = "";
    String timg = "";

    JoinUsersPicsDataListAdapter joinUsersPicsDataListAdapter;
    TrainCourseUserListAdapter trainCourseUserListAdapter;
    /**
     * Both lists are rebuilt from each details response. joinUserList feeds the header grid, and
     * joinCourseUserList feeds the list rows.
     */
    ArrayList<Praiseuser> joinUserList = new ArrayList<Praiseuser>();
    ArrayList<PraiseJoinEntity> joinCourseUserList = new ArrayList<PraiseJoinEntity>();

    SkinDaysDetailsEntityPresenter skinDaysDetailsEntityPresenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_course_video);
        ButterKnife.bind(this);
        layoutInflater = LayoutInflater.from(this);
        // getLong returns -1 when the key is missing or holds a non-long, which triggers the
        // string fallback below. getExtras is called outside the try, so the intent must carry
        // extras.
        tid =  getIntent().getExtras().getLong("tid", -1);
        try{
            if (tid == -1) {
                Bundle bun = getIntent().getExtras();
                EasyLog.e("BaseActivity", "========BUNDLE:" + bun.toString());
                try {
                    // Accepts a tid sent as a string, e.g. "42" gives 42. A parse failure is
                    // logged and tid stays -1.
                    tid = Long.parseLong(bun.getString("tid"));
                } catch (Exception e) {
                    e.printStackTrace();
                    EasyLog.e("BaseActivity", "========Exception:" + e.toString());
                }
            }
        }catch (Exception e){}

        skinDaysDetailsEntityPresenter = new SkinDaysDetailsEntityPresenter(this);

        // Must be assigned before addHeader, which attaches its header to this view.
        realListView = circleDataList.getRefreshableView();
        pageIndex = 1;
        // course is still null here. The details callback sets mAdapter.course later.
        mAdapter = new SkinTrainCourseDetailsAdapter(activityDataEntity, this,course);
        // The header is added before any setAdapter call, so it stays in place when the adapter is
        // set.
        addHeader();
        realListView.setAdapter(mAdapter);
        // Pull-to-refresh is off; the content reloads in onResume instead.
        circleDataList
                .setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter.notifyDataSetChanged();

        trainCourseUserListAdapter = new TrainCourseUserListAdapter(joinCourseUserList,this);
        // This second setAdapter replaces mAdapter as the list's adapter. The rows show joined
        // users, and the header added earlier remains.
        circleDataList.getRefreshableView().setAdapter(trainCourseUserListAdapter);
        trainCourseUserListAdapter.notifyDataSetChanged();

        number_progress_bar.setOnProgressBarListener(this);
    }

    @Override
    public  void onResume() {
        super.onResume();
        begin_btn.setVisibility(View.VISIBLE);
        number_progress_bar.setVisibility(View.GONE);
        getDaysDetails();
    }

    /**
     * Builds a TRAIN_DAYS_DETAILS request for the current tid. The result comes back through
     * skinDaysDetailsEntityEntity.
     */
    private void getDaysDetails(){
        SkinDaysDetailsEntity model = new SkinDaysDetailsEntity();
        model.setAction(HttpAction.TRAIN_DAYS_DETAILS);
        model.setTid(tid);
        HttpBuilder.executorService.execute(skinDaysDetailsEntityPresenter.getHttpRunnable(this,model));
    }

    @Override
    public void skinDaysDetailsEntityEntity(SkinDaysDetailsEntity model) {
        entity = model;
        course = entity.getSkinTrainEntity();
        mAdapter.course = course;
        tid = entity.getTid();
        timg = entity.getImg();
        tname = entity.getCourse_name();

        // course may be absent from the response. entity and its lists are used without checks.
        if(course!=null){
            train_name.setText("" + tname);
        }

        ImageUtils.frescoImageDisplay(course_img,timg);

        downloadUrl = entity.getZip_url();
        EasyLog.e("downloadUrl ======= " + downloadUrl);
        EasyLog.e(model.toString());

        // The bar runs from 0 to train_cycle and shows complete_day. A train_status of 1 fills the
        // bar: for example, a cycle of 21 with 15 days done shows 21 of 21.
        if(course!=null){
            roundCornerProgressBar.setMax(course.getTrain_cycle());
        }
        roundCornerProgressBar.setProgress(entity.getComplete_day());
        //训练已完成
        if(course !=null && course.getTrain_status() ==1 ){
            roundCornerProgressBar.setMax(course.getTrain_cycle());
            roundCornerProgressBar.setProgress(course.getTrain_cycle());
        }

        // formatString receives the joined text, e.g. "5天", not the bare number.
        train_progress.setText("已完成" + StringUtils.formatString(entity.getComplete_day() + "天"));
        if(course!=null){
            train_end.setText( StringUtils.formatString(course.getTrain_cycle()+""));
        }
        course_name.setText(StringUtils.formatString(entity.getCourse_name()));
        total_video.setText(StringUtils.formatString(entity.getTotal_video())+"个");
        total_duration.setText( StringUtils.convertMinutes(entity.getTotal_duration()));

        // Details are reloaded on every resume, so drop what an earlier load added
        gallery_img_layout.removeAllViews();
        joinUserList.clear();
        joinCourseUserList.clear();

        // Adds one thumbnail per video to the horizontal gallery. Tapping a thumbnail opens
        // PopupTrainActionWindow with that video and the course held at tap time.
        ArrayList<SkinTrainVideoInfo> videoList = entity.getVideoList();
        //加载图片
        for(final SkinTrainVideoInfo video : videoList){
            String path = video.getVideo_img();

            View view = layoutInflater.inflate(R.layout.skintrainentity_course_details_action_grid_adapter_item, null);
            SimpleDraweeView imageview = (SimpleDraweeView) ButterKnife.findById(view, R.id.img);
            TextView action_index  = (TextView) ButterKnife.findById(view, R.id.action_index);
            // 20 px of right padding spaces the thumbnails apart.
            view.setPadding(0, 0, 20, 0);
            action_index.setText(""+video.getVideo_name());
            ImageUtils.frescoImageDisplay(imageview,path);
            gallery_img_layout.addView(view);
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupTrainActionWindow popupWindow = new PopupTrainActionWindow();
                    popupWindow.show(TrainCourseVideoActivity.this,video,course);
                }
            });
        }

        // The same joinPic list feeds two collections: head images alone for the grid here, and
        // full entries with date, nickname and uid for the list below.
        for(JoinUsers joinUsers : entity.getJoinPic()){
            Praiseuser praiseuser = new Praiseuser();
            praiseuser.setHeadimg(StringUtils.formatString(joinUsers.getHeadimg()));
            joinUserList.add(praiseuser);
        }

        // Counts above 100 show "99+"; for example, 150 gives "99+" and 37 gives "37".
        if(entity.getJoin_count()>100){
            join_count.setText("99+");
        }else{
            join_count.setText(""+(entity.getJoin_count()));
        }

        EasyLog.e("参加用户的数量----:" + joinUserList.size());
        joinUsersPicsDataListAdapter.notifyDataSetChanged();

        for(JoinUsers joinUsers : entity.getJoinPic()){
            PraiseJoinEntity praiseuser = new PraiseJoinEntity();
            praiseuser.setHeadimg(StringUtils.formatString(joinUsers.getHeadimg()));
            praiseuser.setDateline(joinUsers.getDateline());
            praiseuser.setNickname(joinUsers.getNickname());
            praiseuser.setFrom_uid(joinUsers.getUid());
            joinCourseUserList.add(praiseuser);
        }

        EasyLog.e("参加用户的数量----:" + joinCourseUserList.size());

        trainCourseUserListAdapter.notifyDataSetChanged();

        // The label carries the response's day number, e.g. day 3 gives 开始第3天训练.
        begin_btn.setText("开始第"+model.getDay_number()+"天训练");

    }

    /**
     * The what code of the download progress messages that handler reads.
     */
    static final int Down_Video = 102;

    @OnClick(R.id.practice)
    public void practice(){

        if(SystemTool.isWiFi(TrainCourseVideoActivity.this)){

            begin_btn.setVisibility(View.GONE);
            number_progress_bar.setVisibility(View.VISIBLE);
            downloadVideo();
        }else{
            final NiftyDialogBuilder dialogBuilder = DialogBuilder.twoBtnDialogBuilder(TrainCourseVideoActivity.this, getResources().getString(R.string.is_not_wifi_connected));
            dialogBuilder.setButton1Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    begin_btn.setVisibility(View.GONE);
                    number_progress_bar.setVisibility(View.VISIBLE);
                    downloadVideo();
                }
            });

            dialogBuilder.setButton2Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                }
            });

            dialogBuilder.show();
        }

    }

    /**
     * Closes the screen. The header's back arrow does the same through its own listener.
     */
    public void train_arrow_left(){
        this.finish();
    }

    /**
     * Inflates the list header and keeps its views in fields for the details callback.
     * realListView must already be set, because the header is added to it. The grid is wired to
     * joinUserList, which the callback refills.
     */
    private void addHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.skintrainentity_course_video_header, null);

        course_img = (SimpleDraweeView) ButterKnife.findById(view, R.id.img);
        train_name  = (TextView) ButterKnife.findById(view, R.id.train_name);
        join_count  = (TextView) ButterKnife.findById(view, R.id.join_count);
        gallery_img_layout  = (LinearLayout) ButterKnife.findById(view, R.id.gallery_img_layout);
        join_user_pic_layout  = ButterKnife.findById(view, R.id.join_user_pic_layout);
        course_name  = (TextView) ButterKnife.findById(view, R.id.course_name);
        total_video  = (TextView) ButterKnife.findById(view, R.id.total_video);
        total_duration   = (TextView) ButterKnife.findById(view, R.id.total_duration);
        train_progress  = (TextView) ButterKnife.findById(view, R.id.train_progress);
        train_end  = (TextView) ButterKnife.findById(view, R.id.train_end);
        roundCornerProgressBar  = (RoundCornerProgressBar) ButterKnife.findById(view, R.id.course_process);

        join_user_pic  = (GridView) ButterKnife.findById(view, R.id.join_user_pic);
        // A transparent selector hides the grid's press highlight.
        join_user_pic.setSelector(new ColorDrawable(Color.TRANSPARENT));
        joinUsersPicsDataListAdapter = new JoinUsersPicsDataListAdapter(joinUserList,this);
        join_user_pic.setAdapter(joinUsersPicsDataListAdapter);
        joinUsersPicsDataListAdapter.notifyDataSetChanged();

        realListView.addHeaderView(view);

        course_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ButterKnife.findById(view,R.id.train_arrow_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainCourseVideoActivity.this.finish();
            }
        });

        ButterKnife.findById(view,R.id.train_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupTrainIntroduceWindow popupWindow = new PopupTrainIntroduceWindow();
                popupWindow.show(TrainCourseVideoActivity.this,course);
            }
        });

        ButterKnife.findById(view,R.id.train_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShare();
            }
        });

        // Opens the full joined-user list for the current tid.
        ButterKnife.findById(view,R.id.join_count_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putLong("tid",tid);
                gotoActivity(TrainCourseJoinUserListActivity.class,bundle);
            }
        });

    }

    @Override
    protected String getActivityName() {
        return "TrainCourseVideoActivity";
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void skinTrainEntityEntity(ArrayList<SkinTrainEntity> model) {


    }

    /**
     * Derives local paths from downloadUrl: the name is the MD5 of the URL and the extension is
     * the text after its last dot. For a URL ending in course.zip, the temp file is
     * APK_DOWNLOAD/<md5>temp, the archive is APK_DOWNLOAD/<md5>.zip and the extraction folder is
     * APK_DOWNLOAD/<md5>. Any exception is printed and the method ends.
     */
    public void downloadVideo(){
        try{
            EasyLog.e("downloadUrl === " + downloadUrl);
            // No URL is known before the first details response, so nothing starts then.
            if(downloadUrl == null || "".equals(downloadUrl)){
                return;
            }
            String fileName = HttpBuilder.md5(downloadUrl);
            // With no dot in the URL, lastIndexOf gives -1 and the whole URL becomes the
            // extension.
            String subprefix =  ""+downloadUrl.substring(downloadUrl.lastIndexOf(".") + 1, downloadUrl.length());
            downloadPathString = AppBaseUtil.APK_DOWNLOAD + File.separator + fileName + temp_name;
            final String fileDirectory = AppBaseUtil.APK_DOWNLOAD + File.separator + fileName;

            String zip = fileDirectory +"."+subprefix;
            EasyLog.e("zip file === "+zip);

            // An archive left by an earlier completed download is extracted again, not fetched
            // again. UnZipHandler receives ZipUtil's progress and opens the player at 100 percent.
            if(new File(zip).exists()){
                File file = new File(zip);
                String extractPath = fileDirectory;
                try {
                    /**
                     * 带进度的解压的方法
                     */
                    ZipUtil.unZipFileWithProgress(file, extractPath, new UnZipHandler(extractPath), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                // Ion writes to the temp path and tags the request with downloadGroup. handler,
                // not the completion callback, detects the end of the download from the progress
                // messages.
                Ion.with(TrunkApplication.ctx)
                        .load(downloadUrl)
                        .noCache()
                        .progress(new ProgressCallback() {
                            @Override
                            public void onProgress(long downloaded, long total) {
                                // arg1 is the whole percent of the bytes. Example: 512 of 2048
                                // bytes gives 25, and it stays 0 while the total is unknown.
                                Message msg = new Message();
                                msg.what = Down_Video;
                                msg.obj = number_progress_bar;
                                msg.arg1 = total > 0 ? (int) (downloaded * 100 / total) : 0;
                                // arg2 becomes the bar's maximum.
                                msg.arg2 = 100;
                                Bundle bundle = new Bundle();
                                bundle.putLong("downloaded", downloaded);
                                bundle.putLong("total", total);
                                msg.setData(bundle);
                                // Each report reaches handler one second later, so the bar and the
                                // completion check lag the download by that much.
                                handler.sendMessageDelayed(msg, 1 * 1000);
                            }
                        })
                        .group(downloadGroup)
                        .write(new File(downloadPathString))// write to a file
                                // run a callback on completion
                        .setCallback(new FutureCallback<File>() {
                            @Override
                            public void onCompleted(Exception e, File file) {
                                // Only failures are acted on here, with a toast showing the error.
                                // On success, the last progress message triggers the rename and
                                // extraction.
                                if (e != null) {
                                    EasyLog.e("" + e.toString());
                                    AppToast.toastMsgCenter(TrunkApplication.ctx, "下载失败!" + e.toString()).show();
                                }
                            }
                        });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Receives ZipUtil's extraction progress for the folder in fileDirectory. Code 10000 sets the
     * bar's range to 100. Code 10001 carries PERCENT in its data and opens the player once that
     * reaches 100. MSG_FAILED restores the start button.
     */
    class UnZipHandler extends Handler {
        String fileDirectory = "";
        public UnZipHandler(String path){
            fileDirectory = path;
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    number_progress_bar.setMax(100);
                    break;
                case 10001:
                    Bundle b = msg.getData();
                    number_progress_bar.setProgress(b.getInt("PERCENT"));


                    if(b.getInt("PERCENT")>=100){
                        //跳转

                        Bundle bundle = new Bundle();
                        // downloadPathString holds the temp path that downloadVideo set just
                        // before taking this branch.
                        bundle.putString("path", downloadPathString);
                        bundle.putString("fileDirectory", fileDirectory);
                        bundle.putLong("tid", tid);
                        bundle.putString("tname", StringUtils.formatString(tname));
                        bundle.putString("timg", StringUtils.formatString(timg));
                        bundle.putSerializable("course",course);
                        bundle.putSerializable("course_details", entity);

                        gotoActivity(TrainCourseVideoPlayActivity.class, bundle);
                    }
                    break;
                // A damaged archive ends the extraction: the bar goes and the start button returns.
                case ZipUtil.MSG_FAILED:
                    begin_btn.setVisibility(View.VISIBLE);
                    number_progress_bar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onProgressChange(int current, int max) {

    }

    /**
     * Created on the thread that builds the activity, so its messages run there and may update
     * views. It overrides dispatchMessage and then hands the message to super, whose handleMessage
     * is not overridden.
     */
    Handler handler = new Handler() {
        //handleMessage()  该方法用于接受消息并根据消息的类型完成各种工作
        //dispatchMessage(Message message) 该方法用于分发处理消息，handleMessage()是该方法中的一个操作
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case Down_Video:
                    long downloaded = msg.getData().getLong("downloaded");
                    long total = msg.getData().getLong("total");
                    if (number_progress_bar != null) {
                        number_progress_bar .incrementProgressBy(1);
                        number_progress_bar.setProgress(msg.arg1);
                        number_progress_bar.setMax(msg.arg2);
                    }
                    EasyLog.e(downloaded + " / " + total);
                    // Completion requires both a percent of 100 and matching byte counts.
                    if(msg.arg1 == 100 && (downloaded == total)){
                        // Renames the finished temp file to <md5>.<extension>, and
                        // downloadPathString now points at that archive.
                        String fileName = HttpBuilder.md5(downloadUrl);
                        String subprefix =  ""+downloadUrl.substring(downloadUrl.lastIndexOf(".") + 1, downloadUrl.length());
                        String tempPath = AppBaseUtil.APK_DOWNLOAD + File.separator + fileName+ temp_name;
                        downloadPathString = AppBaseUtil.APK_DOWNLOAD + File.separator + fileName +"."+subprefix;
                        EasyLog.e("tempPath = "+tempPath);
                        EasyLog.e("downloadPathString = "+downloadPathString);
                        try {
                            String fileDirectory = AppBaseUtil.APK_DOWNLOAD + File.separator + fileName;
                            File desFile = new File(downloadPathString);
                            File tempfile = new File(tempPath);
                            // Extraction runs only when the rename returns true, and UnZipFolder
                            // runs synchronously on this handler's thread. The reset and the move
                            // to the player follow in either case.
                            if(tempfile.renameTo(desFile)){
                                if(!new File(fileDirectory).exists()){
                                    new File(fileDirectory).mkdirs();
                                }
                                UnZipFolder(downloadPathString, fileDirectory);
                            }
                            // Restores the idle state, so the screen shows the start button again
                            // on return from the player.
                            begin_btn.setVisibility(View.VISIBLE);
                            number_progress_bar.setVisibility(View.GONE);
                            number_progress_bar.setProgress(0);
                            //跳转
                            Bundle bundle = new Bundle();
                            bundle.putString("path", downloadPathString);
                            bundle.putString("fileDirectory", fileDirectory);
                            bundle.putLong("tid", tid);
                            bundle.putString("tname", StringUtils.formatString(tname));
                            bundle.putString("timg", StringUtils.formatString(timg));
                            bundle.putSerializable("course",course);
                            bundle.putSerializable("course_details", entity);
                            gotoActivity(TrainCourseVideoPlayActivity.class,bundle);

                        }catch(Exception e){
                            e.printStackTrace();
                            EasyLog.e(e.toString());

                        }
                    }
                    break;
                default:
                    break;
            }
            // Lets Handler finish delivery after the custom handling.
            super.dispatchMessage(msg);
        }
    };

    /**
     * Extracts every entry of the zip into outPathString. Each name is resolved through
     * resolveZipEntry, which throws an IOException for an entry outside that folder. Directory
     * entries are created and file entries are copied in 1024-byte chunks. Exceptions propagate to
     * the caller, and the streams are closed only when extraction finishes normally.
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
        Log.v("XZip", "UnZipFolder(String, String)");
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        ZipEntry zipEntry;
        String szName = "";
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                //获取部件的文件夹名
                szName = szName.substring(0, szName.length() - 1);
                File folder = resolveZipEntry(outPathString, szName);
                folder.mkdirs();
            } else {
                File file = resolveZipEntry(outPathString, szName);
                // Creates an empty file that the stream below then fills. Its folder must already
                // exist, for example from an earlier directory entry.
                file.createNewFile();
                EasyLog.e("zipFileString length = "+new File(zipFileString).length());
                EasyLog.e("file length = "+file.length());
                // 获取文件的输出流
                FileOutputStream out = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                // 读取（字节）字节到缓冲区
                while ((len = inZip.read(buffer)) != -1) {
                    // 从缓冲区（0）位置写入（字节）字节
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        inZip.close();
    }

    /**
     * Joins entryName to outPathString and compares canonical paths, so "." and ".." are resolved
     * before the check. The result must equal the base folder or lie under it. With base
     * /data/out, "a/b.mp4" passes, while "../x" resolves to /data/x and throws.
     */
    private static File resolveZipEntry(String outPathString, String entryName) throws IOException {
        File file = new File(outPathString + File.separator + entryName);
        String basePath = new File(outPathString).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside of target directory: " + entryName);
        }
        return file;
    }

    /**
     * Runs only when isGoLogin returns false. It shares tname as title and text, a link made from
     * TRAIN_SHARE and tid, the app icon and timg. A successful share posts a PM9_ADD_CREDIT
     * request for tid whose reply reaches courseShareData. Exceptions are swallowed.
     */
    private void popupShare(){
        try {
        if(!SessionBuilder.getInstance(this).isGoLogin(this)){
            final Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);

            UMShareUtil.getInstance().share(this, tname, tname , HttpBuilder.TRAIN_SHARE+tid, logo, timg, new UMShareUtil.ShareAction() {
                @Override
                public void onSuccess() {
                    try {
                        CourseSharePresenter courseSharePresenter = new CourseSharePresenter(TrainCourseVideoActivity.this);
                        ShareEntityModel formbean = new ShareEntityModel();
                        formbean.setAction(HttpAction.PM9_ADD_CREDIT);
                        formbean.setPost_id(tid);
                        formbean.setObjtype(HttpBuilder.OBJTYPE_SHARE_TRAIN);
                        HttpBuilder.executorService.execute(courseSharePresenter.getHttpRunnable(TrainCourseVideoActivity.this, formbean));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFaile() {

                }
            });
        }
        } catch (Exception e) {
        }
    }

    @Override
    public void courseShareData(BaseEntity baseEntity) {
        if (baseEntity.getCredit_() > 0) {
            new IntegralToast(TrunkApplication.ctx)
                    .show(baseEntity.getCredit_());
        }

        AppToast.toastMsgCenter(TrunkApplication.ctx,getResources().getString(R.string.share_success_tips)).show();
    }
}
