/*
 * Screen for composing a skin-care note as an ordered, drag-sortable list of text (type 1),
 * picture (type 2) and test-record (type 3) entries, placed between a header with the title and
 * cover and a footer of add buttons. The footer buttons launch a photo picker or
 * SelectTestRecordActivity, and onActivityResult turns what comes back into WriteExperienceRecord
 * entries in dataSource. The cover is different: it is written straight to the database as a type
 * 0 row. Publish and preview both need a title, a chosen cover and at least one type 3 entry.
 * Publish saves every entry in one transaction, while preview passes a copy of the entries to
 * NewEffectTestPreviewActivity.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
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
import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.adapter.WriteExperienceRecordAdapterOfType;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.EffectTestRecordEntity;
import com.veldarel.hjy.entitiy.WriteExperienceRecord;
import com.veldarel.hjy.entitiy.WriteExperienceRecord_;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @see 写心得activity
 */
public class WriteExperienceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes choose the branch in onActivityResult; this one is the multi-photo pick that
     * adds picture entries.
     */
    private static final int REQUEST_PICK_PHOTO = 0x01;

    /**
     * Result of SelectTestRecordActivity, which adds type 3 entries.
     */
    private static final int SELECTED_RECORD = 0x05;

    /**
     * Single-photo pick for the cover, and below it the EditTitleActivity result that replaces the
     * title.
     */
    private static final int FAN_CONSTANT = 0x08;
    private static final int TITLE_CONSTANT = 0x06;
    /**
     * Cap on type 2 entries; add_effect_add_pictures uses it both to refuse and to size the
     * picker's limit.
     */
    private static final int TOTAL_SUM_IMG = 9;



    @Bind(R.id.write_experience_listview)
    public DragSortListView dragSortListView;
    // 发布按钮
    @Bind(R.id.experience_publish)
    public View experience_publish;

    /**
     * Both come from the intent extras in onCreate with -1 as the default. bag_id is narrowed to
     * int whenever it is stamped onto a record.
     */
    long bag_id, test_record_id;

    WriteExperienceRecordAdapterOfType adapter;
    /**
     * Entries in display order; the add paths append here and then notify the adapter, which was
     * built over this list.
     */
    ArrayList<WriteExperienceRecord> dataSource = new ArrayList<>();


    /**
     * Footer views found in addFoot; view_hint is hidden as soon as any add button is used.
     */
    public View add_effect_add_text, add_effect_add_pictures, add_effect_test_record, view_hint;

    /**
     * Kept so that publish and preview can forward the incoming extras. goPreview writes title and
     * data into this same Bundle, so those keys also travel with a later publish.
     */
    private Bundle extras;


    SimpleDraweeView add_fan_picture;
    public String bag_name = null;

    TextView add_fan_txt; //初始化背景上的文字。
    TextView whos_report;
    View edit_experience_title;

    /**
     * Moves an entry by taking it out at from and inserting it at to. For example, from 0 to 2
     * makes the first entry third, and equal positions are skipped so a drop in place changes
     * nothing.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                WriteExperienceRecord item = adapter.getItem(from);
                adapter.remove(from);
                adapter.insert(item, to);
            }
        }
    };
    /**
     * A removal gesture deletes the entry at which from the adapter.
     */
    private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
        @Override
        public void remove(int which) {
            adapter.remove(which);
        }
    };
    ImageView select_picture;


    /**
     * Runs at construction, before onCreate reads bag_name, so bag_name is still null here and the
     * starting title is always the nickname-only form. The header text set in addHead does see
     * bag_name, so the two can differ until a title is edited.
     */
    String init_title = bag_name != null ? SessionBuilder.getUserInfo().getNickname() + "的" + bag_name + "的护肤笔记" : SessionBuilder.getUserInfo().getNickname() + "的护肤笔记";


    //需上传的小封面图片的路径,默认是空字符串
    String init_fan_picture_path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before dragSortListView is touched. Header and footer are
        // added before setAdapter, which older ListView versions require.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_experience);
        ButterKnife.bind(this);

        // 从上一个界面传入bag_id
        try {
                // If the intent has no extras, extras is null and the next line throws. The catch
                // then leaves bag_id at -1, test_record_id at 0 and bag_name null.
                extras = getIntent().getExtras();
                bag_id = extras.getLong("bag_id",-1);
                test_record_id = extras.getLong("id", -1);
                bag_name = extras.getString("bag_name", null);         //bag_name
        } catch (Exception e) {
            bag_id = -1;
        }
        dragSortListView.setDropListener(onDrop);
        dragSortListView.setRemoveListener(onRemove);
        initDataSource();

        adapter = new WriteExperienceRecordAdapterOfType(this, dataSource);
        addHead();
        addFoot();
        dragSortListView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }


    /**
     * Builds the header with the cover image, its picker button, the cover label and the title
     * text. It also wires the title edit button and the cover picker.
     */
    private void addHead() {
        View headView = getLayoutInflater().inflate(R.layout.activity_write_experience_header, null);

        add_fan_picture = (SimpleDraweeView) ButterKnife.findById(headView, R.id.add_fan_picture); //背景大图

        select_picture = (ImageView) ButterKnife.findById(headView, R.id.select_picture);    //选择图片

        add_fan_txt = (TextView) ButterKnife.findById(headView, R.id.add_fan_txt);

        whos_report = (TextView) ButterKnife.findById(headView, R.id.whos_report);

        if (bag_name != null) {
            whos_report.setText(SessionBuilder.getUserInfo().getNickname() + "的" + bag_name + "的护肤笔记");
        } else {
            whos_report.setText(SessionBuilder.getUserInfo().getNickname() + "的护肤笔记");
        }

        // 点击标题编辑按钮
        edit_experience_title = ButterKnife.findById(headView, R.id.edit_experience_title);
        edit_experience_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("bag_id", bag_id);
                // EditTitleActivity gets bag_id; its result comes back under TITLE_CONSTANT.
                gotoActivityForResult(EditTitleActivity.class,bundle, TITLE_CONSTANT);
            }
        });

        select_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentPhotoPicker = new Intent("com.ns.mutiphotochoser.action.CHOSE_PHOTOS");
                // The cover picker is limited to one photo.
                intentPhotoPicker.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", 1);
                startActivityForResult(intentPhotoPicker, FAN_CONSTANT);
            }
        });


        dragSortListView.addHeaderView(headView);
    }

    /**
     * The footer's three add buttons route through this activity's onClick.
     */
    private void addFoot() {
        View headView = getLayoutInflater().inflate(R.layout.writeexper_foot, null);
        add_effect_add_text = ButterKnife.findById(headView, R.id.add_effect_add_text);
        add_effect_add_pictures = ButterKnife.findById(headView, R.id.add_effect_add_pictures);
        add_effect_test_record = ButterKnife.findById(headView, R.id.add_effect_test_record);
        view_hint = ButterKnife.findById(headView, R.id.view_hint);
        add_effect_add_text.setOnClickListener(this);
        add_effect_add_pictures.setOnClickListener(this);
        add_effect_test_record.setOnClickListener(this);
        dragSortListView.addFooterView(headView);
    }

    /**
     * @see 添加文字
     */
    public void add_effect_add_text() {
        // Appends an empty text entry through addByType.
        addByType(1);
        view_hint.setVisibility(View.GONE);
    }

    /**
     * @see 添加图片
     */
    public void add_effect_add_pictures() {
        view_hint.setVisibility(View.GONE);
        // 统计图片的个数
        int picCount = 0;
        // Counts the picture entries already in the list.
        List<WriteExperienceRecord> list = adapter.getDataSource();
        for (WriteExperienceRecord record : list) {
            if (record.type == 2)
                picCount++;
        }
        // For example, with 3 pictures the picker is allowed 6 more; at 9 a toast is shown and no
        // picker opens.
        if (picCount >= TOTAL_SUM_IMG) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "不能超过" + TOTAL_SUM_IMG + "张图片").show();
            return;
        }
        Intent intentPhotoPicker = new Intent("com.ns.mutiphotochoser.action.CHOSE_PHOTOS");
        // 最多选择 次照片 根据已经选择的数量而变化
        intentPhotoPicker.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", TOTAL_SUM_IMG - picCount);
        startActivityForResult(intentPhotoPicker, REQUEST_PICK_PHOTO);
    }

    /**
     * @see 添加测试记录
     */
    public void add_effect_test_record() {
        view_hint.setVisibility(View.GONE);
        Intent intent = new Intent(this, SelectTestRecordActivity.class);
        Bundle bundle = new Bundle();
        // test_record_id, not bag_id, is passed under the bag_id key.
        bundle.putLong("bag_id", test_record_id);
        intent.putExtras(bundle);
        startActivityForResult(intent, SELECTED_RECORD);
        // Slide-in-from-right transition for the record picker.
        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        EasyLog.e("onPause .......");
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored entirely, whatever the request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_PHOTO:
                    // 获取多选照片的处理
                    ArrayList<String> images = data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS");
                    // Each returned path becomes a type 2 entry whose content is the path, stamped
                    // with the current bag_id and token.
                    for (String img : images) {
                        EasyLog.e("img = " + img);
                        WriteExperienceRecord writeExperienceRecord = new WriteExperienceRecord();
                        writeExperienceRecord.type = 2;
                        writeExperienceRecord.content = img;
                        writeExperienceRecord.bag_id = (int) bag_id;
                        writeExperienceRecord.token = SessionBuilder.getToken();
                        dataSource.add(writeExperienceRecord);
                    }
                    adapter.notifyDataSetChanged();
                    // ListView positions count the header as 0, so dataSource.size() is the
                    // position of the last entry and scrolls to it.
                    dragSortListView.setSelection(dataSource.size());
                    break;
                case SELECTED_RECORD:
                    // 获取记录
                    ArrayList<EffectTestRecordEntity> effectTestRecordEntities = (ArrayList<EffectTestRecordEntity>) data.getExtras()
                            .getSerializable("checked_record");
                    // Each checked record becomes a type 3 entry holding its id as a string plus
                    // copied test fields. bag_id and token are stamped later, at publish.
                    for (EffectTestRecordEntity recordEntity : effectTestRecordEntities) {
                        EasyLog.e("recordEntity = " + recordEntity.isChecked + ",water = " + recordEntity.water);
                        WriteExperienceRecord writeExperienceRecord = new WriteExperienceRecord();
                        writeExperienceRecord.type = 3;
                        writeExperienceRecord.content = recordEntity.id + "";
                        writeExperienceRecord.test_time = recordEntity.test_time;
                        writeExperienceRecord.water = recordEntity.water;
                        writeExperienceRecord.teststate = recordEntity.teststate;
                        writeExperienceRecord.water_type = recordEntity.water_type;
                        dataSource.add(writeExperienceRecord);
                    }
                    adapter.notifyDataSetChanged();
                    dragSortListView.setSelection(dataSource.size());
                    break;

                case TITLE_CONSTANT:

                    String title = data.getStringExtra("title");
                    // A blank title falls back to the default, which includes bag_name when one
                    // was passed in. Any other title is used as given.
                    init_title = StringUtils.isBlank(title) ? (bag_name != null ? SessionBuilder.getUserInfo().getNickname() + "的" + bag_name + "的护肤笔记" : SessionBuilder.getUserInfo().getNickname() + "的护肤笔记") : (title + "");  //标题为空时使用默认标题
                    whos_report.setText(init_title);

                    break;

                case FAN_CONSTANT:             //初始化测试报告的背景
                    ArrayList<String> fan_img = data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS");
                    // With the limit of one photo this loop normally runs once; if several paths
                    // came back, the last one would win both here and in the database.
                    for (String img : fan_img) {
                        EasyLog.e("fan img is " + img);
                        init_fan_picture_path = img;
                        // The cover lives in one type 0 row per bag_id and token in the database, not in
                        // dataSource. It is written immediately and is inserted or updated
                        // depending on whether that row exists.
                        WriteExperienceRecord titleRecordList = new Select().from(WriteExperienceRecord.class).where("type =  0  and bag_id = " + bag_id + " and token = ?", SessionBuilder.getToken()).executeSingle();

                        if (titleRecordList == null) {
                            WriteExperienceRecord titleRecord = new WriteExperienceRecord();
                            titleRecord.type = 0;
                            titleRecord.bag_id = (int) bag_id;
                            titleRecord.token = SessionBuilder.getToken();
                            titleRecord.post_img = img;
                            titleRecord.save();

                        } else {
                            new Update(WriteExperienceRecord.class).set("post_img=?", img).where("type =  0 and bag_id = " + bag_id + " and token = ?", SessionBuilder.getToken()).execute();
                        }

                    }

                    ImageUtils.frescoImageDisplay(add_fan_picture, "file://" + init_fan_picture_path, 480, 800);

                    add_fan_txt.setText("点击修改");
                    break;

            }
        }
    }


    /**
     * @param type 根据不同的type加入不同的对象到dataSource
     * @see 根据不同的type加入不同的对象到dataSource
     */
    public void addByType(int type) {
        // Adds an entry with only its type set and scrolls to it; content stays unset until the
        // adapter's row fills it.
        WriteExperienceRecord writeExperienceRecord = new WriteExperienceRecord();
        writeExperienceRecord.type = type;
        dataSource.add(writeExperienceRecord);
        adapter.notifyDataSetChanged();
        dragSortListView.setSelection(dataSource.size());
    }

    /**
     * Empty, so the list always starts with no entries.
     */
    private void initDataSource() {

    }

    // 发布按钮
    @OnClick(R.id.experience_publish)
    public void experience_publish() {
        // 判断是否填写了标题
        // 判断是否填加足够的资料 可以发布
        if (TextUtils.isEmpty(init_title)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "请小主填写心得标题哦~").show();
            return;
        }
        // Refuses until a cover has been picked on this screen.
        if (TextUtils.isEmpty(init_fan_picture_path)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "请小主选择下心得封面图片哦~").show();
            return;
        }
        boolean hadRecord = false;
        // At least one type 3 entry is required, and the scan stops at the first one found.
        if (adapter.getDataSource() != null) {
            for (WriteExperienceRecord experienceRecord : adapter.getDataSource()) {
                if (experienceRecord.type == 3) {
                    hadRecord = true;
                    break;
                }
            }
        }
        if (!hadRecord) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "请小主填加至少一条测试纪录~").show();
            return;
        }
        // Every entry is stamped with the current token and bag_id right before it is saved,
        // inside one transaction.
        try {
            String token = SessionBuilder.getToken();
            ActiveAndroid.beginTransaction();
            for (WriteExperienceRecord record : dataSource) {
                record.token = token;                   //加入token，存数据库
                record.bag_id = (int) bag_id;
                EasyLog.e("\nrecord.type" + record.type + "\t,\trecord.content" + record.content + ",\ttoken ==== " + record.token + "\n");
                record.save();
            }
            // Marking success before endTransaction commits the batch. If any save throws, the
            // catch ends the transaction without that mark, so SQLite rolls back every save in it.
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        } catch (Exception ex) {
            // Checks inTransaction so endTransaction is not called when beginTransaction itself
            // failed.
            if (ActiveAndroid.getDatabase().inTransaction()) {
                ActiveAndroid.endTransaction();
            }
            AppToast.toastMsgCenter(TrunkApplication.ctx, "发布错误,请重试~").show();
            return;
        }
        // Forwards the original extras (plus any keys goPreview added) and closes this screen.
        gotoActivityAndFinishActivity(WriteExperienceUploadActivity.class, extras);




    }

    /**
     * 前往预览界面
     */
    @OnClick(R.id.preview_view)
    public void goPreview(){
        // 判断是否填写了标题
        // 判断是否填加足够的资料 可以发布
        if (TextUtils.isEmpty(init_title)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "请小主填写心得标题哦~").show();
            return;
        }
        if (TextUtils.isEmpty(init_fan_picture_path)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "请小主选择下心得封面图片哦~").show();
            return;
        }
        boolean hadRecord = false;
        if (adapter.getDataSource() != null) {
            for (WriteExperienceRecord experienceRecord : adapter.getDataSource()) {
                if (experienceRecord.type == 3) {
                    hadRecord = true;
                    break;
                }
            }
        }
        if (!hadRecord) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "请小主填加至少一条测试纪录~").show();
            return;
        }

        // 判断是否已保存封面图片
        boolean hadPostImg = new Select().from(WriteExperienceRecord.class).where("bag_id = " + bag_id + " and type = 0 and token = ?", SessionBuilder.getToken()).exists();

        // Needs the type 0 cover row that the cover branch of onActivityResult writes for this
        // bag_id and token.
        if (hadPostImg){
            // The title is read from the header text, so it shows either the default or the edited
            // title.
            extras.putString("title", whos_report.getText().toString());
            List<WriteExperienceRecord> dataSource = adapter.getDataSource();
            // Copies each entry's display fields into a WriteExperienceRecord_; token is not
            // copied. The list's toString result is what travels under data.
            List<WriteExperienceRecord_> dataSource_ = new ArrayList<>();
            for (int i = 0; i < dataSource.size(); i++) {
                WriteExperienceRecord record = dataSource.get(i);
                WriteExperienceRecord_ record_ = new WriteExperienceRecord_();
                record_.bag_id = record.bag_id;
                record_.type = record.type;
                record_.content = record.content;
                record_.post_img = record.post_img;
                record_.post_title = record.post_title;
                record_.test_time = record.test_time;
                record_.water = record.water;
                record_.teststate = record.teststate;
                record_.water_type = record.water_type;
                dataSource_.add(record_);
            }
            extras.putString("data", dataSource_.toString());
            // Unlike publish, this does not finish, so the user returns here from preview.
            gotoActivity(NewEffectTestPreviewActivity.class, extras);
        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "请您先选择封面图片").show();
        }
    }

    @Override
    protected String getActivityName() {
        // Screen name handed to BaseActivity.
        return "写心得";
    }

    @OnClick(R.id.first_button)
    public void first_button() {
        // The top-left button simply closes the screen without saving.
        finish();
    }

    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after super.onBackPressed, which normally finishes the activity already.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three footer buttons; other ids are ignored.
        switch (v.getId()) {
            case R.id.add_effect_add_text:
                add_effect_add_text();
                break;
            case R.id.add_effect_add_pictures:
                add_effect_add_pictures();
                break;
            case R.id.add_effect_test_record:
                add_effect_test_record();
                break;
        }
    }



}
