/*
 * Shows a user's shows in a paged pull-to-refresh list. Long-press deletes an entry, a tap opens
 * its detail screen, and the add button starts a new show from the camera or the gallery. Requests
 * run on HttpBuilder.executorService through TaShowDataPresenter and TaShowDelPresenter. Their
 * callbacks, show and showDel, turn each result into a Message code for handler. handler updates
 * fanShowEntities and the adapter, and picks which of the empty layout, the list and the loading
 * gif is visible. pageIndex and fanShowEntities are shared by the refresh listeners, getShowDate
 * and handler. A picked or captured photo is recorded through DBService and handed to
 * TailorPhotoActivity.
 */
package com.veldarel.hjy.tt;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.CleanImageTask;
import com.app.base.utils.DBService;
import com.app.base.utils.EasyLog;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.ResourceUtils;
import com.app.http.service.presenter.ShowPresenter;
import com.app.http.service.presenter.TaShowDataPresenter;
import com.app.http.service.presenter.TaShowDelPresenter;
import com.avoscloud.chat.util.PathUtils;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.gifview.GifMovieView;
import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.FanShowAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HomeTag;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseEntity;
import com.veldarel.hjy.entitiy.ShowPublishEntity;
import com.veldarel.hjy.entitiy.TaShowDataEntity;
import com.veldarel.hjy.entitiy.UserRelativeDataEntity;
import com.imagechooser.ui.SelectorImageMainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class MyShowActivity extends BaseActivity implements TaShowDataPresenter.IShowData,TaShowDelPresenter.IShowDel {

@Bind(R.id.backBtn)
ImageView backBtn;
@Bind(R.id.add_show)
ImageView add_show;
TaShowDataPresenter taShowDataPresenter;
TaShowDelPresenter taShowDelPresenter;
/**
 * Request code for the image selector started in btn_register_photo2 and matched in
 * onActivityResult.
 */
public static final int SELECT_FROM_LOCAL = 20;
static final int thumb = 120;
@Bind(R.id.data_listview)
PullToRefreshListView data_listview;
/**
 * Set true when a list item is opened, so the next onResume does not reload page 1; add_show sets
 * it back to false so returning from publishing reloads.
 */
private boolean refresh_or_not = false;
@Bind(R.id.loading_gif)
GifMovieView loading_gif;
FanShowAdapter fanShowAdapter;
/**
 * One-based number of the last requested page; pull-up increments it and every reset sets it back
 * to 1.
 */
int pageIndex = 1;
@Bind(R.id.show_layout)
View show_layout;
@Bind(R.id.listview_layout)
View listview_layout;
Dialog selectPhotoDialog;
Button btnDismis;
Button btnPhoto;
Button btnImage;
static String upload_path = "";
ShowPresenter showPresenter;

/**
 * Backing list for the adapter. Each page-1 request clears it and replaces it with a new instance,
 * so an existing adapter keeps the old, emptied list until handler builds a new one.
 */
ArrayList<TaShowDataEntity> fanShowEntities = new ArrayList<TaShowDataEntity>(0);
// 291/292: page loaded or empty; 403/404: delete result; 16: user relative data
Handler handler = new Handler(){

    // Runs on the Looper of the thread that created the activity, so show and showDel can post
    // from any thread and the views are changed here. Every message first ends the refresh
    // animation. Exceptions are logged and the adapter is still refreshed.
    @Override
    public void dispatchMessage(Message msg) {
        try {
            data_listview.onRefreshComplete();
            if(msg.what == 291){
                show_layout.setVisibility(View.GONE);
                data_listview.setVisibility(View.VISIBLE);
                loading_gif.setVisibility(View.GONE);
                // Appends the new page to the accumulated list and builds a fresh adapter over it
                // on every page.
                fanShowEntities.addAll((ArrayList<TaShowDataEntity>) msg.obj);
                fanShowAdapter = new FanShowAdapter(fanShowEntities, MyShowActivity.this);
                data_listview.setAdapter(fanShowAdapter);
                if (pageIndex == 1) {
                    // List positions run one ahead of fanShowEntities indices, as the click
                    // handlers subtract one, so position 1 is the first entry.
                    data_listview.getRefreshableView().setSelection(1);
                }
                if (pageIndex > 1) {
                    // Scrolls to the first row of the page just loaded, assuming ten entries per
                    // page; for pageIndex 3 this is (3 - 1) * 10 + 1 = 21.
                    data_listview.getRefreshableView().setSelection((pageIndex - 1) * 10 + 1);
                }
                if(fanShowEntities.size() <= 0){
                    show_layout.setVisibility(View.VISIBLE);
                    listview_layout.setVisibility(View.GONE);
                    data_listview.setVisibility(View.GONE);
                    loading_gif.setVisibility(View.GONE);
                }else{
                    listview_layout.setVisibility(View.VISIBLE);
                    show_layout.setVisibility(View.GONE);
                    data_listview.setVisibility(View.VISIBLE);
                    loading_gif.setVisibility(View.GONE);
                }
            }else if(msg.what == 292){
                // An empty result after the first page only reports that nothing more exists and
                // keeps the current list; on page 1 it shows the empty layout instead.
                if (pageIndex > 1) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "没有更多了~").show();
                } else {
                    show_layout.setVisibility(View.VISIBLE);
                    listview_layout.setVisibility(View.GONE);
                    data_listview.setVisibility(View.GONE);
                    loading_gif.setVisibility(View.GONE);
                }
            }else if(msg.what == 403){
                AppToast.toastMsgCenter(TrunkApplication.ctx, "删除成功~").show();
                BaseEntity model = (BaseEntity)msg.obj;
                // getPosition carries the list position set in showDelDialog, so the entity index
                // is one less; a long-press at position 4 removes index 3, and position 0 removes
                // nothing.
                if(model.getPosition() > 0){
                    fanShowEntities.remove(model.getPosition() - 1);
                }
                if(fanShowEntities.size() <= 0){
                    show_layout.setVisibility(View.VISIBLE);
                    listview_layout.setVisibility(View.GONE);
                    data_listview.setVisibility(View.GONE);
                    loading_gif.setVisibility(View.GONE);
                }
            }else if(msg.what == 404){
                AppToast.toastMsgCenter(TrunkApplication.ctx, "删除失败!").show();
            }else if(msg.what == 16){
                UserRelativeDataEntity model = (UserRelativeDataEntity)msg.obj;
                EasyLog.e("获取粉丝==" + model.toString());
                // A positive show count starts loading from page 1; a count of zero goes straight
                // to the empty layout without a request.
                if(model.getShows() >= 1){
                    pageIndex = 1;
                    getShowDate(pageIndex);
                }else{
                    show_layout.setVisibility(View.VISIBLE);
                    listview_layout.setVisibility(View.GONE);
                    data_listview.setVisibility(View.GONE);
                    loading_gif.setVisibility(View.GONE);
                }

            }
            // Refreshes the current adapter after every message, including a delete, where the
            // list was changed in place.
            if(fanShowAdapter != null){
                fanShowAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("MyShowActivity", "handler error = " + e.toString());
            if(fanShowAdapter != null){
                fanShowAdapter.notifyDataSetChanged();
            }
        }
    }
};

