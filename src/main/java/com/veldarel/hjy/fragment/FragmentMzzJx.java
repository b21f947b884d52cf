/*
 * Presents featured items as a deck of swipeable cards, with a page counter shown as text. On the
 * first view creation, the fragment sizes the cards, sets the swipe listeners and an adapter over
 * mzzJxArrayList, then requests the entry with id 0 on a shared executor. Each response in
 * mzzJxEntity replaces the deck with the current, next and previous entries and may show a guide
 * popup. The swipe view's removeFirstObjectInAdapter drops the first list entry, and either exit
 * callback requests the entries around the stored next item. Tapping a card's image opens an
 * activity chosen by the item type.
 */
package com.veldarel.hjy.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.base.inits.AppBaseAdapter;
import com.app.base.inits.BaseFragment;
import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageUtils;
import com.app.base.utils.StringUtils;
import com.app.http.service.presenter.MzzJxPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.AppGuideEntity;
import com.veldarel.hjy.entitiy.MzzJx;
import com.veldarel.hjy.entitiy.MzzJxList;
import com.veldarel.hjy.tt.ArticleSpecialActivity;
import com.veldarel.hjy.tt.MzzSubjectArticleActivity;
import com.veldarel.hjy.tt.MzzSubjectBagArticleActivity;
import com.veldarel.hjy.tt.MzzSubjectGoodsArticleActivity;
import com.veldarel.hjy.tt.MzzVotesActivity;
import com.veldarel.hjy.tt.R;
import com.veldarel.hjy.view.popuwindow.MzzGuidePopupWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class FragmentMzzJx extends BaseFragment implements
        SwipeFlingAdapterView.onFlingListener,
        SwipeFlingAdapterView.OnItemClickListener,
        MzzJxPresenter.IMzzJxData {

    /**
     * Shared instance returned by getFragmentInstance; onDestroy clears it only when it is that
     * fragment.
     */
    public static FragmentMzzJx newFragment;

    @Bind(R.id.swipe_view)
    public SwipeFlingAdapterView swipeView;

    @Bind(R.id.swipe_view_index)
    public TextView swipe_view_index;

    /**
     * Last response received. The card exit callbacks read its next entry, so they depend on a
     * response having arrived first.
     */
    MzzJxList model;

    MzzJxPresenter mzzJxPresenter = new MzzJxPresenter(this);

    /**
     * Shared list backing InnerAdapter. mzzJxEntity rebuilds it, and the adapter's own methods
     * edit it directly.
     */
    ArrayList<MzzJx> mzzJxArrayList = new ArrayList<MzzJx>(3);
    private InnerAdapter adapter;

    /**
     * Collects entries by objid before they are copied into the list, so entries with the same
     * objid collapse into one.
     */
    HashMap<Integer ,MzzJx> stackMap = new HashMap<Integer ,MzzJx>(3);

    /**
     * Looks up the six card views for each getView call. The holder is set as the card's tag, so
     * onItemClicked can find the portrait image.
     */
    private static class ViewHolder {
        SimpleDraweeView portraitView;
        SimpleDraweeView user_pic;
        ImageView xgtj_iv_usertype;
        TextView title;
        TextView dateline;
        TextView tv_nickname;

        public ViewHolder(View view) {
            portraitView = (SimpleDraweeView) ButterKnife.findById(view, R.id.portrait);
            user_pic = (SimpleDraweeView) ButterKnife.findById(view,R.id.user_pic);
            xgtj_iv_usertype = (ImageView) ButterKnife.findById(view, R.id.xgtj_iv_usertype);
            title = (TextView) ButterKnife.findById(view, R.id.title);
            dateline = (TextView) ButterKnife.findById(view,R.id.dateline);
            tv_nickname = (TextView) ButterKnife.findById(view, R.id.tv_nickname);
        }
    }

    /**
     * Pixel sizes computed in initView from the screen metrics and applied to every card in
     * getView.
     */
    private int cardWidth;
    private int cardHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newFragment == this) {
            newFragment = null;
        }
    }

    /**
     * Returns the same shared instance until it is destroyed; the name is stored in the arguments
     * only on first creation.
     */
    public static FragmentMzzJx getFragmentInstance(String name) {
        if(newFragment == null) {
            newFragment = new FragmentMzzJx();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }

    public static FragmentMzzJx newInstance(String name) {
        return getFragmentInstance(name);
    }

    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept view is detached from its old parent before being returned, because an Android
        // view can have only one parent; setup and the first request run only on first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_mzz_jx, null);
            ButterKnife.bind(this, rootView);
            initView();
            // The first request is sent with id 0; later ones use the objid of the next entry.
            loadData(0);
        }
        return rootView;
    }

    private void initView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // The card width is the screen width less 18 dp on each side, and the height is the screen
        // height less 169 dp twice. On a 1080x1920 screen at density 3, this gives 1080-108 = 972
        // and 1920-1014 = 906 pixels.
        cardWidth = (int) (dm.widthPixels - (18 * 2 * density));
        cardHeight = (int) (dm.heightPixels - (169 * 2 * density));

        // Set the listener and the adapter
        swipeView.setFlingListener(this);
        swipeView.setOnItemClickListener(this);

        adapter = new InnerAdapter(getActivity());
        swipeView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(MotionEvent event, View v, Object dataObject) {
        if (v.getTag() instanceof ViewHolder) {
            // Raw coordinates are relative to the screen, like the portrait's global visible
            // rectangle, so the test asks whether the touch landed on the image.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            ViewHolder vh = (ViewHolder) v.getTag();
            View child = vh.portraitView;
            Rect outRect = new Rect();
            child.getGlobalVisibleRect(outRect);
            MzzJx mzzJx = (MzzJx) dataObject;
            Bundle bundle = new Bundle();
            // The activity receives the item's objid under the key id, not its id field. Types
            // outside the five listed open nothing.
            bundle.putLong("id",mzzJx.objid);
            EasyLog.e(mzzJx.id + ",,,,," + mzzJx.type + ",id = " + mzzJx.objid);
            if (outRect.contains(x, y)) {
                if ("article".equals(mzzJx.type)) {
                    gotoActivity(MzzSubjectArticleActivity.class, bundle);
                } else if ("subject_article".equals(mzzJx.type)) {
                    gotoActivity(ArticleSpecialActivity.class, bundle);
                } else if ("subject_goods".equals(mzzJx.type)) {
                    gotoActivity(MzzSubjectGoodsArticleActivity.class, bundle);
                } else if ("subject_bag".equals(mzzJx.type)) {
                    gotoActivity(MzzSubjectBagArticleActivity.class, bundle);
                } else if ("vote".equals(mzzJx.type)) {
                    gotoActivity(MzzVotesActivity.class, bundle);
                }
            } else {
                outRect.setEmpty();
                child.getGlobalVisibleRect(outRect);
                if (outRect.contains(x, y)) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx,"click 关注").show();
                }
            }
        }
    }

    @Override
    public void removeFirstObjectInAdapter() {
        this.adapter.remove(0);
    }

    /**
     * Both directions behave the same way. Each requests the entries around the next item of the
     * last response, and that result replaces the deck.
     */
    @Override
    public void onLeftCardExit(Object dataObject) {
        loadData(model.next.objid);
    }

    @Override
    public void onRightCardExit(Object dataObject) {
        loadData(model.next.objid);
    }

    /**
     * Only logs the remaining count; new cards come from the exit callbacks instead.
     */
    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        EasyLog.e("itemsInAdapter = " + itemsInAdapter);
    }

    @Override
    public void onScroll(float scrollProgressPercent, float scrollXProgress) {

    }


    /**
     * Builds a request with the given id and runs the presenter's runnable on the shared executor;
     * the answer arrives in mzzJxEntity.
     */
    private void loadData(long id) {
        MzzJx mzzJx = new MzzJx();
        mzzJx.setAction(HttpAction.WELFARE_INDEX);
        mzzJx.id = id;
        HttpBuilder.executorService.execute(mzzJxPresenter.getHttpRunnable(TrunkApplication.ctx, mzzJx));
    }

    @Override
    public void mzzJxEntity(MzzJxList model) {
        EasyLog.e("model = " + model);
        this.model = model;
        // Shows the counter as nowpage/totalpage, for example 3/10.
        swipe_view_index.setText(this.model.nowpage+"/"+this.model.totalpage);
        stackMap.clear();
        mzzJxArrayList.clear();
        // Entries are keyed by objid, so if two of now, next and previous share an objid, only the
        // later put survives and the deck has fewer cards. The list then follows HashMap iteration
        // order, which is not insertion order.
        stackMap.put(model.now.objid, model.now);
        stackMap.put(model.next.objid, model.next);
        stackMap.put(model.previous.objid, model.previous);
        for(Integer key : stackMap.keySet()){
            mzzJxArrayList.add(stackMap.get(key));
        }
        adapter.notifyDataSetChanged();
        //引导
        AppGuideEntity entity = SessionBuilder.getInstance(activity).getAppGuide();
        // The guide popup appears on every response unless the stored guide flag equals 1.
        if(entity.getMzz_jx() != 1){
            MzzGuidePopupWindow window = new MzzGuidePopupWindow();
            window.show(activity);
        }
    }

    @Override
    protected String getFragmentName() {
        return getClass().getSimpleName();
    }

    /**
     * Adapter over the fragment's own mzzJxArrayList, so changes made through either one are seen
     * by both.
     */
    private class InnerAdapter extends AppBaseAdapter<MzzJx> {
        public InnerAdapter(Activity context) {
            super(context, mzzJxArrayList);
        }

        /**
         * Notifies only when the list was empty before the add; otherwise the caller must notify.
         */
        public void addAll(Collection<MzzJx> collection) {
            if (isEmpty()) {
                mzzJxArrayList.addAll(collection);
                notifyDataSetChanged();
            } else {
                mzzJxArrayList.addAll(collection);
            }
        }

        public void clear() {
            mzzJxArrayList.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            return mzzJxArrayList.isEmpty();
        }

        /**
         * Indexes outside 0 to size-1 are ignored, so removing from an empty deck does nothing.
         */
        public void remove(int index) {
            if (index > -1 && index < mzzJxArrayList.size()) {
                mzzJxArrayList.remove(index);
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MzzJx talent = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_new_item, parent, false);

            }

            // A new holder is built on every call, whether the view is recycled or not, and stored
            // as the tag that onItemClicked reads.
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // The card width and the portrait height come from the screen-based sizes set in
            // initView.
            convertView.getLayoutParams().width = cardWidth;
            holder.portraitView.getLayoutParams().height = cardHeight;
            holder.dateline.setText(StringUtils.formatString(talent.dateline));
            holder.title.setText(StringUtils.formatString(talent.title));
            holder.tv_nickname.setText(StringUtils.formatString(talent.nickname));
            int id = getUserTypeId(talent.groupid);
            if(id == 0){
                holder.xgtj_iv_usertype.setVisibility(View.GONE);
            }else{
                holder.xgtj_iv_usertype.setVisibility(View.VISIBLE);
                holder.xgtj_iv_usertype.setImageBitmap(com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync("drawable://" + id));
            }
            // The large portrait and the small avatar are loaded through Fresco from the item's
            // img_path and headimg.
            ImageUtils.frescoImageDisplay(holder.portraitView, talent.img_path);
            ImageUtils.frescoImageDisplay(holder.user_pic, talent.headimg);
            return convertView;
        }
    }


}
