/*
 * Runs the photo edit screen. It shows the cut photo in a square frame, offers five filter
 * previews and, for some actions, tag overlays; on next it saves a screenshot of the frame and
 * passes its path on. onCreate reads the PATH, ACTION and show_model extras and registers two KVO
 * events. Each onResume runs init, which loads the photo and builds the filter thumbnails on
 * HttpBuilder's executor, posting the results back through mHandler. A filter tap runs makFilter,
 * which filters the full photo off the main thread, saves it and records the path and filter type
 * in the ShowPublishEntity through DBService. The bitmaps live in static fields shared by every
 * instance and are freed together by releaseBitmap on the exit paths.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.DBService;
import com.app.base.utils.EasyLog;
import com.app.base.utils.FileUtils;
import com.app.base.utils.KVO;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.app.tag.TagBrandComp;
import com.app.tag.TagProductComp;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HomeTag;
import com.veldarel.hjy.entitiy.PublishShowEntity;
import com.veldarel.hjy.entitiy.ShowPublishEntity;
import com.idongler.imagefilter.IImageFilter;
import com.idongler.imagefilter.Image;
import com.idongler.imagefilter.effect.BrightContrastFilter;
import com.idongler.imagefilter.effect.FilmFilter;
import com.idongler.imagefilter.effect.NewLomoFilter;
import com.idongler.imagefilter.effect.SaturationModifyFilter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Listens to its own RadioGroup to switch between the tag and filter panels. It also listens on
 * the application KVO bus for two events, registered in onCreate and removed in onDestroy.
 */
public class DealPhotoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, KVO.Observer {

    /**
     * Static, so one value is shared by every instance. init sets it to true, and first_button,
     * back and the Back key set it back to false.
     */
    public static boolean initOnlyOnce = false;

    @Bind(R.id.first_button)
    View first_button;

    @Bind(R.id.head_title)
    TextView head_title;

    @Bind(R.id.nativeImage)
    ImageView nativeImage;

    @Bind(R.id.nativeImageTxt)
    TextView nativeImageTxt;

    @Bind(R.id.nativeImageBorder)
    View nativeImageBorder;

    @Bind(R.id.movieImage)
    ImageView movieImage;

    @Bind(R.id.movieImageTxt)
    TextView movieImageTxt;

    @Bind(R.id.movieImageBorder)
    View movieImageBorder;

    @Bind(R.id.saturdayImage)
    ImageView saturdayImage;

    @Bind(R.id.saturdayImageTxt)
    TextView saturdayImageTxt;

    @Bind(R.id.saturdayBorder)
    View saturdayBorder;

    @Bind(R.id.lomoImage)
    ImageView lomoImage;

    @Bind(R.id.lomoImageTxt)
    TextView lomoImageTxt;

    @Bind(R.id.lomoImageBorder)
    View lomoImageBorder;

    @Bind(R.id.brightImage)
    ImageView brightImage;

    @Bind(R.id.brightImageTxt)
    TextView brightImageTxt;

    @Bind(R.id.brightImageBorder)
    View brightImageBorder;

    @Bind(R.id.filter_container)
    View filter_container;

    @Bind(R.id.tag_container)
    View tag_container;

    @Bind(R.id.radioGroupTag)
    RadioGroup radioGroupTag;

    @Bind(R.id.radioTag)
    RadioButton radioTag;

    @Bind(R.id.radioFilter)
    RadioButton radioFilter;

    @Bind(R.id.tagBrandContainer)
    ViewGroup tagBrandContainer;

    @Bind(R.id.tagProductContainer)
    ViewGroup tagProductContainer;

    @Bind(R.id.photo)
    ImageView photo;

    @Bind(R.id.frameLayout)
    View frameLayout;

    /**
     * Created together with the activity on the main thread. Runnables that the executor tasks
     * post through it therefore run on the UI thread, in the order they were posted.
     */
    private Handler mHandler = new Handler();
    private String fileName;
    /**
     * A HomeTag code read once from the ACTION extra. initAction and next both branch on it.
     */
    private int action;
    /**
     * Holds the tag details delivered with the UP_LOAD_SHOW event. next creates an empty one when
     * publishing without that event.
     */
    private PublishShowEntity showEntity;
    /**
     * Gates addTag. It starts true and turns false while the filter tab is checked or for the two
     * test actions.
     */
    private boolean isAddTag = true;