@Override
protected void onCreate(Bundle savedInstanceState) {
EasyLog.e("onCreate");
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_my_show);
ButterKnife.bind(this);
taShowDataPresenter = new TaShowDataPresenter(this);
taShowDelPresenter = new TaShowDelPresenter(this);
pageIndex = 1;
// Pull-down restarts from page 1 with an emptied list; pull-up asks for the next page, whose rows
// handler appends.
data_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        fanShowEntities.clear();
        fanShowEntities = new ArrayList<TaShowDataEntity>(0);
        getShowDate(pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageIndex advances before the request, so a pull-up that returns nothing leaves it one
        // past the last page that had data.
        pageIndex = pageIndex + 1;
        getShowDate(pageIndex);
    }

});
data_listview.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The unchanged list position is stored on the entity for the delete result, while
        // position - 1 selects the entity.
        showDelDialog(position, fanShowEntities.get(position - 1));
        return true;
    }
});
data_listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TaShowDataEntity taShowDataEntity = fanShowEntities.get(position - 1);
        // Marks that a detail screen was opened so onResume keeps the current list instead of
        // reloading it.
        refresh_or_not = true;
        // The entity's objtype picks the detail activity; the share-train case also passes hasimg,
        // and a type matching none of the branches opens nothing.
        int objType = taShowDataEntity.getObjtype();
        if (objType == HttpBuilder.OBJTYPE_SHARE_TRAIN) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", taShowDataEntity.getId());
            bundle.putInt("hasimg", taShowDataEntity.getHasimg());
            gotoActivity(TrainDiscussActivity.class, bundle);
        } else if (objType == HttpBuilder.OBJTYPE_DYNAMIC_AND_SHOW) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", taShowDataEntity.getId());
            bundle.putLong("uid", taShowDataEntity.getUid());
            gotoActivity(ShowDiscussActivity.class, bundle);
        } else if (objType == HttpBuilder.OBJTYPE_FACE_MASK) {
            Bundle b3 = new Bundle();
            b3.putLong("id", taShowDataEntity.getId());
            b3.putLong("uid", taShowDataEntity.getUid());
            gotoActivity(EffectDiscussActivity.class, b3);
        } else if (objType == HttpBuilder.OBJTYPE_EFFECT_NEW
                || HttpBuilder.OBJTYPE_ALLTEST == objType) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", taShowDataEntity.getId());
            gotoActivity(NewEffectTestDiscussActivity.class, bundle);
        }
    }

});
}


