/*
 * Exercises the experience-writing screens. Each child screen the writer starts is taken from the
 * shadow's started queue and built by hand, and its result is fed back with receiveResult.
 * uploadRecord first puts a skin-test record on the stub server, since publishing without one
 * stops at a toast. Other tests retry an upload begun offline, tag a show through AddTagActivity
 * and its KVO event, and check a bag experience's default title.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.base.utils.KVO;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldarel.hjy.AppTest;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.EffectTestRecordEntity;
import com.veldarel.hjy.entitiy.PublishShowEntity;
import com.veldarel.hjy.entitiy.WriteExperienceRecord;
import com.veldarel.stubserver.ServerState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Write an experience (title, cover, test record, upload) and tag a show with brand and product. */
public class WriteExperienceJobTest extends AppTest {

    @Test
    public void writeAndUploadAnExperience() throws Exception {
        signIn("13800002801", "secret28");
        // The record's id reaches the writer as the id extra, and again as the picked record
        // below.
        long recordId = uploadRecord();
        Bundle extras = new Bundle();
        extras.putLong("id", recordId);
        extras.putLong("bag_id", 7);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WriteExperienceActivity.class).putExtras(extras);
        WriteExperienceActivity write = Robolectric.buildActivity(WriteExperienceActivity.class, open).setup().get();

        write.edit_experience_title.performClick();
        Intent toTitle = shadowOf(write).getNextStartedActivity();
        EditTitleActivity edit = Robolectric.buildActivity(EditTitleActivity.class, toTitle).setup().get();
        ((EditText) edit.findViewById(R.id.et_edit_title)).setText("七天补水笔记");
        edit.findViewById(R.id.first_button).performClick();
        // The edit screen's result code and intent are delivered as the answer to the same intent
        // that started it, which is what fills whos_report.
        shadowOf(write).receiveResult(toTitle, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("七天补水笔记", write.whos_report.getText().toString());

        write.select_picture.performClick();
        ArrayList<String> cover = new ArrayList<>();
        cover.add(ToiletryBagJobTest.photo().getPath());
        // The chooser's answer is faked with RESULT_OK and the path list under the extra key the
        // writer reads.
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS", cover));
        assertEquals("点击修改", write.add_fan_txt.getText().toString());

        // The looper is idled before each publish tap so that work posted by the previous step has
        // run.
        shadowOf(write.getMainLooper()).idle();
        write.experience_publish.performClick();
        // Had this tap started the upload screen, the next queued intent would not be the record
        // picker, and the check after the following click would fail.
        assertEquals("请小主填加至少一条测试纪录~", ShadowToast.getTextOfLatestToast());
        write.add_effect_test_record.performClick();
        Intent toRecords = shadowOf(write).getNextStartedActivity();
        assertEquals(SelectTestRecordActivity.class.getName(), toRecords.getComponent().getClassName());
        // Only id and water are set. The record goes back as a serializable list under
        // checked_record.
        EffectTestRecordEntity picked = new EffectTestRecordEntity();
        picked.id = recordId;
        picked.water = 41.5f;
        ArrayList<EffectTestRecordEntity> records = new ArrayList<>();
        records.add(picked);
        Bundle checked = new Bundle();
        checked.putSerializable("checked_record", records);
        shadowOf(write).receiveResult(toRecords, Activity.RESULT_OK, new Intent().putExtras(checked));
        shadowOf(write.getMainLooper()).idle();
        write.experience_publish.performClick();

        Intent toUpload = shadowOf(write).getNextStartedActivity();
        assertEquals(WriteExperienceUploadActivity.class.getName(), toUpload.getComponent().getClassName());
        // Only create() runs here, so the next checks see the screen before start and resume.
        ActivityController<WriteExperienceUploadActivity> uploading = Robolectric.buildActivity(WriteExperienceUploadActivity.class, toUpload).create();
        WriteExperienceUploadActivity upload = uploading.get();
        // no answer is handled before the main looper idles: nothing may tell of a finished upload yet
        assertEquals(View.GONE, upload.upload_finished.getVisibility());
        assertEquals(View.GONE, upload.status.getVisibility());
        uploading.start().postCreate(null).resume().visible();
        waitFor("uploaded", () -> upload.upload_finished.isShown());
        assertTrue(upload.status.isShown());
        // Looper time moves by POPUP_DELAY, after which the reward popup must name the published
        // experience.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HttpBuilder.POPUP_DELAY));
        View reward = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("心得已发布", ((TextView) reward.findViewById(R.id.tv_text)).getText().toString());
    }