    private TagBrandComp brandComp;
    private TagProductComp productComp;
    /**
     * These static bitmaps are shared across instances. mBitmap is the full photo loaded in init
     * and filtered by makFilter, and mBitmap_ is the 70x70 preview of the original. movie through
     * bright are the filtered previews, and filterBitmap is the latest full-size filter result.
     * releaseBitmap passes each of them to PhotoUtils.recycle.
     */
    public static Bitmap mBitmap = null;
    public static Bitmap mBitmap_ = null;
    public static Bitmap original = null;
    public static Bitmap movie = null;
    public static Bitmap saturday = null;
    public static Bitmap lomo = null;
    public static Bitmap bright = null;
    public static Bitmap filterBitmap = null;
    public static Bitmap nativeBitmap = null;
    /**
     * The filter last chosen. Its int value is written to the entity's filter_type so init can
     * restore the selection on the next resume.
     */
    private Image_Type image_Type;
    /**
     * The stored record for this photo: cut path, filtered path, tag paths, md5 name and filter
     * type. Changes are written back with DBService.saveShowPublishEntity.
     */
    ShowPublishEntity showPublishEntity;

    /**
     * The int value, not the ordinal, is what gets stored in filter_type. ORIGINAL is 0 and
     * BRILLIANT is 4, and init compares the stored number against each value.
     */
    public enum Image_Type {
        ORIGINAL(0), MOVIE(1), SATURDAY(2), LOMO(3), BRILLIANT(4);
        int value;

        Image_Type(int value) {
            this.value = value;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both event names are removed again in onDestroy. next fires PHPTO_ACTION_COMPLETE, and
        // this activity is itself one of that event's observers.
        super.onCreate(savedInstanceState);
        TrunkApplication.ctx.getKvo().registerObserver("UP_LOAD_SHOW", this);
        TrunkApplication.ctx.getKvo().registerObserver("PHPTO_ACTION_COMPLETE", this);
        setContentView(R.layout.deal_photo_activity);
        ButterKnife.bind(this);
        // The intent must carry extras, because getExtras is dereferenced outside the try. init
        // later replaces fileName with the entity's cut path.
        fileName = getIntent().getExtras().getString("PATH");
        action = getIntent().getExtras().getInt("ACTION");
        // If show_model is absent, getSerializable returns null and the first logging call throws
        // a NullPointerException. The catch then starts from an empty ShowPublishEntity. A value
        // of the wrong type throws a ClassCastException and ends the same way.
        try {
            showPublishEntity = (ShowPublishEntity) getIntent().getExtras().getSerializable("show_model");
            EasyLog.e("fileName = " + fileName);
            EasyLog.e("md5_file_name = " + showPublishEntity.getMd5_file_name());
            EasyLog.e("getOriginal_cut_path = " + showPublishEntity.getOriginal_cut_path());
        } catch (Exception e) {
            showPublishEntity = new ShowPublishEntity();
        }
    }

    private void initAction() {
        // The two test actions allow no tags, so the tag panel and the tag tab are hidden and the
        // filter tab is checked. init registers the RadioGroup listener before calling this
        // method. As a result, checking the filter tab also runs onCheckedChanged whenever the
        // check actually changes, which shows the filter panel.
        if (action == HomeTag.PHOTO_SKIN_TEST || action == HomeTag.PHOTO_EFFECT_TEST) {
            tag_container.setVisibility(View.GONE);
            radioTag.setVisibility(View.GONE);
            radioFilter.setChecked(true);
            isAddTag = false;
        }
    }

    private void setLayoutParam() {
        // The cast requires frameLayout's parent to be a LinearLayout. Width and height are both
        // set to the screen width, making the frame square: for example, 1080 by 1080 on a screen
        // 1080 pixels wide.
        LinearLayout.LayoutParams fParam = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        fParam.width = TrunkApplication.screenSize.x;
        fParam.height = fParam.width;
        frameLayout.setLayoutParams(fParam);
    }

