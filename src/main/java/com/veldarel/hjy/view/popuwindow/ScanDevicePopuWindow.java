/*
 * Shows a full-window popup listing Bluetooth devices in up to two groups, devices the logged-in
 * user connected before and devices from the latest scan, so the user can pick one to connect. It
 * listens on the "BLUETOOTH_DEVICE_CHANGE" KVO key, and onEvent rebuilds the shared mData list
 * that MyAdapter renders. Confirming a device in a dialog fires "BLUETOOTH_DEVICE_CONNECT" with
 * that device. The close button fires the same key with "close" and plays an exit animation that
 * ends in dismiss. dismiss clears all lists and removes the observer, and show registers it again,
 * so updates only arrive between show and dismiss.
 */
package com.veldarel.hjy.view.popuwindow;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.utils.DensityUtil;
import com.app.base.utils.KVO;
import com.base.dialog.lib.NiftyDialogBuilder;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.DialogBuilder;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.SkinTestBlueDeviceEntity;
import com.veldarel.hjy.entitiy.UserInfoEntity;
import com.veldarel.hjy.tt.R;
import com.jerome.weibo.KickBackAnimator;

import java.util.ArrayList;

/**
 * 扫描蓝牙设备列表PopuWindow（选择需要连接的蓝牙设备）
 */
public class ScanDevicePopuWindow implements View.OnClickListener, KVO.Observer {

    /**
     * Activity used to inflate views, build dialogs and read the session; each show call replaces
     * it.
     */
    private Activity context;
    private View parentView;
    private PopupWindow popupWindow;
    final String tag = "ScanDevicePopuWindow";

    private OnDeviceChooseListener onDeviceChangeListener;//设备选择监听
    private View activityView;

    /**
     * Group list shared by reference with MyAdapter, so any clear or add here is what the list
     * shows after notifyDataSetChanged. Group 0 holds the saved devices when there are any, and
     * the scanned group follows.
     */
    ArrayList<SkinTestBlueDeviceEntity> mData = new ArrayList<SkinTestBlueDeviceEntity>();
    ExpandableListView expListView;
    BaseExpandableListAdapter adapter;
    RelativeLayout root;
    private View view_no_device;
    /**
     * Runs the staggered per-child animation steps for both the entry and the exit animation.
     */
    private Handler mHandler = new Handler();


    /**
     * devices and myDevices are what child positions index into when a row is confirmed, so their
     * order must match the name lists built in onEvent.
     */
    ArrayList<BluetoothDevice> devices = new ArrayList<>();//扫描到的设备
    ArrayList<BluetoothDevice> myDevices = new ArrayList<>();//登录用户连接上的设备

    LinearLayout layout;


    public interface OnDeviceChooseListener {
        int OnDeviceChooseListener(int position);
    }

    /**
     * Binds the adapter and list to a throwaway inflated view and registers for updates, so device
     * events that arrive before show still fill mData.
     */
    public ScanDevicePopuWindow(Activity context) {
        this.context = context;

        //解析选择设备的布局
        View view = LayoutInflater.from(this.context).inflate(R.layout.activity_skin_test_activity_, null);

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        initView(view);

        TrunkApplication.getInstance().getKvo().registerObserver("BLUETOOTH_DEVICE_CHANGE", this);
    }

    public void setOnDeviceChangeListener(OnDeviceChooseListener onDeviceChangeListener) {
        this.onDeviceChangeListener = onDeviceChangeListener;
    }

