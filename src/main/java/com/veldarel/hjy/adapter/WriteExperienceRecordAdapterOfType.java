/*
 * Backs a list of experience-writing records in which each record is drawn as one of three row
 * kinds: an editable text block, a local image, or a test result, chosen from the record's type.
 * getView inflates or reuses a row for each kind through a holder kept in the row's tag, binds the
 * record, and wires a delete button that calls remove. When remove leaves the list empty, the
 * hosting WriteExperienceActivity shows its hint. Text rows write edits straight back into the
 * record objects and share one focus flag across the list, kept by check, so only the touched
 * record is marked as focused.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.entitiy.WriteExperienceRecord;
import com.veldarel.hjy.tt.ImageBrower_2_Activity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.tt.WriteExperienceActivity;
import com.bzh.mysimplefresco.lib.MySimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Works directly on the dataList and activity held by AppBaseAdapter; record objects are changed
 * in place by text edits and focus updates.
 */
public class WriteExperienceRecordAdapterOfType extends AppBaseAdapter<WriteExperienceRecord> {

    public WriteExperienceRecordAdapterOfType(Activity activity, ArrayList<WriteExperienceRecord> dataList) {
        super(activity, dataList);
    }

    /**
     * Removes the record at which, refreshes the list and returns how many remain; every delete
     * button passes the position it was bound with and checks for a result of 0 to show the empty
     * hint.
     */
    public int remove(int which){
        dataList.remove(which);
        notifyDataSetChanged();
        return dataList.size();
    }

    public WriteExperienceRecord getItem(int i){
        return dataList.get(i);
    }

