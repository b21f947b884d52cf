/*
 * Uploads a locally stored write-experience draft in two phases. onCreate loads the records for
 * bag_id and the session token from the ActiveAndroid database and counts the type 2 records not
 * yet uploaded. If there are any, uploadImageOneByOne sends them one at a time, and each
 * successful image callback marks its record and then either starts the next image or calls
 * uploadContent. uploadContent builds one WriteExperienceUploadModel from all the rows and posts
 * it. writeExperienceUploadModelEntity then deletes the local rows, updates the screen and
 * navigates by the from extra.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.app.base.inits.BaseFragmentActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.UpLoadEffectTestImgPresenter;
import com.app.http.service.presenter.WriteExperienceUploadModelPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseImageEntity;
import com.veldarel.hjy.entitiy.WriteExperienceRecord;
import com.veldarel.hjy.entitiy.WriteExperienceRecordModel;
import com.veldarel.hjy.entitiy.WriteExperienceUploadModel;
import com.veldarel.hjy.tt.mask.model.MaskTestDiaryDetailsEffectEndActivity;
import com.veldarel.hjy.view.popuwindow.PopupEffectTestHistotyDetailWindow;
import com.veldarel.hjy.view.popuwindow.PopupEffectTestUpEndWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The two presenters are built with this activity, and it implements their callback interfaces, so
 * the flow continues in upLoadEffectTestImgCallBack and writeExperienceUploadModelEntity.
 */