    @Override
    protected void onDestroy() {
        // Bitmaps are freed before unbind, while the view fields are still set, so releaseBitmap
        // can clear the images from the views. The tag components exist, and are destroyed, only
        // if an UP_LOAD_SHOW event created them.
        releaseBitmap();
        TrunkApplication.ctx.getKvo().removeObserver("UP_LOAD_SHOW", this);
        TrunkApplication.ctx.getKvo().removeObserver("PHPTO_ACTION_COMPLETE", this);
        if (brandComp != null) brandComp.destroy();
        if (productComp != null) productComp.destroy();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.photo)
    public void addTag() {
        // Photo taps open AddTagActivity only in tag mode. When that screen returns, onResume runs
        // init again and the photo is reloaded.
        if (isAddTag) gotoActivity(AddTagActivity.class);
    }

    @OnClick(R.id.first_button)
    public void first_button() {
        // Leaving discards the cut. The file at the entity's cut path is deleted, and the path is
        // cleared and saved, so the stored entity no longer points at the deleted file. The entity
        // is saved before any bitmaps are freed.
        initOnlyOnce = false;
        new File(showPublishEntity.getOriginal_cut_path()).delete();
        showPublishEntity.setOriginal_cut_path("");
        DBService.saveShowPublishEntity(showPublishEntity);
        clearImageMemoryCache();
        releaseBitmap();
        PhotoUtils.recycle(mBitmap);
        ButterKnife.unbind(this);
        finish();//返回
    }

    @OnClick(R.id.back)
    public void back() {
        // Same cleanup as first_button, except mBitmap goes to PhotoUtils.recycle before
        // releaseBitmap rather than after it.
        initOnlyOnce = false;
        new File(showPublishEntity.getOriginal_cut_path()).delete();
        showPublishEntity.setOriginal_cut_path("");
        DBService.saveShowPublishEntity(showPublishEntity);
        clearImageMemoryCache();
        PhotoUtils.recycle(mBitmap);
        releaseBitmap();
        ButterKnife.unbind(this);
        finish();
    }

