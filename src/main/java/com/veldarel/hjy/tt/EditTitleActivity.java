/*
 * Lets the user edit the title of one bag's experience record, which is stored locally through
 * ActiveAndroid. onCreate reads bag_id from the intent, loads the type 0 row for that bag and the
 * session token, prefills the EditText with its title and puts the cursor at the end. The button
 * click and the back press both call saveTitle. saveTitle updates the matching row, or inserts one
 * if none exists. It then returns the text to the caller as the "title" extra with RESULT_OK.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.app.base.inits.BaseActivity;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.WriteExperienceRecord;

import java.util.List;

public class EditTitleActivity extends BaseActivity {

    @Bind(R.id.et_edit_title)
    EditText et_edit_title;

    /**
     * Holds -1 when the intent has no bag_id. It goes into both queries and is cast to int on
     * insert.
     */
    long bag_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_title);
        ButterKnife.bind(this);

        // getLong falls back to -1 when the key is absent.
        bag_id = getIntent().getExtras().getLong("bag_id",-1);

        // executeSingle gives one matching row or null, so with no saved record the field starts
        // empty.
        WriteExperienceRecord record =  new Select().from(WriteExperienceRecord.class).where("type =  0 and bag_id = "+bag_id+ " and token = '"+ SessionBuilder.getToken()+"'").executeSingle();

        if(record != null){
            String post_title = record.post_title;
            et_edit_title.setText(StringUtils.formatString(post_title));

            // The cursor index comes from the raw title length, and stays 0 for a null or empty
            // title.
            int length = 0;
            if (!TextUtils.isEmpty(post_title)) length = post_title.length();
            et_edit_title.setSelection(length);

        }

        // The hint is cleared while the field has focus and the prompt text comes back when focus
        // leaves.
        et_edit_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    et_edit_title.setHint("");
                }else {
                    et_edit_title.setHint("请输入标题");
                }
            }
        });

    }

    @Override
    protected String getActivityName() {
        return "编辑报告标题页面";
    }

    @OnClick(R.id.first_button)
    public void first_button() {
        saveTitle();
        finish();
    }

    public void onBackPressed() {
        saveTitle();
        super.onBackPressed();
    }



    public void saveTitle(){

        // This check matches on type 0, bag_id and the current session token, so only such a row
        // sends the save down the update branch.
        List<WriteExperienceRecord> records = new Select().from(WriteExperienceRecord.class).where("type =  0 and bag_id = "+bag_id+ " and token = ?", SessionBuilder.getToken()).execute();


        // A null or empty list means no row exists yet, so the else branch builds one.
        if(records != null && records.size()>0 ){
            // Updates the type 0 row of this bag for the current session token.
            new Update(WriteExperienceRecord.class).set("post_title=?", et_edit_title.getText().toString()).where("type =  0 and bag_id = " + bag_id + " and token = ?", SessionBuilder.getToken()).execute();
        }else{
            // The new row carries the three values the queries filter on, so the next save for
            // this bag and token takes the update branch.
            WriteExperienceRecord writeExperienceRecord = new WriteExperienceRecord();
            writeExperienceRecord.type = 0;
            // Narrowing to int keeps only the low 32 bits, so a bag_id outside the int range is
            // stored as a different number.
            writeExperienceRecord.bag_id = (int)bag_id;
            writeExperienceRecord.token = SessionBuilder.getToken();
            writeExperienceRecord.post_title = et_edit_title.getText().toString();
            writeExperienceRecord.save();
        }

        // Runs after either branch, so the caller receives the edited text under "title" whether
        // the row was updated or created.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("title", et_edit_title.getText().toString());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
