/*
 * Home screen fragment that holds a three-page view pager with a tab strip, plus a publish entry
 * point. Tapping the publish button opens a popup whose choices lead to publishing a photo, adding
 * friends or scanning. Publishing may first ask once about changing a long nickname, then offers a
 * bottom dialog to take a photo or pick one from the gallery. Both pickers return through
 * onActivityResult, which resolves the image file path, stores a ShowPublishEntity keyed by the
 * MD5 of that path and opens TailorPhotoActivity with it. One instance is shared through a static
 * field, and the inflated root view is kept and reused when the view is recreated.
 */
package com.veldarel.hjy.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseFragment;
import com.app.base.utils.DBService;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ResourceUtils;
import com.avoscloud.chat.util.PathUtils;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.base.supertoasts.util.AppToast;
import com.base.tab.pageslide.strip.PagerSlidingTabStrip_Home;
import com.veldarel.hjy.adapter.HomeFragmentAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HomeTag;
import com.veldarel.hjy.entitiy.AppGuideEntity;
import com.veldarel.hjy.entitiy.ShowPublishEntity;
import com.veldarel.hjy.tt.CameraActivity;
import com.veldarel.hjy.tt.HomeRecommentUserActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.SaveNickNameActivity;
import com.veldarel.hjy.tt.SweepActivity;
import com.veldarel.hjy.tt.TailorPhotoActivity;
import com.veldarel.hjy.view.popuwindow.HomeFindPopuWindow;
import com.imagechooser.ui.SelectorImageMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class FragmentHomeNew extends BaseFragment {

    /**
     * Both view fields are filled by the generated ViewBinder in onCreateView and cleared by its
     * unbind.
     */
    @Bind(R.id.homeSlidingTabStrip)
    PagerSlidingTabStrip_Home pagerSlidingTabStrip;

    @Bind(R.id.homeViewPager)
    ViewPager viewPager;

    /**
     * Created once in init, from the three child fragments and the home_tabs titles.
     */
    HomeFragmentAdapter viewPagerOfFragmentAdapter;

    /**
     * The three child pages are created together with this fragment, and their order in fragments
     * (discovery, attention, dynamic) is the page order the adapter receives alongside the
     * home_tabs titles.
     */
    FragmentDiscovery fragmentDiscovery = FragmentDiscovery.newInstance("FragmentDiscovery");

    FragmentAttention fragmentAttention = FragmentAttention.newInstance("FragmentAttention");
    FragmentDynamic fragmentDynamic = FragmentDynamic.newInstance("FragmentDynamic");
    /**
     * init appends to this list; because init runs only when rootView is first inflated, the list
     * holds the three pages exactly once.
     */
    List<Fragment> fragments = new ArrayList<>(3);
    /**
     * One popup instance is reused for every tap on the publish button.
     */
    HomeFindPopuWindow homeFindPopuWindow = new HomeFindPopuWindow();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance only if it is this fragment, so the next getFragmentInstance
        // call builds a fresh one instead of returning a destroyed fragment.
        if (newFragment == this) {
            newFragment = null;
        }
    }

    /**
     * Holds the single shared instance handed out by getFragmentInstance and newInstance.
     */
    public static FragmentHomeNew newFragment;

    public static FragmentHomeNew getFragmentInstance(String title) {

        // Lazily creates the instance; the title goes into the "name" argument only at creation,
        // so later calls with a different title return the existing fragment unchanged.
        if (null == newFragment) {

            newFragment = new FragmentHomeNew();
            Bundle bundle = new Bundle();
            bundle.putString("name", title);
            newFragment.setArguments(bundle);
        }

        return newFragment;
    }

    /**
     * Delegates to getFragmentInstance, so it never creates a second instance while one is held.
     */
    public static FragmentHomeNew newInstance(String title) {

        return getFragmentInstance(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view survives view recreation, and a view can have only one parent, so it is
        // detached from its previous container before being returned again.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            // First creation only: inflate, bind the annotated views, then build the pager, so
            // init never runs twice on the same views.
            rootView = inflater.inflate(R.layout.fragment_layout_home_new, null);
            ButterKnife.bind(this, rootView);
            init();
        }
        return rootView;
    }

    private View rootView;


    public void init() {

        fragments.add(fragmentDiscovery);
        fragments.add(fragmentAttention);
        fragments.add(fragmentDynamic);

        // The adapter uses the activity's support fragment manager, not this fragment's child
        // manager.
        viewPagerOfFragmentAdapter = new HomeFragmentAdapter(
                getActivity().getSupportFragmentManager(),
                fragments,
                getResources().getStringArray(R.array.home_tabs)
        );
        viewPager.setAdapter(viewPagerOfFragmentAdapter);
        //保留在内存中的页面数
        viewPager.setOffscreenPageLimit(3);
        // The strip reads its pages and titles from the pager, so it is attached only after
        // setAdapter.
        pagerSlidingTabStrip.setViewPager(viewPager);
        viewPagerOfFragmentAdapter.notifyDataSetChanged();

        EasyLog.e("init " + getFragmentName());
    }



    @Override
    protected String getFragmentName() {
        return "FragmentHomeNew";
    }



    @OnClick(R.id.publish_show)
    public void find() {

        // When isGoLogin returns true the method stops here, so the popup opens only for a
        // logged-in session.
        if (SessionBuilder.getInstance(getActivity()).isGoLogin(getActivity())) {
            return;
        } else {

            homeFindPopuWindow.show(activity);
            // The listener is set again on every tap, and each choice dismisses the popup before
            // acting.
            homeFindPopuWindow.setOnChooseClickListener(new HomeFindPopuWindow.OnChooseClickListener() {
                @Override
                public void onNone() {
                    if (null != homeFindPopuWindow) {
                        homeFindPopuWindow.dismiss();
                    }
                }

                @Override
                public void onShow() {
                    //发布秀
                    if (null != homeFindPopuWindow) {
                        homeFindPopuWindow.dismiss();
                    }
                    // Publishing goes through publish(), which may show the nickname prompt before
                    // the photo source dialog.
                    publish();
                }

                @Override
                public void onAddFriend() {
                    if (null != homeFindPopuWindow) {
                        homeFindPopuWindow.dismiss();
                    }
                    gotoActivity(HomeRecommentUserActivity.class);
                }

                @Override
                public void onScan() {
                    if (null != homeFindPopuWindow) {
                        homeFindPopuWindow.dismiss();
                    }
                    gotoActivity(SweepActivity.class);
                }
            });
        }
    }

    public void publish() {

        try {
            // Prompts only when the session nickname is longer than 7 characters and the guide
            // flag is not 1. For example, an 8-character nickname with flag 0 shows the dialog,
            // while a 7-character nickname or flag 1 goes straight to select(). Any exception
            // thrown here, such as from a missing session or guide, is caught below and nothing is
            // shown.
            if (SessionBuilder.getInstance(TrunkApplication.ctx).getSession().getNickname().length() > 7 &&
                    SessionBuilder.getInstance(getActivity()).getAppGuide().getIs_update_nickname() != 1) {
                //弹出更换昵称的提示框

                final NiftyDialogBuilder builder = DialogBuilder.twoBtnDialogBuilder(activity,
                        "需要修改昵称吗?");
                // Button 1 accepts: it sets the guide flag to 1 so the prompt is not shown again,
                // then opens SaveNickNameActivity without going on to the photo dialog.
                builder.setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppGuideEntity guideEntity = SessionBuilder.getInstance(getActivity()).getAppGuide();
                        guideEntity.setIs_update_nickname(1);
                        SessionBuilder.getInstance(getActivity()).updateAppGuide(guideEntity);
                        //跳转到修改昵称
                        builder.dismiss();
                        gotoActivity(SaveNickNameActivity.class);
                    }
                });

                // Button 2 declines: it also sets the flag to 1, then continues to the photo
                // source dialog.
                builder.setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppGuideEntity guideEntity = SessionBuilder.getInstance(getActivity()).getAppGuide();
                        guideEntity.setIs_update_nickname(1);
                        SessionBuilder.getInstance(getActivity()).updateAppGuide(guideEntity);
                        builder.dismiss();
                        select();
                    }
                });
                builder.show();
            } else {
                select();
            }
        } catch (Exception E) {

        }
    }

    /**
     * Request codes that let onActivityResult tell gallery results (20) from camera results (2).
     */
    public static final int SELECT_FROM_LOCAL = 20;
    private static final int TAKE_CAMERA_REQUEST = 2;
    Button btnPhoto;
    Button btnImage;
    Button btnDismis;

    Dialog selectPhotoDialog;
    /**
     * Released by destoryBimap before a new photo is taken.
     */
    Bitmap photo;

    /**
     * Builds the photo source dialog from activity_select_photo on every call, placed at the
     * bottom at full width with a transparent background.
     */
    private void select() {


        try {
            View view = View.inflate(activity, R.layout.activity_select_photo, null);
            btnPhoto = (Button) ButterKnife.findById(view, R.id.btn_register_photo1);
            btnImage = (Button) ButterKnife.findById(view, R.id.btn_register_photo2);
            btnDismis = (Button) ButterKnife.findById(view, R.id.btn_register_photo3);

            selectPhotoDialog = new Dialog(activity);
            selectPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            selectPhotoDialog.setContentView(view);

            Window regionWindow = selectPhotoDialog.getWindow();
            regionWindow.setGravity(Gravity.BOTTOM);
            regionWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            regionWindow.setWindowAnimations(R.style.view_animation);
            regionWindow.setBackgroundDrawable(dw);
            // Touching outside does not close the dialog, so it ends through one of its three
            // buttons.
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
        } catch (Exception e) {

        }
    }

    /**
     * Color 0 is fully transparent, so the window background shows only what the dialog layout
     * itself draws.
     */
    ColorDrawable dw = new ColorDrawable(0);

    private void destoryBimap() {
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }
    }

    static final int thumb = 120;
    /**
     * Holds the last gallery image path resolved in onActivityResult; it is static, so all
     * instances share it.
     */
    static String upload_path = "";

    /**
     * Camera choice: close the dialog, release the old bitmap, then open the camera only if
     * external storage is mounted.
     */
    public void btn_register_photo1() {
        TrunkApplication.getInstance().floatViewDismiss();
        if (null != selectPhotoDialog) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        //回收
        destoryBimap();
        //拍照
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            selectPicFromCamera();
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "没有SDK卡", 2000).show();
        }
    }

    /**
     * Gallery choice: close the dialog and open the image selector, whose result comes back under
     * SELECT_FROM_LOCAL.
     */
    public void btn_register_photo2() {
        TrunkApplication.getInstance().floatViewDismiss();
        if (null != selectPhotoDialog) {
            selectPhotoDialog.dismiss();
            selectPhotoDialog = null;
        }
        Intent intent = new Intent(activity, SelectorImageMainActivity.class);
        startActivityForResult(intent, SELECT_FROM_LOCAL);
        activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
    }

    /**
     * Cancel choice only dismisses the dialog.
     */
    public void btn_register_photo3() {
        if (null != selectPhotoDialog) {
            selectPhotoDialog.dismiss();
        }
    }

    /**
     * Kept across process restarts through the "filePath" key written in onSaveInstanceState.
     */
    private String localCameraPath = PathUtils.getTmpPath();

    /**
     * 保存地址
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePath", localCameraPath);
        Log.d("BaseFragmentActivity", "onSaveInstanceState");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The restored value is used only when the field is empty, so a path that is already set
        // is kept.
        if (TextUtils.isEmpty(localCameraPath)) {
            localCameraPath = savedInstanceState.getString("filePath");
        }
    }

    /**
     * 调取本地相机拍照
     */
    public void selectPicFromCamera() {

        // CameraActivity returns the saved file path in the "img_path" extra, which is read under
        // TAKE_CAMERA_REQUEST.
        Intent intent = new Intent(activity,
                CameraActivity.class);
        startActivityForResult(intent, TAKE_CAMERA_REQUEST);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result. The finally block dismisses loadingDialog on every exit, including
        // the early returns.
        if (requestCode == SELECT_FROM_LOCAL && resultCode == activity.RESULT_OK) {

            loadingDialog(ResourceUtils.getResourceString(TrunkApplication.ctx, R.string.handing_txt));
            //选中本地的图片
            Uri uri = data != null ? data.getData() : null;
            Log.e("BaseFragmentActivity", "uri = " + uri);
            try {
                if (data != null) {
                    String path = "";
                    Uri selectedImage = data.getData();
                    // Queries the returned content Uri; when a cursor comes back, the path is read
                    // from its "_data" column.
                    Cursor cursor = activity.getContentResolver().query(selectedImage,
                            null, null, null, null);
                    if (selectedImage != null) {
                        if (cursor != null) {
                            try {
                                // Only the first row is read. A null value or the literal text
                                // "null" means there is no usable file, so a toast is shown and
                                // the method returns.
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex("_data");
                                String picturePath = cursor.getString(columnIndex);
                                if (picturePath == null || picturePath.equals("null")) {
                                    AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                    return;
                                }
                                path = picturePath;
                                Log.e("BaseFragmentActivity", "picturePath = " + picturePath);
                            } finally {
                                // This inner finally closes the cursor even on the early return
                                // above.
                                cursor.close();
                            }
                        } else {
                            // Without a cursor, the Uri path is taken as a file path, as with a
                            // file Uri, and that file must exist on disk.
                            File file = new File(selectedImage.getPath());
                            if (!file.exists()) {
                                AppToast.toastMsgCenter(TrunkApplication.ctx, "找不到图片").show();
                                return;
                            }
                            Log.e("BaseFragmentActivity", "file.getAbsolutePath() = " + file.getAbsolutePath());
                            path = file.getAbsolutePath();
                        }
                    }
                    // Publishing continues only when a non-empty path was resolved and that file
                    // exists.
                    if (!"".equals(path)) {
                        upload_path = path;

                        File file = new File(upload_path);
                        EasyLog.e("path == " + upload_path);
                        if (file != null && file.exists()) {

                            // Records are keyed by the MD5 of the image path, so picking the same
                            // file again loads and updates the same record. The record then goes
                            // to TailorPhotoActivity together with the path and the publish
                            // action.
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
                }
            } catch (Exception e) {
                Log.e("BaseFragmentActivity", e.toString());
            } finally {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
            }
        } else if (TAKE_CAMERA_REQUEST == requestCode
                && resultCode == Activity.RESULT_OK) {// 如果是直接从相机获取

            String sdStatus = Environment.getExternalStorageState();
            // The camera result is rejected without reading data when external storage is not
            // mounted.
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile",
                        "SD card is not avaiable/writable right now");

                AppToast.toastMsgCenter(TrunkApplication.ctx, "拍照失败,SD卡不可以").show();
                return;
            }

            try {

                // Null data or a missing extra ends in the catch below, while a path with no file
                // on disk shows the retry toast.
                String newPath = data.getStringExtra("img_path");


                File file = new File( newPath);
                EasyLog.e("img_path == " + newPath);
                if (file != null && file.exists()) {

                    // Follows the same record flow as the gallery branch, keyed by the MD5 of the
                    // camera file path.
                    ShowPublishEntity showPublishEntity = DBService.getShowPublishEntityByName(HttpBuilder.md5(newPath));
                    EasyLog.e("showPublishEntity = " + showPublishEntity.toString());
                    showPublishEntity.setMd5_file_name(HttpBuilder.md5(newPath));
                    showPublishEntity.setOriginal_img_path(newPath);
                    DBService.saveShowPublishEntity(showPublishEntity);

                    Bundle bundle = new Bundle();

                    bundle.putString("PHOTO_PATH", newPath);
                    bundle.putInt("ACTION", HomeTag.PHOTO_PUBLIS_SHOW);
                    bundle.putSerializable("show_model", showPublishEntity);
                    gotoActivity(TailorPhotoActivity.class, bundle);
                } else {
                    AppToast.toastMsgCenter(TrunkApplication.ctx, "拍照失败,请重试~").show();
                }
            } catch (Exception e) {
                Log.e("BaseFragmentActivity",
                        "TAKE_CAMERA_REQUEST ERROR = " + e.toString());

            } catch (OutOfMemoryError e) {
                // OutOfMemoryError is an Error, not an Exception, so it needs its own catch clause
                // to be logged.
                Log.e("BaseFragmentActivity",
                        "OutOfMemoryError ERROR");
            }
        }
    }

    /**
     * Recycles the bitmap only if it is non-null and not yet recycled, then asks the runtime for a
     * garbage collection whether or not anything was recycled.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        System.gc();
    }




}