    /** Offline at first, the first picture waits; the tap that retries it still sends both pictures' urls. */
    @Test
    public void aRetriedUploadSendsEveryPicture() throws Exception {
        signIn("13800002802", "secret28");
        long recordId = uploadRecord();
        for (int i = 0; i < 2; i++) {
            WriteExperienceRecord picture = new WriteExperienceRecord();
            // Two pictures of type 2 for bag 8, under the signed-in user's token, are saved
            // locally before the screen opens.
            picture.type = 2;
            picture.bag_id = 8;
            picture.token = SessionBuilder.getToken();
            picture.content = ToiletryBagJobTest.photo().getPath();
            picture.save();
        }
        // This list is read again inside waitFor, so it is expected to grow as requests reach the
        // stub server.
        List<String> posts = ServerState.requests("get_effect_history experience");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that it can be restored once the screen has started
        // offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WriteExperienceUploadActivity.class).putExtra("bag_id", 8L).putExtra("id", recordId);
        WriteExperienceUploadActivity upload = Robolectric.buildActivity(WriteExperienceUploadActivity.class, open).setup().get();
        // The network comes back only after setup, so the screen's first attempt was made offline.
        shadowOf(cm).setActiveNetworkInfo(online);
        upload.uploading_layout.performClick();
        waitFor("posted", () -> posts.size() == 1);
        // The body carries record as a JSON string, so it is parsed twice: once for the body and
        // once for the array inside.
        JsonArray sent = new JsonParser().parse(new JsonParser().parse(posts.get(0)).getAsJsonObject().get("record").getAsString()).getAsJsonArray();
        assertEquals(2, sent.size());
        for (JsonElement picture : sent) assertTrue(picture.getAsJsonObject().has("content"));
    }

    /** AddTagActivity: a brand and then a product picked from the search, handed to the show. */
    @Test
    public void tagAShowWithBrandAndProduct() throws Exception {
        AtomicReference<PublishShowEntity> tagged = new AtomicReference<>();
        // The observer keeps the PublishShowEntity passed as the first argument of the
        // UP_LOAD_SHOW event.
        KVO.Observer observer = (event, args) -> tagged.set((PublishShowEntity) args[0]);
        TrunkApplication.ctx.getKvo().registerObserver("UP_LOAD_SHOW", observer);
        AddTagActivity tag = Robolectric.buildActivity(AddTagActivity.class).setup().get();
        ListView found = (ListView) tag.findViewById(R.id.lvContent);
        ((EditText) tag.findViewById(R.id.etInput)).setText("清");
        waitFor("brands", () -> found.getCount() == 2);
        found.performItemClick(null, 0, 0);
        assertEquals("清颜", tag.tv_brand.getText().toString());
        // After a brand is picked the input is emptied, and the search for the empty input lists
        // four entries.
        waitFor("the emptied input's search", () -> found.getCount() == 4);
        tag.tv_product.performClick();
        ((EditText) tag.findViewById(R.id.etInput)).setText("洁面");
        waitFor("the brand's products", () -> found.getCount() == 2);
        found.performItemClick(null, 0, 0);
        assertEquals("氨基酸洁面", tag.tv_product.getText().toString());
        tag.tvSubmit.performClick();
        waitFor("tag handed on", () -> tagged.get() != null);
        assertEquals("清颜", tagged.get().getBrandName());
        assertEquals("氨基酸洁面", tagged.get().getProductName());
        // Brand id 42 and type 1 come with the picks, not from anything typed.
        assertEquals(42, tagged.get().getBrandid());
        assertEquals(1, tagged.get().getType());
        assertTrue(tag.isFinishing());
    }

    @Test
    public void aBagsExperienceIsTitledWithItsName() throws Exception {
        signIn("13800002803", "secret28");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WriteExperienceActivity.class).putExtra("bag_id", 9L).putExtra("bag_name", "补水面膜");
        WriteExperienceActivity write = Robolectric.buildActivity(WriteExperienceActivity.class, open).setup().get();
        // With only bag extras, the title joins the nickname, 的, bag_name and 的护肤笔记.
        assertEquals(SessionBuilder.getUserInfo().getNickname() + "的补水面膜的护肤笔记", write.whos_report.getText().toString());
    }

    /** A skin-test record of the signed-in user, as the effect test uploads it; returns its id. */
    static long uploadRecord() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("action", "upload");
        body.addProperty("max_water", "41.5");
        // The answer's data object holds the new record's id, read as a long.
        return post(R.string.upload_history_data, body).getAsJsonObject("data").get("id").getAsLong();
    }
}