/**
 * Asks for confirmation. The first button dismisses the dialog and sends the delete on the
 * executor, with action SHOW_DEL and the list position set on the entity. The result comes back
 * through showDel.
 */
public void showDelDialog(final int position,final TaShowDataEntity model){
    final NiftyDialogBuilder delDialogBuilder = DialogBuilder.twoBtnDialogBuilder(this, "确定删除该Show吗?");
    delDialogBuilder.setButton1Click(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            delDialogBuilder.dismiss();
            HttpBuilder.executorService.execute(new Runnable() {
                @Override
                public void run() {
                    model.setAction(HttpAction.SHOW_DEL);
                    model.setPosition(position);
                    taShowDelPresenter.taShow(TrunkApplication.ctx, model);
                }
            });
        }
    });
    delDialogBuilder.setButton2Click(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            delDialogBuilder.dismiss();
        }
    });
    delDialogBuilder.show();
}

@Override
public void onResume() {
super.onResume();
if (refresh_or_not == false) {
pageIndex = 1;
getShowDate(pageIndex);
}
new CleanImageTask().execute();
DBService.deleteAllShowEntity();
PhotoUtils.recycle(TailorPhotoActivity.mBitmap);
PhotoUtils.recycle(DealPhotoActivity.original);
PhotoUtils.recycle(DealPhotoActivity.movie);
PhotoUtils.recycle(DealPhotoActivity.saturday);
PhotoUtils.recycle(DealPhotoActivity.lomo);
PhotoUtils.recycle(DealPhotoActivity.bright);
PhotoUtils.recycle(DealPhotoActivity.filterBitmap);
ImageLoader.getInstance().clearMemoryCache();

}

public void getShowDate(final int page) {
// Page 1 empties and replaces fanShowEntities before the request, so handler appends into a fresh
// list.
if(page == 1){
pageIndex = 1;
fanShowEntities.clear();
fanShowEntities = new ArrayList<TaShowDataEntity>(0);
}
// The request runs on the executor and reads uid from the launching intent's extras; its result
// comes back through show.
HttpBuilder.executorService.execute(new Runnable() {
@Override
public void run() {
TaShowDataEntity model = new TaShowDataEntity();
model.setAction(HttpAction.SHOW_DATA);
model.setUid(getIntent().getExtras().getInt("uid"));
model.setPage(page);
taShowDataPresenter.taShow(TrunkApplication.ctx, model);
}
});
}

@OnClick(R.id.backBtn)
public void backBtn() {
finish();
}

@OnClick(R.id.add_show)
public void add_show() {
// Clearing the flag makes the next onResume reload page 1, which picks up a show published from
// the photo flow.
refresh_or_not = false;
select();
}

@Override
public void onBackPressed() {
finish();
}

@OnClick(R.id.show_layout)
public void search_layout() {
}

@Override
protected String getActivityName() {
return "MyShowActivity";
}

@Override
public void show(ArrayList<TaShowDataEntity> model) {
if (model != null && model.size() > 0) {
Message msg = new Message();
msg.obj = model;
msg.what = 291;
handler.sendMessage(msg);
} else {
Message msg = new Message();
msg.what = 292;
handler.sendMessage(msg);
}
}

@Override
public void showDel(BaseEntity model) {
if(isSuccess(model.getCode())){
Message msg = new Message();
msg.obj = model;
msg.what = 403;
handler.sendMessage(msg);
}else{
Message msg = new Message();
msg.what = 404;
handler.sendMessage(msg);
}
}

@Override
protected void onDestroy() {
super.onDestroy();
ButterKnife.unbind(this);
}

/**
 * Color 0 is fully transparent; it is the dialog window background, so only the inflated layout
 * shows.
 */