public class WriteExperienceUploadActivity extends BaseFragmentActivity implements UpLoadEffectTestImgPresenter.IUpLoadEffectTestImg,
        WriteExperienceUploadModelPresenter.IWriteExperienceUploadModelData {
    /**
     * Rows of this bag and token loaded in onCreate, used only there to count pending images.
     */
    List<WriteExperienceRecord> all;
    /**
     * Created on first need in writeExperienceUploadModelEntity and reused after that.
     */
    PopupEffectTestUpEndWindow popupEffectTestUpEndWindow;
    UpLoadEffectTestImgPresenter upLoadEffectTestImgPresenter = new UpLoadEffectTestImgPresenter(this);
    WriteExperienceUploadModelPresenter writeExperienceUploadModelPresenter = new WriteExperienceUploadModelPresenter(this);
    /**
     * totalImageCount is fixed in onCreate as the number of type 2 records not yet uploaded.
     * tempImageCount rises by one for each image upload confirmed. When the two are equal, the image
     * callback moves on to the content post.
     */
    boolean isHadImageToUpload = false;
    int totalImageCount = 0;
    int tempImageCount = 0;
    /**
     * test_record_id takes the id extra and is posted as the model's fid; bag_id selects which
     * local rows belong to this upload. Both become -1 when the extra is absent.
     */
    long test_record_id, bag_id = 0;
    @Bind(R.id.uploading_progress)
    TextView uploading_progress;
    @Bind(R.id.uploading_layout)
    View uploading_layout;
    @Bind(R.id.upload_finished)
    ImageView upload_finished;
    @Bind(R.id.status)
    TextView status;


    /**
     * Null until the post result arrives; first_button checks it to decide between navigating on
     * and just finishing.
     */
    private WriteExperienceUploadModel model = null;
    /**
     * Name of the screen that opened this one, used to choose where to go after a successful post;
     * blank means SkinRunMainActivity.
     */
    private String from = null;
    /**
     * Kept so the incoming extras can be forwarded with isWriteExperience added.
     */
    private Bundle extras;
    /**
     * Scratch buffer for an encoded image, recreated before each use and set to null right after.
     */
    StringBuffer base_code_64_img = new StringBuffer("");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_upload_layout);
        ButterKnife.bind(this);

        // getExtras is read without a null check, so the activity must be started with extras.
        extras = getIntent().getExtras();
        bag_id = extras.getLong("bag_id", -1);
        test_record_id = extras.getLong("id", -1);
        from = extras.getString("from", null);
        totalImageCount = 0;
        tempImageCount = 0;
        // The loop below counts type 2 rows not yet uploaded, e.g. three image rows with one
        // already uploaded gives totalImageCount 2.
        all = new Select().from(WriteExperienceRecord.class).where("bag_id = "+bag_id+" and token = '"+SessionBuilder.getToken()+"'").execute();
        for(WriteExperienceRecord r:all){
            if(r.type==2&&!r.isUploadFinished()){
                System.out.print("[type:"+r.type+"\t,\trecord.content:"+r.content+"\n");
                isHadImageToUpload = true;
                totalImageCount++;
            }
        }

        EasyLog.e("isHadImageToUpload = " + isHadImageToUpload);
        // With no pending images the content is posted at once under a loading dialog; otherwise
        // the first image upload starts and the post waits for the image callbacks.
        if (isHadImageToUpload) {
            //先上传图片
            uploadImageOneByOne();
        } else {
            loadingDialog("提交中.....");
            uploadContent();
        }

    }

    /**
     * Tapping the progress area sends the next pending record again, and this is how an image
     * upload is retried after a failure.
     */
    @OnClick(R.id.uploading_layout)
    public void uploading_layout() {
        uploadImageOneByOne();
    }

    /**
     * Picks one type 2 row of this bag and token still marked unfinished and sends it. The label
     * shows the next ordinal over the total, e.g. tempImageCount 1 with totalImageCount 3 reads
     * 2/3. When no pending row remains it does nothing.
     */
    public void uploadImageOneByOne() {
        WriteExperienceRecord r = new Select().from(WriteExperienceRecord.class).where("type = 2 and bag_id = " + bag_id + " and token = '" + SessionBuilder.getToken() + "' and isUploadFinished = 0 ").executeSingle();
        if (r != null && !r.isUploadFinished()) {
            float progress = tempImageCount / (totalImageCount + 1);
            uploading_progress.setText((tempImageCount + 1) + "/" + totalImageCount);
            loadingDialog("正在上传第" + (tempImageCount + 1) + "图片...");
            // The row id travels with the request so the callback can find and mark the same row.
            updateImg(r.content, r.getId());
        }
    }

    /**
     * After a successful post this goes to the screen named by from, adding isWriteExperience=1 to
     * the forwarded extras for MaskTestDiaryDetailsEffectEndActivity. A from value matching
     * neither name leaves the activity open. Before any result, or after a failed post, it just
     * finishes.
     */
    @OnClick(R.id.first_button)
    public void first_button() {
        if (model!=null&&isSuccess(model.getCode())) {
            if(!StringUtils.isBlank(from)){
                if(from.equals("PopupEffectTestHistotyDetailWindow")){
                    gotoActivityAndFinishActivity(SkinRunMainActivity.class);
                }else if(from.equals("MaskTestDiaryDetailsEffectEndActivity")){
                    extras.putInt("isWriteExperience",1);
                    gotoActivityAndFinishActivity(MaskTestDiaryDetailsEffectEndActivity.class, extras);
                }
            }else{
                gotoActivityAndFinishActivity(SkinRunMainActivity.class);
            }

        } else {
            this.finish();
        }

    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Deletes every row of this bag and token inside one ActiveAndroid transaction. On an
     * exception the transaction is ended without the success mark, so the deletes roll back and a
     * toast asks the user to retry.
     */
    private void deleteDataSource() {
        List<WriteExperienceRecord> list = new Select().from(WriteExperienceRecord.class).where("bag_id = " + bag_id + " and token = '" + SessionBuilder.getToken() + "'").execute();

        try {
            ActiveAndroid.beginTransaction();
            for (WriteExperienceRecord r : list) {
                r.delete();
            }
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        } catch (Exception e) {
            // Ended only if still open, since the exception may come after endTransaction already
            // ran.
            if (ActiveAndroid.getDatabase().inTransaction()) {
                ActiveAndroid.endTransaction();
            }
            AppToast.toastMsgCenter(TrunkApplication.ctx, "发布错误,请重试~").show();
        }

    }

    /**
     * Encodes the local image with PhotoUtils.bitmapToString and submits the upload on
     * HttpBuilder's executor, with the row id and local path carried in the BaseImageEntity.
     * Without network it only logs: no request is sent and no callback follows.
     */
    private void updateImg(String localUrl, long id) {
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            EasyLog.e("--------------请求图片url时网络异常---------------");
        } else {
            BaseImageEntity model = new BaseImageEntity();
            model.setOriginalUrl(localUrl);
            model.setId_(id);
            model.setAction(HttpAction.UPLOAD_EFFECTTEST_IMG);
            base_code_64_img = new StringBuffer("");
            String imgStr = PhotoUtils.bitmapToString(localUrl);
            base_code_64_img.append(imgStr);
            if ("".equals(base_code_64_img.toString()) || base_code_64_img == null) {
                model.setImg("");
            } else {
                model.setImg(base_code_64_img.toString().trim());
            }
            // The encoded text now lives in the model, so the buffer is dropped.
            base_code_64_img = null;
            HttpBuilder.executorService.execute(upLoadEffectTestImgPresenter.getHttpRunnable(this, model));
        }
    }

    /**
     * On success this marks the record uploaded, then either posts the content or starts the next
     * image. On failure nothing is retried automatically, and the toast names the image being
     * uploaded.
     */
    @Override
    public void upLoadEffectTestImgCallBack(BaseImageEntity entity) {
        // The dialog is closed first, whatever the outcome.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        boolean isAllFinished = true;
        if (isSuccess(entity.getCode())) {
            // Looking the row up again by id and isUploadFinished = 0 makes a repeated success for
            // the same record a no-op, so tempImageCount grows once per record.
            WriteExperienceRecord pending = new Select().from(WriteExperienceRecord.class).where("Id = ? and isUploadFinished = 0", entity.getId_()).executeSingle();
            if (pending == null) {
                return;
            }
            tempImageCount++;
            String url = entity.getUrl();
            // uploadContent later sends this stored uploadUrl in place of the local path for type
            // 2 rows.
            new Update(WriteExperienceRecord.class).set("uploadUrl=?,isUploadFinished=? ", url, true).where("Id = " + entity.getId_()).execute();
            EasyLog.e("upload url call back = " + url);
            EasyLog.e("totalImageCount = " + totalImageCount + ",tempImageCount" + tempImageCount);
            // E.g. with totalImageCount 2, the first success gives 1 and starts the next image;
            // the second gives 2 and posts the content.
            isAllFinished = totalImageCount == tempImageCount;
            if (isAllFinished) {//图片传完了
                AppToast.toastMsgCenter(TrunkApplication.ctx, "全部上传完成").show();
                loadingDialog("提交中.....");
                uploadContent();
            } else {
                uploadImageOneByOne();
            }
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "第" + (tempImageCount + 1) + "张图片上传失败,请重试~").show();
        }


    }

    /**
     * Builds the post from the local rows. The type 0 row supplies the title and cover image, and
     * every other row becomes one record entry in query order. The request runs on HttpBuilder's
     * executor, and its result returns to writeExperienceUploadModelEntity.
     */
    public void uploadContent() {
        EasyLog.e("uploadContent = ==================");
        WriteExperienceRecord record = new Select().from(WriteExperienceRecord.class).where("type = 0 and bag_id = " + bag_id + " and token = '" + SessionBuilder.getToken() + "'").executeSingle();
        if (record != null) {
            EasyLog.e("record post_img ==========" + record.post_img + ",record.post_title = " + record.post_title);
        }

        List<WriteExperienceRecord> list = new Select().from(WriteExperienceRecord.class).where("bag_id = " + bag_id + " and token = '" + SessionBuilder.getToken() + "'").execute();
        WriteExperienceUploadModel writeExperienceUploadModel = new WriteExperienceUploadModel();
        writeExperienceUploadModel.setAction(HttpAction.EXPERIENCE);
        writeExperienceUploadModel.fid = test_record_id;
        writeExperienceUploadModel.title = record != null ? record.post_title : null;
        // A null or empty title falls back to the user's nickname followed by a fixed suffix.
        writeExperienceUploadModel.title = "".equals(writeExperienceUploadModel.title) || writeExperienceUploadModel.title == null ? SessionBuilder.getUserInfo().getNickname() + "的护肤笔记" : writeExperienceUploadModel.title;
        String imgStr = "";
        // The cover is encoded only when the type 0 row has a post_img path; otherwise post_img is
        // sent empty.
        if (record != null && !TextUtils.isEmpty(record.post_img)) {
            imgStr = PhotoUtils.bitmapToString(record.post_img);
        }
        base_code_64_img = new StringBuffer("");
        base_code_64_img.append(imgStr);
        if ("".equals(base_code_64_img.toString()) || base_code_64_img == null) {
            writeExperienceUploadModel.post_img = "";
        } else {
            writeExperienceUploadModel.post_img = base_code_64_img.toString().trim();
        }
        base_code_64_img = null;
        ArrayList<WriteExperienceRecordModel> recordModels = new ArrayList<>(list.size());
        for (WriteExperienceRecord r : list) {
            EasyLog.e("type===" + r.type + ",bag_id = " + r.bag_id);
            // Type 0 is the header row and stays out of the list. Type 2 rows send their uploaded
            // url, and any other type sends its content text unchanged.
            if (r.type != 0) {
                WriteExperienceRecordModel writeExperienceRecordModel = new WriteExperienceRecordModel();
                if (r.type == 2) {
                    writeExperienceRecordModel.content = r.uploadUrl;
                } else {
                    writeExperienceRecordModel.content = r.content;
                }
                writeExperienceRecordModel.type = r.type;
                recordModels.add(writeExperienceRecordModel);
            }
        }

        writeExperienceUploadModel.record = recordModels;
        EasyLog.e("writeExperienceUploadModel = ==================" + writeExperienceUploadModel.toString());
        HttpBuilder.executorService.execute(writeExperienceUploadModelPresenter.getHttpRunnable(TrunkApplication.ctx, writeExperienceUploadModel));
    }

    /**
     * Keeps the result for first_button and deletes the bag's local rows before checking the code.
     * On success it shows the finished state. If the server text is non-blank, a popup with text
     * and money appears and its confirm button navigates; otherwise a toast shows and navigation
     * happens at once. Only the direct path also replaces the id extra with the returned fid
     * before opening MaskTestDiaryDetailsEffectEndActivity.
     */
    @Override
    public void writeExperienceUploadModelEntity(final WriteExperienceUploadModel model) {
        this.model = model;
        deleteDataSource();
        if (isSuccess(model.getCode())) {
            uploading_layout.setVisibility(View.GONE);
            upload_finished.setVisibility(View.VISIBLE);
            status.setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(model.text)) {
                if (popupEffectTestUpEndWindow == null)
                    popupEffectTestUpEndWindow = new PopupEffectTestUpEndWindow();
                popupEffectTestUpEndWindow.show(WriteExperienceUploadActivity.this, new PopupEffectTestUpEndWindow.IKnow() {
                    @Override
                    public void sure() {
                        popupEffectTestUpEndWindow.dismiss();
                        if (!StringUtils.isBlank(from)) {
                            if (from.equals("PopupEffectTestHistotyDetailWindow")) {
                                new PopupEffectTestHistotyDetailWindow().show(WriteExperienceUploadActivity.this, model.fid, "");
                            } else if (from.equals("MaskTestDiaryDetailsEffectEndActivity")) {
                                extras.putInt("isWriteExperience", 1);
                                gotoActivityAndFinishActivity(MaskTestDiaryDetailsEffectEndActivity.class, extras);
                            }
                        } else {
                            gotoActivityAndFinishActivity(SkinRunMainActivity.class);
                        }
                    }
                }, model.text, model.money);
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "提交成功").show();
                if (!StringUtils.isBlank(from)) {
                    if (from.equals("PopupEffectTestHistotyDetailWindow")) {
                        new PopupEffectTestHistotyDetailWindow().show(WriteExperienceUploadActivity.this, model.fid, "");
                    } else if (from.equals("MaskTestDiaryDetailsEffectEndActivity")) {
                        extras.putInt("isWriteExperience", 1);
                        extras.putLong("id", model.fid);
                        gotoActivityAndFinishActivity(MaskTestDiaryDetailsEffectEndActivity.class, extras);
                    }
                } else {
                    gotoActivityAndFinishActivity(SkinRunMainActivity.class);
                }
            }
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "提交失败").show();
        }
        // Runs after both the success and failure branches, so the dialog from uploadContent is
        // closed either way.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    @Override
    protected String getActivityName() {
        return "发布心得";
    }
}
