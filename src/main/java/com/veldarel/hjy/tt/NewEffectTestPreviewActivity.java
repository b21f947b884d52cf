/*
 * Shows a read-only preview of an experience post built from the intent extras: a cover image
 * taken from the local database by bag_id, a title, and a JSON list of items drawn as text, image
 * or measurement rows. initHead does all of this setup once in onCreate and keeps the parsed list
 * in data. experience_publish later writes that list to the database as rows and hands the same
 * extras to the upload screen. savePic captures the whole scroll content as a bitmap on the UI
 * thread, writes it to the cache folder in the background, and reports the result through handler,
 * which also closes the loading dialog.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.app.base.inits.AppBaseUtil;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.base.pulltorefresh.view.PullToRefreshScrollView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.NewEffectTestPreviewAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.WriteExperienceRecord;
import com.veldarel.hjy.entitiy.WriteExperienceRecord_;
import com.bzh.mysimplefresco.lib.SimpleDraweeViewDownloadListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Function :效果对比 预览终极界面
 */
public class NewEffectTestPreviewActivity extends BaseActivity {

    String tag = NewEffectTestPreviewActivity.class.getSimpleName();
    @Bind(R.id.pull_to_refresh_root)
    PullToRefreshScrollView pullToRefreshScrollView;     //可刷新的布局
    @Bind(R.id.head_title)
    TextView head_title;
    @Bind(R.id.head_img)
    SimpleDraweeView head_img;
    @Bind(R.id.head_description)
    TextView head_description;
    @Bind(R.id.second_button)
    View second_button;
    Activity context;
    @Bind(R.id.ll_function_contanier)
    LinearLayout ll_function_contanier;

    NewEffectTestPreviewAdapter adapter;
    LayoutInflater layoutInflater;

    /**
     * Holds the items parsed in initHead for experience_publish. It starts empty, so if parsing
     * fails, publishing saves no rows.
     */
    ArrayList<WriteExperienceRecord_> data = new ArrayList<>();
    long test_record_id;
    /**
     * Stays -1 when the intent carries no bag_id. That value is then used both in the cover query
     * and in the saved rows.
     */
    long bag_id = -1;
    private Bundle extras;
    private String from = null;

    @Override
    protected String getActivityName() {
        return "EffectTestPreviewActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_test_preview);
        context = this;
        layoutInflater = LayoutInflater.from(this);
        // Binding must come before initHead, because initHead writes to head_title, head_img,
        // head_description and ll_function_contanier.
        ButterKnife.bind(this);
        initHead();
        initData();
    }

    private void initData() {


    }