ColorDrawable dw = new ColorDrawable(0);
/**
 * Builds a title-less dialog pinned to the bottom at full width, with the view_animation style and
 * three buttons for camera, gallery and cancel; a touch outside does not close it. Any exception
 * while building it is swallowed and no dialog appears.
 */
private void select() {
try {
View view = View.inflate(this, R.layout.activity_select_photo, null);
btnPhoto = (Button) ButterKnife.findById(view, R.id.btn_register_photo1);
btnImage = (Button) ButterKnife.findById(view, R.id.btn_register_photo2);
btnDismis = (Button) ButterKnife.findById(view, R.id.btn_register_photo3);
selectPhotoDialog = new Dialog(this);
selectPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
selectPhotoDialog.setContentView(view);
Window regionWindow = selectPhotoDialog.getWindow();
regionWindow.setGravity(Gravity.BOTTOM);
regionWindow.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
regionWindow.setWindowAnimations(R.style.view_animation);
regionWindow.setBackgroundDrawable(dw);
selectPhotoDialog.setCanceledOnTouchOutside(false);
btnPhoto.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            btn_register_photo1();
        }
    });
btnImage.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            btn_register_photo2();
        }
    });
btnDismis.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            btn_register_photo3();
        }
    });
selectPhotoDialog.show();
} catch (Exception e) {   }
}
Bitmap photo;

/**
 * Recycles the held bitmap and drops the reference; a null or already recycled bitmap is left
 * alone.
 */
private void destoryBimap() {
if (photo != null && !photo.isRecycled()) {
photo.recycle();
photo = null;
}
}

/**
 * Camera path: dismisses the app's floating view and the dialog, frees the held bitmap, and opens
 * CameraActivity only when external storage is mounted; otherwise it shows a toast.
 */
public void btn_register_photo1() {
TrunkApplication.getInstance().floatViewDismiss();
if (selectPhotoDialog != null) {
selectPhotoDialog.dismiss();
selectPhotoDialog = null;
}
destoryBimap();
if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
    selectPicFromCamera();
} else {
AppToast.toastMsgCenter(TrunkApplication.ctx, "没有SDK卡", 2000).show();
}
}

/**
 * Gallery path: dismisses the floating view and the dialog, then opens SelectorImageMainActivity
 * for SELECT_FROM_LOCAL with a slide-in transition.
 */
public void btn_register_photo2() {
TrunkApplication.getInstance().floatViewDismiss();
if (selectPhotoDialog != null) {
selectPhotoDialog.dismiss();
selectPhotoDialog = null;
}
Intent intent = new Intent(MyShowActivity.this, SelectorImageMainActivity.class);
startActivityForResult(intent, SELECT_FROM_LOCAL);
overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
}

/**
 * Cancel dismisses the dialog without clearing the selectPhotoDialog reference; select replaces it
 * on the next use.
 */
public void btn_register_photo3() {
if (selectPhotoDialog != null) {
selectPhotoDialog.dismiss();
}
}

@Override
public void onSaveInstanceState(Bundle outState) {
// Saves localCameraPath under filePath so it survives the activity being recreated.
super.onSaveInstanceState(outState);
outState.putString("filePath", localCameraPath);
Log.d("BaseActivity", "onSaveInstanceState");
}

@Override
public void onRestoreInstanceState(Bundle savedInstanceState) {
super.onRestoreInstanceState(savedInstanceState);
// Restores the saved path only when the current one is empty, so a path already set is not
// overwritten.
if (TextUtils.isEmpty(localCameraPath)) {
localCameraPath = savedInstanceState.getString("filePath");
}
}

/**
 * Starts as the path from PathUtils.getTmpPath; in this class it is only saved and restored.
 */
private String localCameraPath = PathUtils.getTmpPath();
private static final int TAKE_CAMERA_REQUEST = 2;

/**
 * onActivityResult handles the result under TAKE_CAMERA_REQUEST and reads the image path from the
 * img_path extra.
 */
