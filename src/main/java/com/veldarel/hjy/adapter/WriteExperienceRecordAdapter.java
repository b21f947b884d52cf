/*
 * Backs an editable list that mixes three row kinds: type 1 is an editable description, type 2 is
 * a local image with an upload progress bar, and any other type is a test record. Rows can be
 * inserted, removed through their delete button, or read back as the live list. Edits and focus
 * are stored on the records, so they survive view recycling and rebinds. uploadImg posts a Base64
 * image and returns the result to upLoadEffectTestImgCallBack on the UI thread. That callback
 * finds image rows by their local path, marks them finished or failed, and refreshes the list.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.EasyLog;
import com.app.base.utils.FileUtils;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.ResourceUtils;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.UpLoadEffectTestImgPresenter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.AppGsonBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.BaseImageEntity;
import com.veldarel.hjy.entitiy.WriteExperienceRecord;
import com.veldarel.hjy.tt.R;
import com.bzh.mysimplefresco.lib.MySimpleDraweeView;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class WriteExperienceRecordAdapter extends AppBaseAdapter<WriteExperienceRecord> implements UpLoadEffectTestImgPresenter.IUpLoadEffectTestImg {
    public WriteExperienceRecordAdapter(Activity context, ArrayList<WriteExperienceRecord> data) {
        super(context, data);
    }

    /**
     * Both remove and insert change the list and then refresh. An index outside the list makes the
     * ArrayList call throw.
     */
    public void remove(int position) {
        dataList.remove(position);
        this.notifyDataSetChanged();
    }

    @Override
    public WriteExperienceRecord getItem(int position) {
        return dataList.get(position);
    }

    public void insert(WriteExperienceRecord item, int index) {
        dataList.add(index, item);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, not a copy. Changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<WriteExperienceRecord> getDataSource() {
        return dataList;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires getItemViewType to return a value from 0 to 2. So the records must use
        // types 0, 1 or 2, and the test-record rows, which are neither 1 nor 2, are type 0.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        WriteExperienceRecord e = dataList.get(position);
        return e.type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final WriteExperienceRecord entity = dataList.get(position);
        Holder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.writeexperiencerecord_adapter_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // 1: 描述文字, 2: 图片, 其他: 测试记录
        if (1 == entity.type) {
            holder.img.setVisibility(View.GONE);
            holder.write_description.setVisibility(View.VISIBLE);
            holder.test_record_item.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);

            // A recycled EditText still carries the watcher of the record it showed before.
            // Removing that watcher keeps typing here from being written into the old record's
            // content.
            if (holder.write_description.getTag() instanceof TextWatcher) {
                holder.write_description.removeTextChangedListener((TextWatcher) holder.write_description.getTag());
            }

            holder.write_description.setHint("添加描述");
            EasyLog.e("entity.content = " + entity.content);
            if (TextUtils.isEmpty(entity.content)) {
                // setTextKeepState replaces the text but keeps the current selection and cursor
                // state.
                holder.write_description.setTextKeepState("");
            } else {
                holder.write_description.setTextKeepState(entity.content);
            }

            // A rebind can drop the focus, so the record's flag restores it and moves the cursor
            // to the end. For content "abc", the selection becomes 3.
            if (entity.isFocus()) {
                if (!holder.write_description.isFocused()) {
                    holder.write_description.requestFocus();
                }
                CharSequence e = entity.content;
                holder.write_description.setSelection(TextUtils.isEmpty(e) ? 0 : e.length());
            } else {
                if (holder.write_description.isFocused()) {
                    holder.write_description.setHint("");
                    holder.write_description.clearFocus();
                }
            }

            final Holder finalHolder = holder;
            holder.write_description.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On finger-up, check makes this record the only one flagged as focused.
                    // Returning false lets the EditText still handle the touch normally.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        check(position);
                        if (!(entity.isFocus() && finalHolder.write_description.isFocused())) {
                            finalHolder.write_description.requestFocus();
                            finalHolder.write_description.onWindowFocusChanged(true);
                        }
                    }
                    return false;
                }
            });

            TextWatcher watcher = new SimpeTextWather() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Each change is copied into the record, so the text survives recycling. Empty
                    // text is stored as "".
                    if (TextUtils.isEmpty(s))
                        entity.content = "";
                    else
                        entity.content = String.valueOf(s);
                }
            };
            holder.write_description.addTextChangedListener(watcher);
            holder.write_description.setTag(watcher);

        } else if (2 == entity.type) {
            holder.img.setVisibility(View.VISIBLE);
            holder.write_description.setVisibility(View.GONE);
            holder.test_record_item.setVisibility(View.GONE);
            EasyLog.e(Boolean.valueOf(("tag is owned by img of " + holder.img.getTag()) == null));
            if (null == holder.img.getTag()) {
                ImageUtils.frescoImageDisplay(holder.img, "file://" + entity.content);
                holder.img.setTag(holder.img.getId(), entity.content);
            }
            // The bar stays visible until the upload callback marks the row finished. A failed
            // upload sets the flag false, so the bar keeps showing.
            if (entity.isUploadFinished()) {
                holder.progressBar.setVisibility(View.GONE);
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
            }

        } else {
            holder.img.setVisibility(View.GONE);
            holder.write_description.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.test_record_item.setVisibility(View.VISIBLE);
            holder.write_description.setText(entity.content);
            // The format "%1.1f" shows one decimal place, so a water of 37.46 appears as 37.5%.
            // The decimal separator follows the default locale.
            holder.status_txt.setText(entity.water_type + "    " + String.format("%1.1f", entity.water) + "%");
            holder.time.setText(StringUtils.formatString(entity.test_time));
        }
        // position is captured when the row is bound. remove refreshes the list, so the rows
        // rebind with their new positions.
        holder.delete_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove(position);
            }
        });
        return convertView;
    }

    class Holder {
        MySimpleDraweeView img;
        EditText write_description;
        View test_record_item;
        TextView time;
        TextView status_txt;
        RelativeLayout move_item;
        RelativeLayout delete_item;
        ProgressBar progressBar;

        public Holder(View convertView) {
            // time is looked up with an id from com.daasuu.bl.R, not from the app's own R.
            time = ButterKnife.findById(convertView, com.daasuu.bl.R.id.time);
            status_txt = ButterKnife.findById(convertView, R.id.status_txt);
            img = ButterKnife.findById(convertView, R.id.img);
            write_description = ButterKnife.findById(convertView, R.id.write_description);
            test_record_item = ButterKnife.findById(convertView, R.id.test_record_item);
            move_item = ButterKnife.findById(convertView, R.id.drag_handle);
            delete_item = ButterKnife.findById(convertView, R.id.click_remove);
            progressBar = ButterKnife.findById(convertView, R.id.progressBar);
        }
    }

    /**
     * The presenter is given this adapter as its IUpLoadEffectTestImg callback.
     */
    UpLoadEffectTestImgPresenter upLoadEffectTestImgPresenter = new UpLoadEffectTestImgPresenter(this);

    @Override
    public void upLoadEffectTestImgCallBack(BaseImageEntity entity) {
        // The record is the image row holding the local path that was sent, wherever rows added
        // or removed since the upload began have moved it; a removed row is not marked.
        for (WriteExperienceRecord record : dataList) {
            if (2 == record.type && TextUtils.equals(record.content, entity.getOriginalUrl())) {
                if (200 == entity.getCode()) {
                    EasyLog.e("entity.getUrl() = " + entity.getUrl());
                    record.uploadUrl = entity.getUrl();
                    record.setUploadFinished(true);
                } else {
                    record.setUploadFinished(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    private void updateImg(String url, int position) {
        // With no network, the method returns before anything is read from disk.
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            EasyLog.e("--------------请求图片url时网络异常---------------");
            return;
        }
        // The original path and position travel with the request, so the result can be matched
        // back to its row.
        BaseImageEntity baseImage = new BaseImageEntity();
        baseImage.setOriginalUrl(url);
        baseImage.setPosition(position);
        baseImage.setAction(HttpAction.UPLOAD_EFFECTTEST_IMG);
        StringBuffer buffer = new StringBuffer("");
        buffer.append(FileUtils.getBitmapBase64(url) + "");
        if (!"".equals(buffer.toString()) && buffer != null) {
            baseImage.setImg(buffer.toString().trim());
        } else {
            baseImage.setImg("");
        }
    }

    /**
     * 异步上传图片的任务类
     */
    class UploadImageTask implements Callable<Boolean> {
        BaseImageEntity model;

        public UploadImageTask(BaseImageEntity model) {
            this.model = model;
        }

        @Override
        public Boolean call() throws Exception {
            return uploadImg(model);
        }
    }

    /**
     * future.get() blocks until the response arrives, so this must run off the UI thread. The
     * request carries the header "Authorization: Token " plus the session token and a JSON body
     * with action and img.
     */
    public Boolean uploadImg(BaseImageEntity model) {
        String hjyUrl = ResourceUtils.getResourceString(activity, R.string.upload_effecttest_img);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Authorization", "Token " + SessionBuilder.getToken());
        JsonObject params = new JsonObject();
        params.addProperty("action", model.getAction());
        params.addProperty("img", model.getImg());
        Future<Response<String>> future = HttpBuilder.postBuilder(activity, hjyUrl, headerMap, params);
        String result;
        try {
            result = future.get().getResult();
            BaseImageEntity resultImage = AppGsonBuilder.getGsonBuilder().create()
                    .fromJson(result, BaseImageEntity.class);
            // The response is parsed twice: Gson fills the entity, then data.url is read from the
            // raw JSON. A response without "data" makes optJSONObject return null, and the
            // resulting exception takes the failure path.
            JSONObject jSONObject = new JSONObject(result);
            String url_img = jSONObject.optJSONObject("data").optString("url");
            resultImage.setUrl(url_img);
            EasyLog.e("url_img == " + url_img);
            // The code is forced to 200 after a successful parse, so the callback treats the
            // upload as finished whatever code the server sent.
            resultImage.setCode(200);
            // 存储原始的 url
            resultImage.setOriginalUrl(model.getOriginalUrl());
            resultImage.setPosition(model.getPosition());

            //结果中包含网络资源的Url
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upLoadEffectTestImgCallBack(resultImage);
                }
            });
            return true;
        } catch (Exception e) {
            // On any failure, the request model goes back unchanged. Its original path still
            // matches the row, and the callback marks it not finished unless its code is 200.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upLoadEffectTestImgCallBack(model);
                }
            });
        }
        return false;
    }

    /**
     * 设置焦点，并让另外的失去焦点
     */
    private void check(int position) {
        // All flags are cleared before one is set, so at most one record is focused at a time. A
        // position outside the list throws.
        for (WriteExperienceRecord i : dataList) {
            i.setFocus(false);
        }
        dataList.get(position).setFocus(true);
    }
}