    private void initHead() {
        head_title.setText(getResources().getString(R.string.preview_title));

        // getExtras() returns null when the intent has no extras, so callers must always pass a
        // bundle, or the next lines fail.
        extras = getIntent().getExtras();
        bag_id = extras.getLong("bag_id", -1);
        test_record_id = extras.getLong("id", -1);
        from = extras.getString("from", null);
        //封面图片
        WriteExperienceRecord entity = new Select().from(WriteExperienceRecord.class).where("bag_id = " + bag_id + " and type = " + 0).executeSingle();
        ImageUtils.frescoImageDisplay(head_img, "file://" + entity.post_img, 480, 800);
        EasyLog.e("封面－－－－－－－－－－－》" +
                entity.post_img);

        //标题
        head_description.setText(StringUtils.formatString(extras.getString("title")));

        // Stays null if the "data" extra fails to parse. In that case no item rows are built and
        // data keeps its empty list.
        ArrayList<WriteExperienceRecord_> model = null;


        try {
            String dataStr = extras.getString("data");
            EasyLog.e("纪录后------------>----" + dataStr);
            Gson gson = new Gson();
            model = gson.fromJson(dataStr, new TypeToken<ArrayList<WriteExperienceRecord_>>() {
            }.getType());
        } catch (Exception e) {
            // The full stack trace is printed into a byte buffer so it can be passed to EasyLog as
            // one string.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(baos);
            e.printStackTrace(ps);
            byte[] data = baos.toByteArray();
            String msg = new String(data);
            EasyLog.e("参数异常详情:------->" + msg);
        }

        if (model != null) {
            // Removes any rows already present so the list is not shown twice.
            if (ll_function_contanier.getChildCount() > 0) {
                ll_function_contanier.removeAllViews();
            }
            // Shares the parsed list with experience_publish, so what is published matches what
            // was shown.
            data = model;
            for (WriteExperienceRecord_ item : model) {
                View convertView = null;
                // Type 1 is text, 2 is a local image path held in content, and 3 is a measurement
                // record. Only these three types produce a row view for addView below.
                switch (item.type) {

                    case 1:
                        //文字
                        convertView = layoutInflater.inflate(R.layout.effect_desc_item, null);
                        TextView item_description = ButterKnife.findById(convertView, R.id.item_description);
                        item_description.setText(StringUtils.formatString(item.content));
                        break;
                    case 2:
                        //图片
                        convertView = layoutInflater.inflate(R.layout.effect_img_item, null);
                        SimpleDraweeView img_view = ButterKnife.findById(convertView, R.id.img_view);
                        img_view.setController(Fresco.newDraweeControllerBuilder()
                                .setControllerListener(new SimpleDraweeViewDownloadListener(img_view))
                                .setUri(Uri.parse("file://" + item.content))
                                .build());
                        break;
                    case 3:
                        //记录
                        convertView = layoutInflater.inflate(R.layout.effect_record_item, null);
                        View user_status_layout = ButterKnife.findById(convertView, R.id.user_status_layout);
                        TextView use_status_txt = ButterKnife.findById(convertView, R.id.use_status_txt);
                        TextView tv_time = ButterKnife.findById(convertView, R.id.effect_test_time);
                        TextView tv_state = ButterKnife.findById(convertView, R.id.effect_test_value_status);
                        TextView tv_value = ButterKnife.findById(convertView, R.id.effect_test_value);
                        // Compared as a string, so a null water_type falls to the "after use"
                        // branch, as does any value other than "1".
                        if ("1".equals(item.water_type)) {
                            user_status_layout.setBackgroundColor(0xFF703E31);
                            use_status_txt.setText("使用前");
                        } else {
                            user_status_layout.setBackgroundColor(0xFF00A388);
                            use_status_txt.setText("使用后");
                        }

                        tv_time.setText(StringUtils.formatString(item.test_time));
                        tv_state.setText(StringUtils.formatString(item.teststate));
                        // The value is shown with a percent sign appended, for example water 45
                        // displays as "45%".
                        tv_value.setText(item.water + "%");
                        break;
                }

                ll_function_contanier.addView(convertView);
            }
        }
    }

    @OnClick(R.id.first_button)
    public void back() {
        finish();
    }

    /**
     * 发布体验
     */
    @OnClick(R.id.commit_view)
    public void experience_publish() {
        // Copies each previewed item into a new WriteExperienceRecord row, all in one transaction,
        // tagged with this bag and the session token.
        try {
            String token = SessionBuilder.getToken();
            ActiveAndroid.beginTransaction();
            for (WriteExperienceRecord_ item : data) {
                WriteExperienceRecord record = new WriteExperienceRecord();
                // bag_id is narrowed from long to int, and it is -1 when the extra was missing.
                record.bag_id = (int) bag_id;
                record.token = token;
                record.post_img = item.post_img;
                record.post_title = item.post_title;
                record.type = item.type;
                record.water = item.water;
                record.water_type = item.water_type;
                record.test_time = item.test_time;
                record.teststate = item.teststate;
                record.content = item.content;
                EasyLog.e("\nrecord.type" + record.type + "\t,\trecord.content" +
                        record.content + "\n");

                record.save();
            }
            // Marking the transaction successful before ending it commits all rows together. If
            // any save throws, the catch ends the transaction without this mark, and SQLite rolls
            // every row back.
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        } catch (Exception e) {
            // The check is needed because the failure may happen before beginTransaction, for
            // example inside getToken, where there is nothing to end.
            if (ActiveAndroid.getDatabase().inTransaction()) {
                ActiveAndroid.endTransaction();
            }
            AppToast.toastMsgCenter(TrunkApplication.ctx, "发布错误,请重试~").show();
            return;
        }
        // Reached only when every row was saved. The same extras bundle is passed on.
        gotoActivityAndFinishActivity(WriteExperienceUploadActivity.class, extras);

    }