public void selectPicFromCamera() {
Intent intent = new Intent(MyShowActivity.this,
CameraActivity.class);
startActivityForResult(intent, TAKE_CAMERA_REQUEST);
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
super.onActivityResult(requestCode, resultCode, data);
if (requestCode == SELECT_FROM_LOCAL && resultCode == RESULT_OK) {
// The loading dialog shown here is dismissed by the finally block below on every exit, including
// the early returns.
loadingDialog(ResourceUtils.getResourceString(TrunkApplication.ctx, R.string.handing_txt));
Uri uri = data.getData();
Log.e("BaseActivity", "uri = " + uri);
if (data != null) {
    try {
        String picturePath = "";
        Uri selectedImage = data.getData();
        // Resolves the picked Uri to a file path. When the query returns a cursor, the first row's
        // MediaStore DATA column gives the path; when it returns none, the Uri's own path is used
        // if that file exists.
        Cursor cursor = getContentResolver().query(selectedImage,
                null, null, null, null);
        if (null != selectedImage) {
            if (null != cursor) {
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    picturePath = cursor.getString(columnIndex);
                    // A null path or the literal text null means the row has no usable file.
                    if (picturePath == null
                            || picturePath.equals("null")) {
                        AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                        return;
                    }
                    Log.e("BaseActivity", "picturePath = " + picturePath);
                } finally {
                    cursor.close();
                }
            }else{
                File file = new File(selectedImage.getPath());
                if(file != null && file.exists()){
                    Log.e("BaseActivity", "file.getAbsolutePath() = " + file.getAbsolutePath());
                    picturePath = file.getAbsolutePath();
                }else{
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                    return;
                }
            }
        }
        // An empty path publishes nothing and only dismisses the loading dialog.
        if (!"".equals(picturePath)) {
            upload_path = picturePath;
            final File file = new File(upload_path);
            EasyLog.e("path == " + upload_path);
            if (file != null && file.exists()) {
                // Looks up the draft record by the MD5 of the image path, stores that hash and the
                // path on it and saves it. TailorPhotoActivity then receives the path, the
                // PHOTO_PUBLIS_SHOW action and the record.
                ShowPublishEntity showPublishEntity = DBService.getShowPublishEntityByName(HttpBuilder.md5(upload_path));
                EasyLog.e("showPublishEntity = " + showPublishEntity.toString());
                showPublishEntity.setMd5_file_name(HttpBuilder.md5(upload_path));
                showPublishEntity.setOriginal_img_path(upload_path);
                DBService.saveShowPublishEntity(showPublishEntity);
                Bundle bundle = new Bundle();
                bundle.putString("PHOTO_PATH", upload_path);
                bundle.putInt("ACTION", HomeTag.PHOTO_PUBLIS_SHOW);
                bundle.putSerializable("show_model", showPublishEntity);
                gotoActivity(TailorPhotoActivity.class, bundle);
            }
        }

    } catch (Exception e) {
        Log.e("BaseActivity", e.toString());
    }finally {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}

} else if (TAKE_CAMERA_REQUEST == requestCode
&& resultCode == RESULT_OK) {
try {
    // Follows the same publishing steps as the gallery branch, using the path CameraActivity
    // returned. A missing file shows a retry toast. OutOfMemoryError is caught and logged along
    // with other failures.
    String newPath = data.getStringExtra("img_path");
    File file = new File(newPath);
    EasyLog.e("img_path == " + newPath);
    if(file != null && file.exists()){
        ShowPublishEntity showPublishEntity = DBService.getShowPublishEntityByName(HttpBuilder.md5(newPath));
        EasyLog.e("showPublishEntity = " + showPublishEntity.toString());
        showPublishEntity.setMd5_file_name(HttpBuilder.md5(newPath));
        showPublishEntity.setOriginal_img_path(newPath);
        DBService.saveShowPublishEntity(showPublishEntity);
        EasyLog.e("md5_file_name = " + showPublishEntity.getMd5_file_name());
        EasyLog.e("getOriginal_cut_path = " + showPublishEntity.getOriginal_cut_path());
        Bundle bundle = new Bundle();
        bundle.putString("PHOTO_PATH", newPath);
        bundle.putInt("ACTION", HomeTag.PHOTO_PUBLIS_SHOW);
        bundle.putSerializable("show_model", showPublishEntity);
        gotoActivity(TailorPhotoActivity.class, bundle);
    }else{
        AppToast.toastMsgCenter(TrunkApplication.ctx, "拍照失败,请重试~").show();
    }
} catch (Exception e) {
    Log.e("BaseActivity", "TAKE_CAMERA_REQUEST ERROR = " + e.toString());
} catch (OutOfMemoryError e) {
    Log.e("BaseActivity", "OutOfMemoryError ERROR");
}

}

}

/**
 * Recycles the bitmap if it is still live and requests garbage collection on every call, even for
 * null.
 */
public static void recycle(Bitmap bitmap) {
if (null != bitmap && !bitmap.isRecycled()) {
bitmap.recycle();
}
System.gc();
}


}
