/*
 * Lists AllTestModel tests with a banner, name, age range, region, money range, count, skin type
 * and status, and counts down each item's remaining time. Binding starts one java.util.Timer per
 * position, kept in schedueMap. Each tick runs on the timer's thread and posts a Message to a
 * per-position Handler. On the main thread, that Handler lowers the item's time by one and calls
 * notifyDataSetChanged, which rebinds the visible rows and refreshes their "剩余" text.
 */
package com.veldarel.hjy.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.AllTestModel;
import com.veldarel.hjy.tt.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AllTestingListAdapter extends AppBaseAdapter<AllTestModel> {
    public static String type = "";
    /**
     * Maps "all_test_timer_" plus a position to that position's Timer; a present key means the
     * countdown for that position is already scheduled.
     */
    public Map<String, Timer> schedueMap = new HashMap<String, Timer>();
    SimpleDateFormat formatAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public AllTestingListAdapter(ArrayList<AllTestModel> list, Activity c) {
        super(c, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final AllTestModel entity = dataList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.alltesting_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A timer per position is created on the first bind of any row once that position exists
        // and later binds reuse it. It first fires after 1000 ms and then every 1000 ms.
        for (int i = 0; i < dataList.size(); i++) {
        // Keys depend on position, not item. When the list grows, only the new positions get
        // timers. Each tick updates whatever item sits at that position at that moment.
        Timer timer = schedueMap.get("all_test_timer_" + i);
        if (timer == null) {
            EasyLog.e("position ==" + i);
            timer = new Timer("all_test_timer_" + i);
            schedueMap.put("all_test_timer_" + i, timer);
            // The Handler is created here, on the thread calling getView, so handleMessage runs on
            // that thread's looper and can touch dataList and the adapter.
            WelfareDataHandler handler = new WelfareDataHandler(i);
            timer.schedule(new WelfareTimerTask(dataList.get(i), i, handler), 1 * 1000L, 1 * 1000L);
        }
        }

        // The banner reload is skipped when the view's tag already names this banner URL, so the
        // once-a-second rebinds don't restart the image load.
        String tag = (String) holder.all_test_img.getTag();
        if (!("tagOfImage" + entity.banner_img).equals(tag)) {
            ImageUtils.frescoImageDisplay(holder.all_test_img, entity.banner_img);
            holder.all_test_img.setTag("tagOfImage" + entity.banner_img);
        }
        holder.pro_name.setText(StringUtils.formatString(entity.name));
        // Only when both ages are "0" does the no_age text show; otherwise, e.g. "18" and "35", it
        // shows "18-35岁".
        if (entity.min_age.equals(entity.max_age) && entity.min_age.equals("0")) {
            holder.age_arrange.setText(activity.getResources().getString(R.string.no_age));
        } else {
            holder.age_arrange.setText(StringUtils.formatString(entity.min_age + "-" + entity.max_age + "岁"));
        }
        holder.area_arrange.setText(StringUtils.getAreaLimited(entity.region_code));
        holder.min_value.setText(StringUtils.formatString(entity.min_money + ""));
        holder.max_value.setText(StringUtils.formatString(entity.max_money + ""));
        holder.all_account.setText(StringUtils.formatString(entity.test_count + "份"));
        holder.skin_type.setText(StringUtils.formatString(SessionBuilder.getSkinTypeByKey(entity.skin + "")));
        // Status text is set only for time >= 0 with crowd_status "1", or negative time with "2"
        // or "3". Any other pair leaves the text and colour the recycled view already had.
        if (entity.time >= 0) {
            if ("1".equals(entity.crowd_status)) {
                holder.all_test_status.setText("剩余" + StringUtils.getLeftTime(entity.time));
                holder.all_test_status.setTextColor(0xff00a388);
            }
        } else {
            if ("2".equals(entity.crowd_status)) {
                holder.all_test_status.setText("已结案");
                holder.all_test_status.setTextColor(0xfff02f66);
            } else if ("3".equals(entity.crowd_status)) {
                holder.all_test_status.setText("申请已结束");
                holder.all_test_status.setTextColor(0xff703e31);
            }
        }
        return convertView;
    }

    class WelfareDataHandler extends Handler {
        int position;

        public WelfareDataHandler(int position) {
            this.position = position;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                AllTestModel allTestModel = dataList.get(position);
                String status = allTestModel.status;
                long leftTime = allTestModel.time - 1;
                allTestModel.time = leftTime;
                allTestModel.status = status;
                notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    class WelfareTimerTask extends TimerTask {
        AllTestModel entity;
        int position;
        WelfareDataHandler handler;

        public WelfareTimerTask(AllTestModel entity, int position, WelfareDataHandler handler) {
            this.entity = entity;
            this.position = position;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the Timer's own thread and only sends a message to the Handler; the position
            // goes in what and the entity in obj.
            Message msg = new Message();
            msg.what = position;
            msg.obj = entity;
            handler.sendMessage(msg);

        }
    }

    /**
     * Caches the banner and the eight text views of alltesting_item, found once per inflated row.
     */
    static class ViewHolder {
        SimpleDraweeView all_test_img;
        TextView pro_name;
        TextView age_arrange;
        TextView area_arrange;
        TextView all_test_status;
        TextView min_value;
        TextView max_value;
        TextView all_account;
        TextView skin_type;

        public ViewHolder(View view) {
            all_test_img = (SimpleDraweeView) ButterKnife.findById(view, R.id.all_test_img);
            pro_name = (TextView) ButterKnife.findById(view, R.id.pro_name);
            age_arrange = (TextView) ButterKnife.findById(view, R.id.age_arrange);
            area_arrange = (TextView) ButterKnife.findById(view, R.id.area_arrange);
            all_test_status = (TextView) ButterKnife.findById(view, R.id.all_test_status);
            min_value = (TextView) ButterKnife.findById(view, R.id.min_value);
            max_value = (TextView) ButterKnife.findById(view, R.id.max_value);
            all_account = (TextView) ButterKnife.findById(view, R.id.all_account);
            skin_type = (TextView) ButterKnife.findById(view, R.id.skin_type);
        }
    }
}