    /**
     * Back only: the cut file is deleted, its path is cleared and saved, and the screen closes.
     * Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        initOnlyOnce = false;
        new File(showPublishEntity.getOriginal_cut_path()).delete();
        showPublishEntity.setOriginal_cut_path("");
        DBService.saveShowPublishEntity(showPublishEntity);
        clearImageMemoryCache();
        releaseBitmap();
        PhotoUtils.recycle(mBitmap);
        ButterKnife.unbind(this);
        finish();
        // The event is still passed to the superclass after finish, so the default Back handling
        // also runs.
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.next)
    public void next() {

        // Each action case takes a screenshot of frameLayout, which holds the photo and any tag
        // overlays, through PhotoUtils.getScreenShotWithTag. A null path skips the rest of the
        // case and leaves the screen open, so the button can be pressed again. Each case catches
        // and prints its exceptions.
        switch (action) {
            case HomeTag.PHOTO_PUBLIS_SHOW:
                // Publishing always sends a SHOW_INFO object, so an empty PublishShowEntity is
                // created when no UP_LOAD_SHOW event has arrived.
                if (showEntity == null)
                    showEntity = new PublishShowEntity();
                try {

                    EasyLog.e("showPublishEntity = " + showPublishEntity);
                    EasyLog.e("md5_file_name = " + showPublishEntity.getMd5_file_name());
                    EasyLog.e("getOriginal_cut_path = " + showPublishEntity.getOriginal_cut_path());
                    // The current filtered path is copied to original_tag_cut_path before
                    // original_tag_filter_cut_path is overwritten with the screenshot path further
                    // down. For example, the entity keeps filter_ab12.jpg as the tag cut path and
                    // gets tag_ab12.jpg as the new filtered path.
                    showPublishEntity.setOriginal_tag_cut_path(showPublishEntity.getOriginal_tag_filter_cut_path());
                    // The screenshot name comes from the photo's md5 name, for example
                    // tag_ab12.jpg for md5 name ab12. Saving again for the same photo therefore
                    // uses the same file name.
                    String original_cut_with_tag_file_name = "tag_" + showPublishEntity.getMd5_file_name() + ".jpg";
                    String path = PhotoUtils.getScreenShotWithTag(frameLayout, original_cut_with_tag_file_name);
                    EasyLog.e("path = " + path);
                    if (path != null) {
                        // Pending ImageLoader display tasks for the photo and the five previews
                        // are cancelled before the memory cache is cleared and the bitmaps are
                        // freed.
                        if (photo != null) {
                            ImageLoader.getInstance().cancelDisplayTask(photo);
                        }
                        if (nativeImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(nativeImage);
                        }
                        if (movieImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(movieImage);
                        }
                        if (saturdayImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(saturdayImage);
                        }
                        if (lomoImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(lomoImage);
                        }
                        if (brightImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(brightImage);
                        }

                        clearImageMemoryCache();
                        showPublishEntity.setOriginal_tag_filter_cut_path(path);
                        DBService.saveShowPublishEntity(showPublishEntity);
                        EasyLog.e("showPublishEntity = " + showPublishEntity);
                        // The bundle carries the screenshot path, fileName (by now the entity's
                        // cut path, set in init), the tag details and the updated entity. The
                        // activity is switched only after its views have been unbound.
                        Bundle bundle = new Bundle();
                        bundle.putString("PATH", path);
                        bundle.putString("original_img", fileName);
                        bundle.putSerializable("SHOW_INFO", showEntity);
                        bundle.putSerializable("show_model", showPublishEntity);
                        PhotoUtils.recycle(filterBitmap);
                        releaseBitmap();
                        ButterKnife.unbind(this);
                        gotoActivityAndFinishActivity(ShowPublishActivity.class, bundle);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            //图片加标签
            case HomeTag.RESULT_IMG_CODE:

                // When tagging a picture, the screenshot goes back to the caller as a file Uri in
                // the result intent. The entity gets the new path in memory, but unlike the
                // publish case it is not saved to the database here.
                try {
                    EasyLog.e("showPublishEntity = " + showPublishEntity);
                    showPublishEntity.setOriginal_tag_cut_path(showPublishEntity.getOriginal_tag_filter_cut_path());
                    String original_cut_with_tag_file_name = "tag_" + showPublishEntity.getMd5_file_name() + ".jpg";
                    String path = PhotoUtils.getScreenShotWithTag(frameLayout, original_cut_with_tag_file_name);
                    EasyLog.e("path = " + path);
                    if (path != null) {
                        if (photo != null) {
                            ImageLoader.getInstance().cancelDisplayTask(photo);
                        }
                        if (nativeImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(nativeImage);
                        }
                        if (movieImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(movieImage);
                        }
                        if (saturdayImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(saturdayImage);
                        }
                        if (lomoImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(lomoImage);
                        }
                        if (brightImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(brightImage);
                        }
                        clearImageMemoryCache();
                        showPublishEntity.setOriginal_tag_filter_cut_path(path);
                        EasyLog.e("Train============" + path);
                        final Intent i = new Intent();
                        i.setData(Uri.fromFile(new File(path)));
                        // The result code is RESULT_CANCELED, so the caller has to read
                        // the file Uri from the data whatever the code is.
                        setResult(RESULT_CANCELED, i);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The skin test saves the screenshot under an effect_test_tag_ name and opens
            // SkinResultActivity with only PATH. It does not call finish itself. Instead this
            // activity is registered for PHPTO_ACTION_COMPLETE, and its onEvent handler for that
            // event unbinds, frees the bitmaps and finishes.
            case HomeTag.PHOTO_SKIN_TEST:

                try {
                    EasyLog.e("showPublishEntity = " + showPublishEntity);
                    String original_cut_with_tag_file_name = "effect_test_tag_" + showPublishEntity.getMd5_file_name() + ".jpg";
                    String path = PhotoUtils.getScreenShotWithTag(frameLayout, original_cut_with_tag_file_name);
                    EasyLog.e("path = " + path);
                    if (path != null) {

                        clearImageMemoryCache();
                        if (photo != null) {
                            ImageLoader.getInstance().cancelDisplayTask(photo);
                        }
                        if (nativeImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(nativeImage);
                        }
                        if (movieImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(movieImage);
                        }
                        if (saturdayImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(saturdayImage);
                        }
                        if (lomoImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(lomoImage);
                        }
                        if (brightImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(brightImage);
                        }

                        if (path != null) {
                            clearImageMemoryCache();
                            Bundle bundle = new Bundle();
                            bundle.putString("PATH", path);
                            releaseBitmap();
                            PhotoUtils.recycle(filterBitmap);
                            TrunkApplication.ctx.getKvo().fire("PHPTO_ACTION_COMPLETE", path);
                            gotoActivity(SkinResultActivity.class, bundle);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError error) {
                    EasyLog.e("OutOfMemoryError.......");
                    PhotoUtils.recycle(mBitmap);
                    PhotoUtils.recycle(filterBitmap);
                    releaseBitmap();
                    ImageLoader.getInstance().clearMemoryCache();
                    clearImageMemoryCache();
                }
                break;
            // Takes the same screenshot as the skin test but opens no new screen. After unbinding,
            // the path is only announced through PHPTO_ACTION_COMPLETE, and this activity's own
            // handler for that event closes it.
            case HomeTag.PHOTO_EFFECT_TEST:
                try {
                    EasyLog.e("showPublishEntity = " + showPublishEntity);
                    String original_cut_with_tag_file_name = "effect_test_tag_" + showPublishEntity.getMd5_file_name() + ".jpg";
                    String path = PhotoUtils.getScreenShotWithTag(frameLayout, original_cut_with_tag_file_name);
                    EasyLog.e("path = " + path);
                    if (path != null) {
                        clearImageMemoryCache();
                        if (photo != null) {
                            ImageLoader.getInstance().cancelDisplayTask(photo);
                        }
                        if (nativeImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(nativeImage);
                        }
                        if (movieImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(movieImage);
                        }
                        if (saturdayImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(saturdayImage);
                        }
                        if (lomoImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(lomoImage);
                        }
                        if (brightImage != null) {
                            ImageLoader.getInstance().cancelDisplayTask(brightImage);
                        }
                        PhotoUtils.recycle(filterBitmap);
                        releaseBitmap();
                        ButterKnife.unbind(this);
                        TrunkApplication.ctx.getKvo().fire("PHPTO_ACTION_COMPLETE", path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError error) {
                    EasyLog.e("OutOfMemoryError.......");
                    PhotoUtils.recycle(mBitmap);
                    PhotoUtils.recycle(filterBitmap);
                    releaseBitmap();
                    ImageLoader.getInstance().clearMemoryCache();
                    clearImageMemoryCache();
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.nativeImage)
    public void nativeFilter() {
        // Choosing the original passes a null filter, so makeFilter returns mBitmap itself.
        // makFilter sets image_Type again from the border id once the result is ready.
        image_Type = Image_Type.ORIGINAL;
        makFilter(nativeImageBorder, null);
    }

    @OnClick(R.id.movieImage)
    public void movieFilter() {
        image_Type = Image_Type.MOVIE;
        makFilter(movieImageBorder, new FilmFilter());
    }

    @OnClick(R.id.saturdayImage)
    public void saturdayFilter() {
        image_Type = Image_Type.SATURDAY;
        makFilter(saturdayBorder, new SaturationModifyFilter());
    }

    @OnClick(R.id.lomoImage)
    public void lomoFilter() {
        image_Type = Image_Type.LOMO;
        makFilter(lomoImageBorder, new NewLomoFilter());
    }

    @OnClick(R.id.brightImage)
    public void brightFilter() {
        image_Type = Image_Type.BRILLIANT;
        makFilter(brightImageBorder, new BrightContrastFilter());
    }

    /**
     * Holds the Image from the latest makeFilter call made by either background task, so
     * releaseBitmap can destroy it.
     */
    Image img = null;