    /**
     * Marks the popup as showing at once, even before it appears. Only when no popup exists does
     * it build one the size of the visible window frame. It then waits HttpBuilder.POPUP_DELAY
     * before attaching it at the bottom of the content view's parent.
     */
    public void show(Activity context) {
        isShowing = true;
        this.context = context;
        activityView = this.context.getWindow().getDecorView().findViewById(android.R.id.content);
        if (popupWindow == null) {
            Rect frame = new Rect();
            this.context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int width = frame.width();
            int height = frame.height();

            //解析出选择设备的布局
            View view = LayoutInflater.from(this.context).inflate(R.layout.activity_skin_test_activity_, null);

            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);

            initView(view);

            // Sizing to the visible frame (for example 1080x1794 below the status bar) makes the
            // popup cover the whole activity area.
            popupWindow = new PopupWindow(view, width, height);
            popupWindow.setFocusable(true);
            // Routes any dismissal, such as the back key that a focusable popup receives, through
            // dismiss() so lists are cleared and the observer is removed.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ScanDevicePopuWindow.this.dismiss();
                }
            });
            try {
                Log.e("SkinTestUtil", "^^^^^^^^^^^^^^^" + context.getLocalClassName());
                // The null checks let a dismiss during the delay cancel the display. A
                // BadTokenException from a window that is already gone is caught, and the popup is
                // simply not shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(activityView != null && popupWindow != null){
                            try {
                                popupWindow.showAtLocation((View) activityView.getParent(), Gravity.BOTTOM, 0, 0);
                            } catch (WindowManager.BadTokenException e) {
                            }
                        }
                    }
                }, HttpBuilder.POPUP_DELAY);
                Log.e("SkinTestUtil", "^^^^^^^^^^^^^^^" + context.getLocalClassName());
            } catch (WindowManager.BadTokenException e) {
            }
        }
        // Registers again because an earlier dismiss removed this observer.
        TrunkApplication.getInstance().getKvo().registerObserver("BLUETOOTH_DEVICE_CHANGE", this);

    }

    /**
     * Binds the list, empty view and close button and starts the entry animation. It then creates
     * a new adapter over the same mData and installs the row-click handler that opens the confirm
     * dialog.
     */
    private void initView(View view) {
        expListView = (ExpandableListView) view.findViewById(R.id.expListView);
        view_no_device = view.findViewById(R.id.view_no_device);
        view.findViewById(R.id.close).setOnClickListener(this);
        root = (RelativeLayout) view.findViewById(R.id.root_view);
        showAnimation(root);
        adapter = new MyAdapter(mData);
        expListView.setAdapter(adapter);

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, long id) {
                Log.e("SkinTestUtil", "groupPosition:" + groupPosition + ",childPosition:" + childPosition);

                // The row is highlighted while the dialog is open, and both buttons clear the
                // highlight.
                final TextView tv = (TextView) v.findViewById(R.id.tv_devicename);
                tv.setSelected(true);
                final NiftyDialogBuilder dialog = DialogBuilder.twoBtnDialogBuilderWithText(context, "你要连接此蓝牙设备吗？", "确定", "取消");
                dialog.setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Maps the clicked row back to a device using the group layout from
                        // onEvent. With one group, it is the saved list when myDevices is
                        // non-empty and the scanned list otherwise. With two groups, group 0 is
                        // saved and group 1 is scanned, so group 1, child 2 gives devices.get(2).
                        BluetoothDevice device = null;
                        if (mData.size() == 1) {
                            if (myDevices.size() > 0) {
                                device = myDevices.get(childPosition);
                            } else {

                                device = devices.get(childPosition);
                            }


                        } else if (mData.size() >= 2) {
                            if (groupPosition == 1) {
                                device = devices.get(childPosition);

                            } else if (groupPosition == 0) {
                                device = myDevices.get(childPosition);
                            }
                        }

                        dialog.dismiss();
                        tv.setSelected(false);
                        TrunkApplication.getInstance().getKvo().fire("BLUETOOTH_DEVICE_CONNECT", device);
                    }
                });
                dialog.setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        tv.setSelected(false);

                    }
                });
                dialog.show();


                return false;
            }
        });

    }

    /**
     * Expects params[0] to be either a String, meaning no scan list, or an ArrayList of
     * BluetoothDevice with the scan results. It rebuilds mData from scratch, then shows the empty
     * view or the list and expands every group.
     */
    @Override
    public void onEvent(String key, Object... params) {
        if (key.equals("BLUETOOTH_DEVICE_CHANGE")) {
            if (context != null) {
                //1.检查用户是否已经登陆，已经登陆的显示以前连接过的设备
                UserInfoEntity user = SessionBuilder.getInstance(context).getSession();
                if (user != null) {
                    myDevices = user.getMyDevices();
                }

                // Clears first so repeated events replace the groups instead of stacking them.
                if (mData.size() > 0)
                    mData.clear();
                // Without an adapter, inflates a layout and runs initView so one exists over mData
                // before groups are added.
                if (adapter == null) {

                    //解析选择设备的布局
                    View view = LayoutInflater.from(context).inflate(R.layout.activity_skin_test_activity_, null);
                    initView(view);

                } else {
                    adapter.notifyDataSetChanged();
                }
                // The saved group goes in first, so it is group 0 whenever it exists. Each row is
                // the fixed prefix followed by the device address.
                if (myDevices.size() > 0) {
                    SkinTestBlueDeviceEntity myDeviceEntity = new SkinTestBlueDeviceEntity("您以前连接过的设备");
                    ArrayList<String> mydevicename = new ArrayList<>();

                    for (int i = 0; i < myDevices.size(); i++) {
                        BluetoothDevice device = myDevices.get(i);
                        if (device != null) {
                            String name = "肌肤测试仪|" + device.getAddress();
                            mydevicename.add(name);
                        }
                    }

                    myDeviceEntity.setDeviceList(mydevicename);
                    mData.add(myDeviceEntity);
                    if (adapter == null) {

                        //解析选择设备的布局
                        View view = LayoutInflater.from(context).inflate(R.layout.activity_skin_test_activity_, null);
                        initView(view);

                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            //2.扫描到的设备
            if (!(params[0] instanceof String)) {
                devices = (ArrayList<BluetoothDevice>) params[0];
                if (devices.size() > 0) {
                    SkinTestBlueDeviceEntity scanDeviceEntity = new SkinTestBlueDeviceEntity("选择您要连接的设备");
                    ArrayList<String> scandevicename = new ArrayList<>();
                    for (int i = 0; i < devices.size(); i++) {
                        BluetoothDevice device = devices.get(i);
                        String name = "肌肤测试仪|" + device.getAddress();
                        scandevicename.add(name);
                    }
                    scanDeviceEntity.setDeviceList(scandevicename);
                    mData.add(scanDeviceEntity);
                    if (adapter == null) {

                        //解析选择设备的布局
                        View view = LayoutInflater.from(context).inflate(R.layout.activity_skin_test_activity_, null);
                        initView(view);

                    } else {
                        adapter.notifyDataSetChanged();
                    }

                }

            }
        }

        // For example, no saved devices and a String parameter leave mData empty, so the no-device
        // view shows and the list is hidden.
        if (view_no_device != null && expListView != null) {
            if (mData.size() > 0) {
                view_no_device.setVisibility(View.GONE);
                expListView.setVisibility(View.VISIBLE);
            } else {
                view_no_device.setVisibility(View.VISIBLE);
                expListView.setVisibility(View.GONE);
            }
        }


        for (int i = 0; i < mData.size(); i++) {
            expListView.expandGroup(i);
        }

        // Consuming group clicks keeps the expanded groups from being collapsed.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });


    }

    /**
     * The close button reports "close" before the exit animation starts, so listeners learn the
     * choice was cancelled. Other children of root also get this listener through showAnimation,
     * and their clicks do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.close:
                TrunkApplication.getInstance().getKvo().fire("BLUETOOTH_DEVICE_CONNECT", "close");
                closeAnimation(root);
                break;
            default:

                break;
        }
    }

    /**
     * Child i starts after i*50 ms and slides from 600 px below into place over 500 ms using the
     * KickBackAnimator evaluator. For example, three children start at 0, 50 and 100 ms.
     */
    private void showAnimation(ViewGroup layout) {

        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            layout.clearAnimation();
            child.setOnClickListener(this);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    float curTranslationY = 600;

                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", curTranslationY, 0);
                    fadeAnim.setDuration(500);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(150);
                    fadeAnim.setEvaluator(kickAnimator);

                    fadeAnim.start();
                }
            }, i * 50);
        }
    }

    /**
     * Runs in reverse order with a delay of (count - i - 1)*30 ms, so with three children child 2
     * starts at 0 ms, child 1 at 30 ms and child 0 at 60 ms. Each child slides 300 px down in 100
     * ms and is then hidden.
     */
    public void closeAnimation(ViewGroup layout) {

        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            child.setOnClickListener(this);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);

                    child.getLayoutParams();

                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 0, 300);
                    fadeAnim.setDuration(100);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(150);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                    fadeAnim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            child.setVisibility(View.INVISIBLE);
                            // Only the first child, which starts last, calls destory, so the
                            // popup is dismissed after every child has moved out.
                            if (child == layout.getChildAt(0)) {
                                destory();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }
                    });


                }
            }, (layout.getChildCount() - i - 1) * 30);
        }
    }

    /**
     * Clearing the lists means a later show starts empty until the next device event. The observer
     * removal sits outside the null check, so it runs on every call.
     */
    public void dismiss() {
        // The null check makes repeated calls no-ops, so the close animation's end and an external
        // dismiss can overlap.
        if (popupWindow != null ) {
            popupWindow.dismiss();
            isShowing = false;
            popupWindow = null;
            devices.clear();
            mData.clear();
            myDevices.clear();
        }
        TrunkApplication.getInstance().getKvo().removeObserver("BLUETOOTH_DEVICE_CHANGE", this);
    }

    /**
     * Static, so the flag is shared by every instance. show sets it to true, and dismiss resets it
     * only when a popup existed.
     */
    public static boolean isShowing = false;

    public boolean isShowing() {
        return isShowing;
    }

    public void destory() {
        dismiss();
    }

    /**
     * Keeps the header TextView and the top margin it was inflated with, so a recycled header can
     * have that margin restored.
     */
    class GroupHolder {

        TextView groupName;
        int defaultTopMargin;

        GroupHolder(View rootView) {
            groupName = (TextView) rootView.findViewById(R.id.tv_devicetype);
            defaultTopMargin = ((LinearLayout.LayoutParams) groupName.getLayoutParams()).topMargin;
        }
    }

    class ChildHolder {

        TextView tv_devicename;

        ChildHolder(View rootView) {
            tv_devicename = (TextView) rootView.findViewById(R.id.tv_devicename);


        }
    }

    /**
     * Wraps the same list object as mData. Every id is 0 and ids are reported as unstable.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        ArrayList<SkinTestBlueDeviceEntity> data = new ArrayList<SkinTestBlueDeviceEntity>();

        MyAdapter(ArrayList<SkinTestBlueDeviceEntity> data) {
            this.data = data;
        }

        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return data.get(groupPosition).getDeviceList().size();
        }

        @Override
        public String getGroup(int groupPosition) {
            return data.get(groupPosition).getType();
        }

        @Override
        public String getChild(int groupPosition, int childPosition) {
            return data.get(groupPosition).getDeviceList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
            String item = getGroup(groupPosition);
            GroupHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.device_list_item, null);
                holder = new GroupHolder(view);
                view.setTag(holder);
            } else {
                holder = (GroupHolder) view.getTag();
            }
            // Group 1 gets a 12dp top margin to separate it from group 0. Since header views are
            // recycled, the else branch restores the inflated margin when a group-1 view is reused
            // for another group.
            if (groupPosition == 1) {
                //修改topMargin
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.groupName.getLayoutParams();
                lp.topMargin = DensityUtil.dip2px(context, 12);
                holder.groupName.setLayoutParams(lp);

            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.groupName.getLayoutParams();
                lp.topMargin = holder.defaultTopMargin;
                holder.groupName.setLayoutParams(lp);
            }

            holder.groupName.setText(item);
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
            String item = getChild(groupPosition, childPosition);
            ChildHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.scandevice_item, null);
                holder = new ChildHolder(view);
                view.setTag(holder);
            } else {
                holder = (ChildHolder) view.getTag();
            }
            holder.tv_devicename.setText(item);
            return view;
        }

        /**
         * Rows must be selectable for the child click listener above to receive taps.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

}