    /**
     * Inserts at index, shifting later records down, then redraws the list.
     */
    public void insert(WriteExperienceRecord object, int index){
        dataList.add(index, object);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it show up after
     * the next notifyDataSetChanged.
     */
    public List<WriteExperienceRecord> getDataSource() {
        return dataList;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay in step with getItemViewType, whose results 0, 1 and 2 all have to fall below
        // this count for row reuse to work.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        EasyLog.e("position == "+position);
        WriteExperienceRecord recordEntity = dataList.get(position);
        // type 1 maps to 0 (text row), type 2 to 1 (image row), and any other value to 2 (test
        // record row); a record of type 5, for example, is drawn as a test record.
        return (recordEntity.type == 1) ? 0 : (recordEntity.type == 2)?1:2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            final WriteExperienceRecord entity = dataList.get(position);
            // The view type decides which holder class a reused convertView carries in its tag, so
            // the cast in each branch matches the row that was inflated for that type.
            switch (getItemViewType(position)) {
                case 0:
                    // 文字类型
                    final TxtHolder holder;
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.writeexperiencerecord_adapter_item_txt, null);
                        holder = new TxtHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (TxtHolder) convertView.getTag();
                    }

                    // 移除复用视图上旧的TextWatcher
                    if (holder.write_description.getTag() instanceof TextWatcher) {
                        // Without this the reused EditText would keep the watcher of the record it
                        // showed before, and setting this record's text below would overwrite that
                        // other record's content.
                        holder.write_description.removeTextChangedListener((TextWatcher) holder.write_description.getTag());
                    }
                    holder.write_description.setHint("添加描述");
                    EasyLog.e("entity.content = "+entity.content);
                    if (TextUtils.isEmpty(entity.content)){
                        // An empty or null content clears any text left from the row's previous
                        // record; setTextKeepState replaces the text while keeping the view's
                        // saved state.
                        holder.write_description.setTextKeepState("");
                    }else {
                        holder.write_description.setTextKeepState(entity.content);
                    }

                    if (entity.isFocus()){
                        if (!holder.write_description.isFocused()){
                            holder.write_description.requestFocus();
                        }

                        CharSequence text = entity.content;

                        // A focused record gets the caret at the end of its text, so content "abc"
                        // puts it at 3, and its hint is hidden while it is being edited.
                        holder.write_description.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
                        holder.write_description.setHint("");
                    }else {

                        // A record not marked focused gives up focus only if its reused EditText
                        // still holds it, so a recycled row does not keep the caret of another
                        // record.
                        if (holder.write_description.isFocused()) {
                            holder.write_description.setHint("");
                            holder.write_description.clearFocus();
                        }

                    }

                    holder.write_description.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // On finger lift the touched record becomes the only focused one
                            // through check.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                check(position);
                                if (!entity.isFocus() || !holder.write_description.isFocused()) {
                                    holder.write_description.requestFocus();
                                    holder.write_description.onWindowFocusChanged(true);
                                    holder.write_description.setHint("");
                                }
                            }
                            // Returning false leaves the touch to the EditText's own handling, so
                            // caret placement and the keyboard still work.
                            return false;
                        }
                    });

                    TextWatcher watcher = new SimpeTextWather() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            // Edits go into the record object itself, so the list holds the
                            // current text with no save step; an emptied field stores an empty
                            // string.
                            if (TextUtils.isEmpty(s)){
                                entity.content = "";
                            }else
                                entity.content = String.valueOf(s);
                        }
                    };
                    holder.write_description.addTextChangedListener(watcher);
                    // The watcher is kept in the EditText's tag so the next bind of this reused
                    // view can find and remove it.
                    holder.write_description.setTag(watcher);

                    holder.delete_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the one captured when the row was bound; when the list
                            // becomes empty and the host is a WriteExperienceActivity, its
                            // view_hint is made visible.
                            int size = remove(position);
                            if (size == 0 && activity instanceof WriteExperienceActivity){
                                ((WriteExperienceActivity) activity).view_hint.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    break;
                case 1:

                    final ImgHolder imgHolder;
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.writeexperiencerecord_adapter_item_img, null);
                        imgHolder = new ImgHolder(convertView);
                        convertView.setTag(imgHolder);
                    }else {
                        imgHolder = (ImgHolder) convertView.getTag();
                    }
                    if (imgHolder.img.getTag() == null){
                        StringBuffer imgAppend = new StringBuffer( "file://" );
                        ImageUtils.frescoImageDisplay(imgHolder.img,imgAppend.append(entity.content).toString(),480,800);
                        imgHolder.img.setTag(imgHolder.img.getId(),entity.content);
                    }

                    imgHolder.img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, ImageBrower_2_Activity.class);
                            intent.putExtra("path","file://"+entity.content);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                        }
                    });


                    imgHolder.delete_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same delete rule as the text row: an empty list shows the host's
                            // hint.
                            int size = remove(position);
                            if (size == 0 && activity instanceof WriteExperienceActivity){
                                ((WriteExperienceActivity) activity).view_hint.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    break;
                default:
                    final RecordHolder recordHolder;
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.writeexperiencerecord_adapter_item_record, null);
                        recordHolder = new RecordHolder(convertView);
                        convertView.setTag(recordHolder);
                    }else {
                        recordHolder = (RecordHolder) convertView.getTag();
                    }

                    // Only a water_type of exactly "1" gives the blue 使用前 style; null or any other
                    // value falls to the green 使用后 style, and calling equals on the literal keeps
                    // a null water_type from throwing.
                    if ("1".equals(entity.water_type)) {//使用前
                        recordHolder.user_status_layout.setBackgroundColor(0xff34b8e9);
                        recordHolder.use_status_txt.setText("使用前");
                    }else {//使用后
                        recordHolder.user_status_layout.setBackgroundColor(0xff27d998);
                        recordHolder.use_status_txt.setText("使用后");
                    }
                    // water is parsed as a float and shown with one decimal, e.g. "45.67" gives
                    // "45.7%". A null or non-numeric value shows no water value.
                    String waterTxt;
                    try {
                        waterTxt = String.format("%1.1f", Float.valueOf(entity.water))+"%";
                    } catch (RuntimeException e) {
                        waterTxt = "";
                    }
                    // teststate and the formatted water value are joined by four spaces; by string
                    // concatenation a null teststate appears as the text null.
                    recordHolder.status_txt.setText(entity.teststate+"    "+waterTxt);
                    recordHolder.time.setText(StringUtils.formatString(entity.test_time));

                    recordHolder.delete_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same delete rule as the other row kinds.
                            int size = remove(position);
                            if (size == 0 && activity instanceof WriteExperienceActivity){
                                ((WriteExperienceActivity) activity).view_hint.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    break;

            }
            return convertView;
        }catch (Exception e){
            // Any exception while binding is logged and the current convertView is returned as it
            // stands.
            EasyLog.e("Exception ="+e.toString());
            return convertView;
        }
    }

    /**
     * Clears the focus flag on every record, then sets it on the one at position, so exactly one
     * record is marked focused afterwards; getView reads this flag to move keyboard focus.
     */
    private void check(int position){
        for (WriteExperienceRecord recordEntity : dataList){
            recordEntity.setFocus(false);
        }
        dataList.get(position).setFocus(true);
    }



    //文字类型
    static class TxtHolder {
        EditText write_description;
        RelativeLayout move_item;
        RelativeLayout delete_item;

        /**
         * Looks the row's views up once when the row is inflated; reused rows get them from the
         * tag instead.
         */
        public TxtHolder(View view) {
            write_description = ButterKnife.findById(view, R.id.write_description);
            move_item = ButterKnife.findById(view, R.id.drag_handle);
            delete_item = ButterKnife.findById(view, R.id.click_remove);
        }
    }

    //图片类型
    static class ImgHolder {
        MySimpleDraweeView img;
        RelativeLayout move_item;
        RelativeLayout delete_item;
        public ImgHolder(View view) {
            img = ButterKnife.findById(view, R.id.img);
            move_item = ButterKnife.findById(view, R.id.drag_handle);
            delete_item = ButterKnife.findById(view, R.id.click_remove);
        }
    }

    //测试记录类型
    static class RecordHolder {
        /**
         日期
         **/
        TextView time;
        /**
         描述
         */
        TextView status_txt;
        View user_status_layout;
        TextView use_status_txt;
        RelativeLayout move_item;
        RelativeLayout delete_item;

        public RecordHolder(View view) {
            time = ButterKnife.findById(view, com.daasuu.bl.R.id.time);
            status_txt = ButterKnife.findById(view, R.id.status_txt);
            move_item = ButterKnife.findById(view, R.id.drag_handle);
            delete_item = ButterKnife.findById(view, R.id.click_remove);
            user_status_layout = ButterKnife.findById(view, R.id.user_status_layout);
            use_status_txt = ButterKnife.findById(view, R.id.use_status_txt);

        }
    }


}