    /**
     * Wraps bt in an Image and, when a filter is given, runs the filter and copies the processed
     * pixels out as the result. The input bitmap is returned unchanged when the filter is null, or
     * when an Exception or OutOfMemoryError is thrown before the result is taken.
     */
    private Bitmap makeFilter(Bitmap bt, IImageFilter filter) {
        try {
            img = new Image(bt);
            if (filter != null) {
                img = filter.process(img);
                {//取出处理后的新图片
                    img.copyPixelsFromBuffer();
                    bt = img.getImage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
        }
        return bt;
    }

    /**
     * Runs on every onResume. The photo is loaded from the cut path when filter_type is ORIGINAL
     * (0) and from the saved filtered path otherwise, so a value outside 0 to 4 also loads the
     * filtered path. For example, filter_type 2 loads original_tag_filter_cut_path and marks only
     * the SATURDAY border and caption as selected.
     */
    private void init() {
        int type = showPublishEntity.getFilter_type();
        // From here on, fileName is the entity's cut path rather than the PATH extra, and both the
        // thumbnails below and later saves use it.
        fileName = showPublishEntity.getOriginal_cut_path();
        EasyLog.e("fileName is " + fileName);
        if (type == Image_Type.ORIGINAL.value) {
            mBitmap = ImageLoader.getInstance().loadImageSync("file://" + fileName);
            photo.setImageBitmap(mBitmap);
        } else {
            mBitmap = ImageLoader.getInstance().loadImageSync("file://" + showPublishEntity.getOriginal_tag_filter_cut_path());
            photo.setImageBitmap(mBitmap);
        }
        EasyLog.e("===========" + showPublishEntity + "========");

        head_title.setText("图片处理");
        setLayoutParam();
        radioGroupTag.setOnCheckedChangeListener(this);
        initAction();
        // original refers to the same bitmap as mBitmap, not to a copy.
        original = mBitmap;
        // This local thumbnail, not the static filterBitmap field of the same name, is the input
        // for the four filtered previews. The original preview gets its own separately decoded
        // 70x70 thumbnail.
        final Bitmap filterBitmap = PhotoUtils.getImageThumbnail(fileName, 70, 70);

        mBitmap_ = PhotoUtils.getImageThumbnail(fileName, 70, 70);
        nativeImage.setImageBitmap(mBitmap_);

        // Only the border and caption that match filter_type are selected; the others are cleared
        // if they were set. makFilter skips any border that is already selected, so tapping the
        // restored choice does nothing.
        if (type == Image_Type.ORIGINAL.value) {
            nativeImageBorder.setSelected(true);
            nativeImageTxt.setSelected(true);
        } else {
            if (nativeImageBorder.isSelected()) {
                nativeImageBorder.setSelected(false);
                nativeImageTxt.setSelected(false);
            }
        }
        if (type == Image_Type.MOVIE.value) {
            movieImageBorder.setSelected(true);
            movieImageTxt.setSelected(true);
        } else {
            if (movieImageBorder.isSelected()) {
                movieImageBorder.setSelected(false);
                movieImageTxt.setSelected(false);
            }
        }
        if (type == Image_Type.SATURDAY.value) {
            saturdayBorder.setSelected(true);
            saturdayImageTxt.setSelected(true);
        } else {
            if (saturdayBorder.isSelected()) {
                saturdayBorder.setSelected(false);
                saturdayImageTxt.setSelected(false);
            }
        }
        if (type == Image_Type.LOMO.value) {
            lomoImageBorder.setSelected(true);
            lomoImageTxt.setSelected(true);
        } else {
            if (lomoImageBorder.isSelected()) {
                lomoImageBorder.setSelected(false);
                lomoImageTxt.setSelected(false);
            }
        }
        if (type == Image_Type.BRILLIANT.value) {
            brightImageBorder.setSelected(true);
            brightImageTxt.setSelected(true);
        } else {
            if (brightImageBorder.isSelected()) {
                brightImageBorder.setSelected(false);
                brightImageTxt.setSelected(false);
            }
        }

        // The filters run one after another on the executor, and each result is posted as soon as
        // it is ready. The previews therefore appear in the order movie, saturation, lomo, bright,
        // while the loading dialog stays up.
        loadingDialog(getResources().getString(R.string.initing));
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                movie = makeFilter(filterBitmap, new FilmFilter());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        movieImage.setImageBitmap(movie);
                    }
                });
                saturday = makeFilter(filterBitmap, new SaturationModifyFilter());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        saturdayImage.setImageBitmap(saturday);
                    }
                });
                lomo = makeFilter(filterBitmap, new NewLomoFilter());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        lomoImage.setImageBitmap(lomo);
                    }
                });
                bright = makeFilter(filterBitmap, new BrightContrastFilter());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        brightImage.setImageBitmap(bright);
                    }
                });


                // Posted last, so it runs after all four setImageBitmap calls above. Only then is
                // the shared input thumbnail passed to PhotoUtils.recycle and the dialog
                // dismissed.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PhotoUtils.recycle(filterBitmap);
                        dialogDismiss();
                    }
                });
            }
        });
        if (!initOnlyOnce) {
            initOnlyOnce = true;
        }

    }

    /**
     * Applies the filter to the full photo mBitmap on the executor. Back on the main thread, it
     * marks view as the only selected border, saves the result and records it in the entity.
     * Tapping the border that is already selected does nothing. If the filter result is null,
     * nothing is posted, and the selection and entity stay as they were.
     */
    private void makFilter(final View view, final IImageFilter filter) {

        if (!view.isSelected()) {
            loadingDialog(getResources().getString(R.string.make_filter));
            HttpBuilder.executorService.execute(new Runnable() {
                @Override
                public void run() {
                    filterBitmap = makeFilter(mBitmap, filter);
                    if (filterBitmap != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Starts as fileName, the cut path, and keeps that value if saving
                                // throws. In that case the entity records the cut path as its
                                // filtered path.
                                String filter_img_path = fileName;
                                if (view.getId() == R.id.nativeImageBorder) {
                                    nativeImageBorder.setSelected(true);
                                    nativeImageTxt.setSelected(true);
                                } else {
                                    if (nativeImageBorder.isSelected()) {
                                        nativeImageBorder.setSelected(false);
                                        nativeImageTxt.setSelected(false);
                                    }
                                }
                                if (view.getId() == R.id.movieImageBorder) {
                                    movieImageBorder.setSelected(true);
                                    movieImageTxt.setSelected(true);
                                } else {
                                    if (movieImageBorder.isSelected()) {
                                        movieImageBorder.setSelected(false);
                                        movieImageTxt.setSelected(false);
                                    }
                                }
                                if (view.getId() == R.id.saturdayBorder) {
                                    saturdayBorder.setSelected(true);
                                    saturdayImageTxt.setSelected(true);
                                } else {
                                    if (saturdayBorder.isSelected()) {
                                        saturdayBorder.setSelected(false);
                                        saturdayImageTxt.setSelected(false);
                                    }
                                }
                                if (view.getId() == R.id.lomoImageBorder) {
                                    lomoImageBorder.setSelected(true);
                                    lomoImageTxt.setSelected(true);
                                } else {
                                    if (lomoImageBorder.isSelected()) {
                                        lomoImageBorder.setSelected(false);
                                        lomoImageTxt.setSelected(false);
                                    }
                                }
                                if (view.getId() == R.id.brightImageBorder) {
                                    brightImageBorder.setSelected(true);
                                    brightImageTxt.setSelected(true);
                                } else {
                                    if (brightImageBorder.isSelected()) {
                                        brightImageBorder.setSelected(false);
                                        brightImageTxt.setSelected(false);
                                    }
                                }

                                // image_Type is derived again from this border's id, so at this
                                // point it matches the selection just made, even if another filter
                                // was tapped while this one was running.
                                if (view.getId() == R.id.nativeImageBorder) {
                                    image_Type = Image_Type.ORIGINAL;
                                }

                                if (view.getId() == R.id.movieImageBorder) {
                                    image_Type = Image_Type.MOVIE;
                                }

                                if (view.getId() == R.id.saturdayBorder) {
                                    image_Type = Image_Type.SATURDAY;
                                }

                                if (view.getId() == R.id.lomoImageBorder) {
                                    image_Type = Image_Type.LOMO;
                                }

                                if (view.getId() == R.id.brightImageBorder) {
                                    image_Type = Image_Type.BRILLIANT;
                                }

                                dialogDismiss();
                                try {

                                    // Every filter is saved under the same filter_<md5>.jpg name
                                    // at quality 100. For the original, the photo reloads straight
                                    // from the cut path instead of from the saved file.
                                    String name = "filter_" + showPublishEntity.getMd5_file_name() + ".jpg";
                                    filter_img_path = FileUtils.savaBitmap(name, filterBitmap, 100);

                                    if (view.getId() == R.id.nativeImageBorder) {
                                        photo.setImageBitmap(ImageLoader.getInstance().loadImageSync("file://" + showPublishEntity.getOriginal_cut_path()));
                                    } else {

                                        photo.setImageBitmap(ImageLoader.getInstance().loadImageSync("file://" + filter_img_path));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The path and the enum value are stored and saved together. init
                                // reads both back to restore the photo and the selection on the
                                // next resume.
                                showPublishEntity.setOriginal_tag_filter_cut_path(filter_img_path);
                                showPublishEntity.setFilter_type(image_Type.value);
                                DBService.saveShowPublishEntity(showPublishEntity);

                            }
                        });
                    }
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected String getActivityName() {
        return "DealPhotoActivity";
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tag tab shows the tag panel and lets photo taps open AddTagActivity. The filter tab
        // shows the filter previews and turns photo taps off. Any other id changes nothing.
        switch (checkedId) {
            case R.id.radioTag:
                filter_container.setVisibility(View.GONE);
                tag_container.setVisibility(View.VISIBLE);
                isAddTag = true;
                break;
            case R.id.radioFilter:
                filter_container.setVisibility(View.VISIBLE);
                tag_container.setVisibility(View.GONE);
                isAddTag = false;
                break;
        }
    }

    @Override
    public void onEvent(String event, Object... args) {
        // args[0] must be a PublishShowEntity or null; null leaves both tag panels as they were.
        if (event.equals("UP_LOAD_SHOW")) {
            showEntity = (PublishShowEntity) args[0];
            if (showEntity != null) {
                // The brand tag is shown only when the name is non-null, non-empty and not the
                // text "null".
                if (showEntity.getBrandName() != null && !"".equals(showEntity.getBrandName()) && !"null".equals(showEntity.getBrandName())) {
                    tagBrandContainer.setVisibility(View.VISIBLE);
                    brandComp = new TagBrandComp(this, tagBrandContainer, showEntity.getBrandName());
                } else {
                    tagBrandContainer.setVisibility(View.GONE);
                }

                // The product text is the product name (empty if null), followed by " ￥:" and the
                // price when a price is given. A price that StringUtils.formatString turns into an
                // empty string is first replaced by 0.0. For example, name Cup with price 12 gives
                // "Cup ￥:12" if formatString keeps 12. No name and no price give an empty text,
                // which hides the product panel.
                StringBuffer productInfo = new StringBuffer();
                productInfo.append(showEntity.getProductName() == null ? "" : showEntity.getProductName());
                if (showEntity.getPrice() != null && !"".equals(showEntity.getPrice()))
                {
                    if("".equals(StringUtils.formatString(showEntity.getPrice())))
                    {
                        showEntity.setPrice("0.0");
                    }
                    productInfo.append(" ￥:"+showEntity.getPrice());
                }

                if (productInfo != null && !"".equals(productInfo.toString())) {
                    tagProductContainer.setVisibility(View.VISIBLE);
                    productComp = new TagProductComp(this, tagProductContainer, productInfo.toString());
                } else {
                    tagProductContainer.setVisibility(View.GONE);
                }
            }
        } else if (event.equals("PHPTO_ACTION_COMPLETE")) {
            ButterKnife.unbind(this);
            PhotoUtils.recycle(mBitmap);
            releaseBitmap();
            finish();
        }
    }

    /**
     * This is also called after ButterKnife.unbind on several paths, which is why each view is
     * null-checked before its load is cancelled and its image cleared. The screen still draws while
     * it closes, so a view must not keep showing a recycled bitmap.
     */
    public void releaseBitmap() {
        if (img != null) {
            img.destroy();
        }
        // The fields are static, so this frees the bitmaps for every instance, not just this one.
        PhotoUtils.recycle(mBitmap_);
        PhotoUtils.recycle(original);
        PhotoUtils.recycle(movie);
        PhotoUtils.recycle(saturday);
        PhotoUtils.recycle(lomo);
        PhotoUtils.recycle(bright);
        PhotoUtils.recycle(filterBitmap);
        PhotoUtils.recycle(mBitmap);
        PhotoUtils.recycle(nativeBitmap);
        ImageLoader.getInstance().clearMemoryCache();
        if (photo != null) {
            ImageLoader.getInstance().cancelDisplayTask(photo);
            photo.setImageBitmap(null);
        }
        if (nativeImage != null) {
            ImageLoader.getInstance().cancelDisplayTask(nativeImage);
            nativeImage.setImageBitmap(null);
        }
        if (movieImage != null) {
            ImageLoader.getInstance().cancelDisplayTask(movieImage);
            movieImage.setImageBitmap(null);
        }
        if (saturdayImage != null) {
            ImageLoader.getInstance().cancelDisplayTask(saturdayImage);
            saturdayImage.setImageBitmap(null);
        }
        if (lomoImage != null) {
            ImageLoader.getInstance().cancelDisplayTask(lomoImage);
            lomoImage.setImageBitmap(null);
        }
        if (brightImage != null) {
            ImageLoader.getInstance().cancelDisplayTask(brightImage);
            brightImage.setImageBitmap(null);
        }
    }
}