    //点击保存到相册
    @OnClick(R.id.second_button)
    public void savePic() {

        // The capture runs on the UI thread and the file write runs off it. The result is reported
        // through handler, which also closes the loading dialog.
        loadingDialog("保存中....");
        // Drawing views has to happen on the UI thread, so the bitmap is made here, before the
        // background task. Only the file write runs off the UI thread.
        final Bitmap bitmap = getBitmapByView(pullToRefreshScrollView.getRefreshableView());

        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String filePath = ImageUtils.saveToFile(AppBaseUtil.DEFAULT_CACHE_FOLDER, true, bitmap);
                EasyLog.e("filePath ============ " + filePath);

                // A null path, or a path whose file does not exist, counts as a failed save.
                File file = filePath != null ? new File(filePath) : null;
                boolean saved = file != null && file.exists();
                if (saved) {
                    // The media scanner broadcast makes the new image show up in gallery apps.
                    Intent intent_ = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent_.setData(uri);
                    sendBroadcast(intent_);
                }

                Message msg = new Message();
                // handler turns 200 into the success toast and anything else into the failure
                // toast. The Boolean returned by call is not read.
                msg.what = saved ? 200 : 500;
                handler.sendMessage(msg);
                return true;
            }
        });

    }

    /**
     * 将滚动scrollview的所有内容截图，加载到一个bitmap上
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // Sums the heights of the ScrollView's children, which is the full scrollable height
        // rather than the visible height. The view must already be laid out, because a zero width
        // or height makes createBitmap throw.
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // This sets every child's background to white for good, not just for the capture.
            // RGB_565 has no alpha channel, so parts left transparent would otherwise show the new
            // bitmap's zeroed black.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        EasyLog.e("scroller view height = " + h);
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);

        scrollView.draw(canvas);

        return bitmap;
    }

    //压缩图片
    public static Bitmap compressImage(Bitmap image) {

        // Starts with one pass at quality 95. If that is over the limit, the loop compresses again
        // at 100, then 90, 80 and so on, until the output fits or quality 0 has been tried. The
        // size test uses whole kilobytes, so a 103423-byte output (103423/1024 = 100) already
        // passes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 95, baos);//质量压缩方法，这里95表示压缩质量(0-100)
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) { //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset(); //重置baos即让下一次的写入覆盖之前的内存数据
            image.compress(Bitmap.CompressFormat.JPEG, options, baos); //这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm =
                new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }


    /**
     * Created while the activity is being built on the main thread, so the background task's
     * messages are handled on the UI thread, where toasts and dialog calls belong.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 200) {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "保存成功!").show();
            } else {
                AppToast.toastMsgCenter(TrunkApplication.ctx, "保存失败!").show();
            }
            // loadingDialog is the dialog opened by savePic's loadingDialog(...) call, and is
            // dismissed whatever the result.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            super.dispatchMessage(msg);
        }
    };

    /**
     * 保存图片
     */
    public String savePic(Bitmap b) {
        // A synchronous variant: it writes the bitmap on the calling thread, with second_button
        // disabled until it finishes.
        loadingDialog(getResources().getString(R.string.saveing_txt));
        second_button.setClickable(false);
        // The file name has one-second resolution, so two saves within the same second write to
        // the same file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        File outfile = new File(AppBaseUtil.DEFAULT_CACHE_FOLDER);
        if (!outfile.isDirectory()) {
            try {
                // mkdir creates only the last folder in the path, so the parent folders must
                // already exist.
                outfile.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String fname = outfile + "/"
                + sdf.format(new Date())
                + ".png";
        EasyLog.e("fname === " + fname);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fname);
            if (null != fos) {
                // PNG is lossless, so the quality value 95 has no effect here.
                b.compress(Bitmap.CompressFormat.PNG, 95, fos);
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dialogDismiss();
        File file = new File(fname);
        if (file != null && file.exists()) {
            Intent intent_ = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent_.setData(uri);
            context.sendBroadcast(intent_);
        }

        // The bitmap is recycled here and cannot be used by the caller afterwards.
        PhotoUtils.recycle(b);
        // After saving, opens a content picker limited to images.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivity(intent);
        second_button.setClickable(true);
        return fname;

    }


}
