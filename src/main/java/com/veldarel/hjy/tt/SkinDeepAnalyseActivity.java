/*
 * Shows a deep skin report for the face or the hand. On create it reads the part from the intent,
 * sizes the chart area from the screen width, fills the comparison grid with placeholders and
 * sends a report request on a background executor. Replies arrive in deepAnalyseCallBack, which
 * posts to the main thread and either fills the whole report (age, skin type, state, advice, the
 * nine-cell grid and the chart) or, when action is "charts", only the chart and its date range.
 * The shared fields action and partTag decide what the next request asks for and what a reply
 * updates. The radio group switches part and resets the week cursors, the arrows page the current
 * part's cursor by one week, and tapping any comparison title shows or hides the grid.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.DensityUtil;
import com.app.base.utils.EasyLog;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.SkinDeepAnalysePresenter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.DeepAnalyseEntity;
import com.veldarel.hjy.entitiy.Point;
import com.veldarel.hjy.view.TestChartView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SkinDeepAnalyseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, SkinDeepAnalysePresenter.ISkinDeepAnalyse {
    /**
     * Marks a grid cell that has no comparison value; the adapter draws a dash for it. setAdapter
     * puts it in every comparison cell until a reply arrives.
     */
    private static final int NOVALUE=9999;
    /**
     * Created with the activity on the main thread, so runnables posted from deepAnalyseCallBack
     * run on the UI thread where the views may be changed.
     */
    private Handler mHandler = new Handler();
    @Bind(R.id.textViewLastData)
    TextView textViewLastData;
    //最近一次测试时间
    @Bind(R.id.textViewAge)
    TextView textViewAge;//用户实际年龄
    @Bind(R.id.textViewQualty)
    TextView textViewQualty;//肤质
    @Bind(R.id.textViewState)
    TextView textViewState;//皮肤状态
    @Bind(R.id.radioGroupDeep)
    RadioGroup radioGroupDeep;
    @Bind(R.id.imageViewTestPart)
    ImageView imageViewTestPart;
    @Bind(R.id.textViewTestPart)
    TextView textViewTestPart;//模块 (手部/脸部)
    @Bind(R.id.gridViewDeep_ShowData)
    GridView gridViewDeep_ShowData;//网表
    @Bind(R.id.tvSkinTestDate)
    TextView tvSkinTestDate;//测试曲线的时间区间
    @Bind(R.id.imageViewChartBackground)
    ImageView imageViewChartBackground;
    @Bind(R.id.testingChart)
    TestChartView testingChart;

    /**
     * Doubles as the request type for loadData and as the switch in deepAnalyseCallBack: "charts"
     * refreshes only the chart, any other value the full report. It starts as the PART extra,
     * becomes "face" or "hand" on a radio change and "charts" after an arrow tap.
     */
    private String action;//标识
    /**
     * Part whose week cursor the arrows move: lookLast and lookNext treat "hand" as hand and any
     * other value as face. Unlike action it never becomes "charts".
     */
    private String partTag;//标识
    @Bind(R.id.tvSkinAgeDesc)
    TextView tvSkinAgeDesc;//皮肤年龄描述
    @Bind(R.id.textViewAdvice)
    TextView textViewAdvice;//皮肤建议的护理方式
    @Bind(R.id.tvFoodAdvice)
    TextView tvFoodAdvice;//饮食建议
    /**
     * Nine grid values in row-major order, with rows water, oil and elasticity and columns latest
     * test, last week and same age. mAdapter holds this same list, so it is refilled in place
     * rather than replaced.
     */
    private ArrayList<Integer> data = new ArrayList<Integer>();
    private GridViewAdapter mAdapter;
    /**
     * Millisecond cursors for the chart week of each part; each arrow tap moves one by a week, and
     * a part change resets both to now.
     */
    private long currentHandTime = System.currentTimeMillis();
    private long currentFaceTime = System.currentTimeMillis();
    @Bind(R.id.head_title)
    TextView head_title;
    @Bind(R.id.first_button)
    View first_button;
    /**
     * The background's and chart's own layout param objects, kept so getPoint can map scores with
     * the pixel size setLayoutParam gives the chart.
     */
    private RelativeLayout.LayoutParams imageParam, chartParam;
    @Bind(R.id.latest_test_compare)
    RadioButton latest_test_compare;
    @Bind(R.id.last_week_compare)
    RadioButton last_week_compare;
    @Bind(R.id.same_age_compare)
    RadioButton same_age_compare;
    @Bind(R.id.latest_test_compare_btn)
    RadioButton latest_test_compare_btn;

    /**
     * Order matters: the layout must be set before ButterKnife.bind can find the views, and init
     * needs the bound fields. The intent must carry extras with a PART string, since init calls
     * action.equals on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = getIntent().getExtras().getString("PART");
        partTag = action;
        setContentView(R.layout.skin_deep_analyse_activity);
        ButterKnife.bind(this);
        init();
        setListener();
    }

    /**
     * Sizes the chart, seeds the grid and sends the first full request before selecting the radio
     * button. A PART of "face" selects the first button; any other value selects the second and
     * shows the hand icon and text. setListener runs only after init, so this setChecked does not
     * reach onCheckedChanged and no second request is sent.
     */
    private void init() {
        head_title.setText("深度报告");
        first_button.setVisibility(View.VISIBLE);

        setLayoutParam();
        setAdapter();
        loadData("", "");
        if (action.equals("face")) {
            imageViewTestPart.setImageResource(R.drawable.testingdeepicon);
            textViewTestPart.setText("脸部");
            RadioButton rb = (RadioButton) radioGroupDeep.getChildAt(0);
            rb.setChecked(true);
        } else {
            imageViewTestPart.setImageResource(R.drawable.deephand);
            textViewTestPart.setText("手部");
            RadioButton rb = (RadioButton) radioGroupDeep.getChildAt(1);
            rb.setChecked(true);
        }
    }

    /**
     * Bound to first_button; closing the activity is its only action.
     */
    @OnClick(R.id.first_button)
    public void back() {
        finish();
    }

    /**
     * 曲线 向前翻一周
     */

    @OnClick(R.id.imageViewChartLast)
    public void lookLast() {

        try {
            // With action set to "charts" the reply refreshes only the chart and its date title,
            // leaving the report fields unchanged.
            action = "charts";
            if (partTag.equals("hand")) {

                // 604800000 ms is 7 × 86,400,000, one week; the shown part's cursor moves back and
                // is formatted as yyyy-MM-dd for the request.
                currentHandTime -= 604800000L;
                loadData(partTag, getLastTime(currentHandTime));
            } else {
                currentFaceTime -= 604800000L;
                loadData(partTag, getLastTime(currentFaceTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 曲线 向后翻一周
     */
    @OnClick(R.id.imageViewChartNext)
    public void lookNext() {
        try {
            action = "charts";
            if (partTag.equals("hand")) {

                // Mirrors lookLast: the same cursor moves forward one week and the new date is
                // requested.
                currentHandTime += 604800000L;
                loadData(partTag, getLastTime(currentHandTime));
            } else {
                currentFaceTime += 604800000L;
                loadData(partTag, getLastTime(currentFaceTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取时间 (yyyy-MM-dd)
     */
    private String getLastTime(long time) {
        // java.sql.Date is a java.util.Date, so SimpleDateFormat formats it in the default time
        // zone; a new formatter is built on each call.
        Date date = new Date(time);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return f.format(date);
    }

    private void setLayoutParam() {


        imageParam = (RelativeLayout.LayoutParams) imageViewChartBackground.getLayoutParams();
        chartParam = (RelativeLayout.LayoutParams) testingChart.getLayoutParams();
        LinearLayout.LayoutParams skinDateParams = (LinearLayout.LayoutParams) tvSkinTestDate.getLayoutParams();
        int width = TrunkApplication.screenSize.x;
        int border = DensityUtil.dip2px(this, 5);

        // The background takes 80% of the width left after a border on each side and is half as
        // tall. With a 1080 px screen and a 15 px border: (1080 − 30) × 0.8 = 840 wide and 420
        // high; the chart becomes 798 × 420 and the date row 1080 × 63.
        int imageWidth = (int) ((width - border * 2) * 0.8);
        int imageHeight = imageWidth / 2;

        // imageParam and chartParam are the views' own param objects, so editing them and calling
        // setLayoutParams applies the new size, and chartParam keeps these values for getPoint.
        imageParam.width = imageWidth;
        imageParam.height = imageHeight;
        chartParam.width = (int) (imageWidth * 0.95);
        chartParam.height = imageHeight;
        imageViewChartBackground.setLayoutParams(imageParam);

        skinDateParams.width = width;
        skinDateParams.height = (int) (imageHeight * 0.15);
        tvSkinTestDate.setLayoutParams(skinDateParams);

        testingChart.setLayoutParams(chartParam);
    }

    private void setListener() {

        radioGroupDeep.setOnCheckedChangeListener(this);
    }

    @Override
    protected String getActivityName() {
        return "SkinDeepAnalyseActivity";
    }

    /**
     * Copies action now, so a later change of action cannot alter the type of a request already
     * queued. Each request runs on HttpBuilder.executorService with a new presenter, and the
     * activity is passed both as the presenter's listener and as the first doRequest argument.
     * Full-report requests pass empty part and date.
     */
    private void loadData(final String part, final String date) {
        final String type = action;
        HttpBuilder.executorService.execute(new Runnable() {
            @Override
            public void run() {
                SkinDeepAnalysePresenter analysePresenter = new SkinDeepAnalysePresenter(SkinDeepAnalyseActivity.this);
                analysePresenter.doRequest(SkinDeepAnalyseActivity.this, type, part, date);
            }
        });
    }

    /**
     * Turns the chart list into points, drawing index i in column i + 1. Each value is truncated
     * to int: 1 to 99 is used as it is, 100 or more is divided by 100 (7250 gives 72), and 0 or
     * below is skipped, leaving that column empty. A null or empty list clears the chart.
     */
    private void setCharData(ArrayList<Float> skins) {

        if (skins != null && skins.size() > 0) {
            ArrayList<Point> points = new ArrayList<>();
            for (int i = 0; i < skins.size(); i++) {
                if (skins.get(i).intValue() < 100) {
                    if (skins.get(i).intValue() > 0) { //排除
                        points.add(getPoint(i + 1, skins.get(i).intValue()));
                    }
                } else if (skins.get(i).intValue() / 100 != 0) //排除
                    points.add(getPoint(i + 1, skins.get(i).intValue() / 100));
            }
            // invalidate makes TestChartView redraw with the new point list.
            testingChart.setPoints(points);
            testingChart.invalidate();
        } else {
            testingChart.setPoints(null);
            testingChart.invalidate();
        }
    }

    /**
     * Maps a column (1 to 7) and a score to chart pixels, using integer division throughout, after
     * clamping the score to 10 to 100. x is the column centre: for a 798 px chart, 798/7 = 114 and
     * 798/14 = 57, so column 1 gives 57 and column 3 gives 285. y counts up from the bottom: for
     * 420 px, 420/90 = 4, so score 85 gives 420 − 4 × 77 = 112 and score 10 gives 412.
     */
    private Point getPoint(int date, int skinscore) {

        skinscore = skinscore < 10 ? 10 : skinscore;
        skinscore = skinscore > 100 ? 100 : skinscore;

        return new Point((chartParam.width / 7) * date - (chartParam.width / 14), chartParam.height - (chartParam.height / 90 * (skinscore - 8)));

    }

    /**
     * The presenter is started on an executor thread, so all view updates are posted through
     * mHandler to the UI thread.
     */
    @Override
    public void deepAnalyseCallBack(final DeepAnalyseEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null entity leaves the screen unchanged. An exception from the nested
                    // getters, such as a null section, is caught and printed, so views updated
                    // before it keep their new text.
                    if (entity != null) {
                        // The branch follows action as it is when the reply is handled. After any
                        // arrow tap action stays "charts" until the part changes, so later replies
                        // update only the chart.
                        if (action.equals("charts")) {
                            setCharData(entity.getData().getCharts().getList());
                            tvSkinTestDate.setText(entity.getData().getCharts().getTitle() + "");

                        } else {

                            int age = SessionBuilder.getInstance(SkinDeepAnalyseActivity.this).getClientAge();
                            int skinAge = entity.getData().getBase().getSkin_age();
                            // An age of -1 is treated as unknown and only the skin age is shown.
                            // Otherwise the gap is described either way: age 30 with skin age 27
                            // gives the younger-by-3 text, and equal ages give the same-age text.
                            if (age == -1) {
                                textViewAge.setText("年龄：未知");
                                tvSkinAgeDesc.setText("肌肤年龄：" + skinAge + "岁");
                            } else {
                                textViewAge.setText("年龄：" + age);
                                if (skinAge - age > 0) {
                                    //比实际年龄大X岁
                                    tvSkinAgeDesc.setText("肌肤年龄：" + skinAge + "岁 比实际年龄大" + (skinAge - age) + "岁");
                                } else if (skinAge - age < 0) {
                                    //比实际年龄小X岁
                                    tvSkinAgeDesc.setText("肌肤年龄：" + skinAge + "岁 比实际年龄小" + (age - skinAge) + "岁");
                                } else {
                                    tvSkinAgeDesc.setText("肌肤年龄：" + skinAge + "岁 和实际年龄相同");
                                }
                            }

                            textViewQualty.setText("肤质：" + entity.getData().getBase().getSkin_type());
                            textViewState.setText("肌肤状况:" + entity.getData().getBase().getSkin_state());
                            textViewLastData.setText("最近测试" + entity.getData().getLasttest().getDate());
                            EasyLog.e("========="+"肌肤建议"+StringUtils.formatString(entity.getData().getSuggest().getSkincare()));
                            textViewAdvice.setText(StringUtils.formatString(entity.getData().getSuggest().getSkincare()));
                            tvFoodAdvice.setText(StringUtils.formatString(entity.getData().getSuggest().getDiet()));
                            // Values go in by position = row × 3 + column, so last week's water is
                            // 1 and same-age elasticity is 8, matching the adapter's cases.
                            ArrayList<Integer> values = new ArrayList<Integer>();
                            values.add(0, entity.getData().getLasttest().getValue().getWater());//最近测试水份
                            values.add(1, entity.getData().getCompare().getLastweek().getWater());//上周
                            values.add(2, entity.getData().getCompare().getSameage().getWater());//同龄
                            values.add(3, entity.getData().getLasttest().getValue().getOil());
                            values.add(4, entity.getData().getCompare().getLastweek().getOil());
                            values.add(5, entity.getData().getCompare().getSameage().getOil());
                            values.add(6, entity.getData().getLasttest().getValue().getElasticity());
                            values.add(7, entity.getData().getCompare().getLastweek().getElasticity());
                            values.add(8, entity.getData().getCompare().getSameage().getElasticity());
                            // Refilled in place because mAdapter holds this list;
                            // notifyDataSetChanged then redraws the grid.
                            data.clear();
                            data.addAll(values);
                            mAdapter.notifyDataSetChanged();

                            // A full report also carries the current week's chart, so the chart
                            // and its title are refreshed here too.
                            setCharData(entity.getData().getCharts().getList());
                            tvSkinTestDate.setText(entity.getData().getCharts().getTitle() + "");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Seeds the 3 × 3 grid before any reply: the first column (positions 0, 3, 6) holds 0, which
     * the adapter shows as a bare label, and every other cell holds NOVALUE, shown as a dash. The
     * adapter receives this list itself, not a copy.
     */
    private void setAdapter() {
        data.add(0);
        data.add(NOVALUE);
        data.add(NOVALUE);
        data.add(0);
        data.add(NOVALUE);
        data.add(NOVALUE);
        data.add(0);
        data.add(NOVALUE);
        data.add(NOVALUE);
        mAdapter = new GridViewAdapter(data);
        gridViewDeep_ShowData.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Renders the nine-cell comparison grid. The first column shows each measured value with its
     * label and icon; the other two show a change with an up or down arrow.
     */
    class GridViewAdapter extends BaseAdapter {
        private ArrayList<Integer> data;

        public GridViewAdapter(ArrayList<Integer> data) {
            this.data = data;
        }

        public ArrayList<Integer> getData() {
            return data;
        }

        public void setData(ArrayList<Integer> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid simply shows no cells.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int index) {
            return data.get(index);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            GridViewHolder holder;
            // Cells are inflated once and reused through the holder kept in the view's tag, so
            // findViewById is not repeated for recycled views.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.testing_deep_gridview_item, null);
                holder = new GridViewHolder();
                holder.tv = (TextView) view.findViewById(R.id.textViewDeepItem);
                holder.iv = (ImageView) view.findViewById(R.id.imageViewDeepItem);
                holder.effect_test_rdio_btn = (RadioButton) view.findViewById(R.id.effect_test_rdio_btn);
                holder.radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
                view.setTag(holder);
            } else {
                holder = (GridViewHolder) view.getTag();
            }
            // The first column (position % 3 == 0) gets 30 px of left padding and the comparison
            // columns 50 px; setPadding takes raw pixels.
            if (position % 3 != 0) {
                view.setPadding(50, 0, 0, 0);
            } else {
                view.setPadding(30, 0, 0, 0);
            }
            switch (position) {
                // A reading of 0 shows only the label; 45 shows the label and "45%". Elasticity at
                // position 6 is shown without a percent sign.
                case 0:
                    holder.effect_test_rdio_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.water_small_icon, 0, 0, 0);
                    if (data.get(position) == 0) {
                        holder.effect_test_rdio_btn.setText("水份:");
                    } else {
                        holder.effect_test_rdio_btn.setText("水份:" + data.get(position) + "%");
                    }
                    break;
                case 3:
                    holder.effect_test_rdio_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.oil_small_icon, 0, 0, 0);
                    if (data.get(position) == 0) {
                        holder.effect_test_rdio_btn.setText("油份:");
                    } else {
                        holder.effect_test_rdio_btn.setText("油份:" + data.get(position) + "%");
                    }
                    break;
                case 6:
                    holder.effect_test_rdio_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flexible_small_icon, 0, 0, 0);
                    if (data.get(position) == 0) {
                        holder.effect_test_rdio_btn.setText("弹性:");
                    } else {
                        holder.effect_test_rdio_btn.setText("弹性:" + data.get(position));
                    }
                    break;
                // Positions 7 and 8 use the separate text and image views, with grey text on a
                // light background. NOVALUE gives a dash and no arrow; 5 gives "+5" with the up
                // arrow, 0 gives "0" with the up arrow, and −3 gives "-3" with the down arrow.
                case 7:
                    holder.tv.setTextColor(getResources().getColor(R.color.deep_test_gridbottom_gray));
                    view.setBackgroundColor(getResources().getColor(R.color.test_deep_item_back_lwhite));

                    if (data.get(position) == NOVALUE) {
                        holder.tv.setText("—");
                        holder.iv.setImageDrawable(null);
                        holder.tv.setTextSize(13);
                    } else if (data.get(position) > 0) {
                        if (data.get(position) <= 9) {
                            holder.tv.setText("+" + data.get(position));
                        } else
                            holder.tv.setText("+" + data.get(position));
                        holder.iv.setImageResource(R.drawable.testing_up);
                        holder.tv.setTextSize(13);
                    } else if (data.get(position) == 0) {
                        holder.iv.setImageResource(R.drawable.testing_up);
                        holder.tv.setText("" + data.get(position));
                        holder.tv.setTextSize(13);
                    } else {
                        if (data.get(position) >= -9) {
                            holder.tv.setText("" + data.get(position));
                        } else
                            holder.tv.setText("" + data.get(position));
                        holder.iv.setImageResource(R.drawable.testing_down);
                        holder.tv.setTextSize(13);
                    }
                    break;
                case 8:
                    holder.tv.setTextColor(getResources().getColor(R.color.deep_test_gridbottom_gray));
                    view.setBackgroundColor(getResources().getColor(R.color.test_deep_item_back_lwhite));
                    if (data.get(position) == NOVALUE) {
                        holder.tv.setText("—");
                        holder.iv.setImageDrawable(null);
                        holder.tv.setTextSize(13);
                    } else if (data.get(position) > 0) {
                        if (data.get(position) <= 9) {
                            holder.tv.setText("+" + data.get(position));
                        } else
                            holder.tv.setText("+" + data.get(position));
                        holder.iv.setImageResource(R.drawable.testing_up);
                        holder.tv.setTextSize(13);
                    } else if (data.get(position) == 0) {
                        holder.iv.setImageResource(R.drawable.testing_up);
                        holder.tv.setText("" + data.get(position));
                        holder.tv.setTextSize(13);
                    } else {
                        if (data.get(position) >= -9) {
                            holder.tv.setText("" + data.get(position));
                        } else
                            holder.tv.setText("" + data.get(position));
                        holder.iv.setImageResource(R.drawable.testing_down);
                        holder.tv.setTextSize(13);
                    }
                    break;
                case 9:
                    holder.effect_test_rdio_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.test_effect_temperature_true, 0, 0, 0);
                    if (data.get(position) == 0) {
                        holder.effect_test_rdio_btn.setText("温度:");
                    } else {
                        holder.effect_test_rdio_btn.setText("温度:" + data.get(position) + "°C");
                    }
                    break;
                case 12:
                    holder.effect_test_rdio_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.test_effect_humidity_true, 0, 0, 0);
                    if (data.get(position) == 0) {
                        holder.effect_test_rdio_btn.setText("湿度:");
                    } else {
                        holder.effect_test_rdio_btn.setText("湿度:" + data.get(position) + "%");
                    }
                    break;
                case 15:
                    holder.effect_test_rdio_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.test_effect_ultraviolet_true, 0, 0, 0);
                    if (data.get(position) == 0) {
                        holder.effect_test_rdio_btn.setText("紫外线:");
                    } else {
                        holder.effect_test_rdio_btn.setText("紫外线:" + (data.get(position) > 50 ? "极强" : ""));
                    }
                    break;
                // Positions 1, 2, 4 and 5 show the change on the radio button itself with a
                // percent sign. NOVALUE centres a dash and removes the drawable; 4 gives "+4%"
                // with the up arrow, 0 gives "0%" with the up arrow, and −6 gives "-6%" with the
                // down arrow.
                default:
                    if (data.get(position) == NOVALUE) {
                        holder.radioGroup.setHorizontalGravity(Gravity.CENTER);
                        holder.effect_test_rdio_btn.setText("\t\t  ---");
                        holder.effect_test_rdio_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else if (data.get(position) > 0) {
                        if (data.get(position) <= 9) {
                            holder.effect_test_rdio_btn.setText("+" + data.get(position) + "%");
                        } else
                            holder.effect_test_rdio_btn.setText("+" + data.get(position) + "%");
                        holder.effect_test_rdio_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.testing_up, 0, 0, 0);

                    } else if (data.get(position) == 0) {
                        holder.effect_test_rdio_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.testing_up, 0, 0, 0);
                        holder.effect_test_rdio_btn.setText(data.get(position) + "%");
                    } else {
                        if (data.get(position) >= -9) {
                            holder.effect_test_rdio_btn.setText(data.get(position) + "%");
                        } else
                            holder.effect_test_rdio_btn.setText(data.get(position) + "%");
                        holder.effect_test_rdio_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.testing_down, 0, 0, 0);
                    }
                    break;
            }
            return view;
        }
    }

    /**
     * Per-cell cache of the views inside an inflated item, stored in the cell's tag by getView.
     */
    class GridViewHolder {
        TextView tv;
        ImageView iv;
        RadioButton effect_test_rdio_btn;
        RadioGroup radioGroup;
    }

    /**
     * A part change sets both action and partTag to that part, so the reply fills the full report.
     * It also resets both week cursors to now, so the arrows page from the current week again. The
     * part travels as the request type with empty part and date arguments; any other checked ID
     * changes nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.radioFace:
                action = "face";
                partTag = "face";
                imageViewTestPart.setImageResource(R.drawable.testingdeepicon);
                textViewTestPart.setText("脸部");
                loadData("", "");
                currentHandTime = System.currentTimeMillis();
                currentFaceTime = System.currentTimeMillis();
                break;
            case R.id.radioHand:

                action = "hand";
                partTag = "hand";
                imageViewTestPart.setImageResource(R.drawable.deephand);
                textViewTestPart.setText("手部");
                loadData("", "");
                currentHandTime = System.currentTimeMillis();
                currentFaceTime = System.currentTimeMillis();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    //点击对比标题时切换对比数据的显示/隐藏
    @OnClick(R.id.latest_test_compare)
    public void latest_test_compare() {
        checkComareChart();
    }

    @OnClick(R.id.last_week_compare)
    public void last_week_compare() {
        checkComareChart();
    }

    @OnClick(R.id.same_age_compare)
    public void same_age_compare() {
        checkComareChart();
    }

    /**
     * Only GONE counts as hidden: it becomes VISIBLE with the push icon on all three titles, while
     * VISIBLE or INVISIBLE becomes GONE with the pull icon. Every branch sets all three titles, so
     * they always show the same icon after a tap.
     */
    public void checkComareChart() {
        if (gridViewDeep_ShowData.getVisibility() == View.GONE) {
            gridViewDeep_ShowData.setVisibility(View.VISIBLE);
            latest_test_compare.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.test_effect_push_data_true, 0);
            last_week_compare.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.test_effect_push_data_true, 0);
            same_age_compare.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.test_effect_push_data_true, 0);
        } else {
            gridViewDeep_ShowData.setVisibility(View.GONE);
            latest_test_compare.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.test_effect_pull_data_true, 0);
            last_week_compare.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.test_effect_pull_data_true, 0);
            same_age_compare.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.test_effect_pull_data_true, 0);
        }
    }
}
