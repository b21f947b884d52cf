/*
 * Builds a tag made of a brand, a product and a price, all typed into one shared input box. Each
 * edit sends a search to a background executor, and the results are posted back to the main thread
 * into the list. Tapping a result stores its name and id in the shared entity. The footer rows
 * switch which part the box edits. Submit sends the entity to KVO observers under "UP_LOAD_SHOW"
 * and closes the screen.
 */
package com.veldarel.hjy.tt;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.EasyLog;
import com.app.base.utils.KVO;
import com.app.http.service.presenter.ProductSearchPresenter;
import com.veldarel.hjy.adapter.TagSearchAdapter;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.entitiy.PublishShowEntity;
import com.veldarel.hjy.entitiy.SearchEntity;

import java.util.ArrayList;

/**
 * 加标签界面
 *
 */
public class AddTagActivity extends BaseActivity
		implements TextWatcher, ProductSearchPresenter.ISearch, AdapterView.OnItemClickListener, View.OnClickListener, KVO.Observer {

	@Bind(R.id.etInput)
	EditText etInput;
	@Bind(R.id.lvContent)
	ListView lvContent;
	/**
	 * These are rows in the list footer, looked up in init rather than bound by ButterKnife.
	 */
	TextView tv_brand, tv_product, tv_price;

	/**
	 * This action is sent with each search. The brand and product rows switch it, and the price
	 * row leaves it as it is.
	 */
	private String action = "getbrand";
	/**
	 * This list backs mAdapter. It is changed only on the main thread, by the posted search result
	 * and by onItemClick.
	 */
	private ArrayList<SearchEntity> data = new ArrayList<SearchEntity>();
	private TagSearchAdapter mAdapter;
	/**
	 * The handler is created while the activity is constructed on the main thread, so its posts
	 * run there.
	 */
	private Handler handler = new Handler();
	private final int INPUT_BRAND = 1;
	private final int INPUT_PRODUCT = 2;
	private final int INPUT_PRICE = 3;
	/**
	 * Decides which part of the entity afterTextChanged and onItemClick write. It starts on brand.
	 */
	private int inputType = INPUT_BRAND;
	TextView tvSubmit;
	// 返回到上一界面的基础要素 品牌id，产品id，品牌
	private PublishShowEntity entity = new PublishShowEntity();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This registration is paired with removeObserver in onDestroy.
		TrunkApplication.ctx.getKvo().registerObserver("UP_LOAD_SHOW", this);

		setContentView(R.layout.add_tag_activity);
		ButterKnife.bind(this);
		// The listener can only be added after bind, because etInput is null until then.
		etInput.addTextChangedListener(this);

		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		TrunkApplication.ctx.getKvo().removeObserver("UP_LOAD_SHOW", this);
	}

	private void init() {
		View footView = LayoutInflater.from(this).inflate(R.layout.add_tag_foot_view, null);
		tv_brand = (TextView) footView.findViewById(R.id.tv_brand);
		tv_product = (TextView) footView.findViewById(R.id.tv_product);
		tv_price = (TextView) footView.findViewById(R.id.tv_price);
		tvSubmit = (TextView) footView.findViewById(R.id.tvSubmit);

		footView.setOnClickListener(this);
		tv_brand.setOnClickListener(this);
		tv_product.setOnClickListener(this);
		tv_price.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		// The footer is added before setAdapter, which older ListView versions require.
		lvContent.addFooterView(footView);
		lvContent.setOnItemClickListener(this);
		mAdapter = new TagSearchAdapter(this, data);
		lvContent.setAdapter(mAdapter);
	}

	/**
	 * 返回
	 */
	@OnClick(R.id.tvCancle)
	public void back() {
		finish();
	}

	/**
	 * Passes this activity as the ISearch callback. The presenter's runnable runs on the shared
	 * executor, and its result comes back through search(ArrayList). Brand searches pass brand id
	 * 0, and product searches pass the chosen brand id.
	 */
	private void search(String keyWord, long brand_id) {
		HttpBuilder.executorService
				.execute(new ProductSearchPresenter(this).getHttpRunnable(TrunkApplication.ctx, action, keyWord, brand_id, 0L));
	}

	@Override
	protected String getActivityName() {
		return "AddTagActivity";
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		String keyWord = "" + etInput.getText().toString();

		// UI显示
		entity.setType(0);
		// 关键字
		switch (inputType) {
		case INPUT_BRAND:
			// Every edit searches, including one that empties the box.
			search(keyWord, 0L);
			if (!keyWord.equals("")) {
				tv_brand.setText(keyWord);
				// 手动输入的品牌不对应之前选中的品牌id
				entity.setBrandid(0L);
			}
			if (keyWord == null || "".equals(keyWord) || "null".equals(keyWord)) {
				keyWord = "";
			}
			// The brand name changes only while the box has text. Deleting "ab" down to empty
			// leaves the brand name and tv_brand at "a".
			if (etInput.length() > 0) {
				entity.setBrandName(keyWord);
			}
			break;
		case INPUT_PRODUCT:
			search(keyWord, entity.getBrandid());
			if (!keyWord.equals("")) {
				tv_product.setText(keyWord);
			}
			if (keyWord == null || "".equals(keyWord) || "null".equals(keyWord)) {
				keyWord = "";
			}
			// Unlike the brand name, the product name is written even when empty, so clearing the
			// box wipes it.
			entity.setProductName(keyWord);
			break;

		case INPUT_PRICE:
			// An empty box counts as "0". If the text is not a number, parseDouble throws before
			// setPrice, so the entity keeps its previous price. For "12.", the entity stores "12."
			// while tv_price shows "12.0".
			try {
				if ("".equals(keyWord) || keyWord == null) {
					keyWord = "0";
				}
				EasyLog.e("加标签", "===========keyWord:" + keyWord);
				double p = Double.parseDouble(keyWord);
				entity.setPrice(keyWord);
				if (!keyWord.equals("")) {
					tv_price.setText("" + p);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void search(final ArrayList<SearchEntity> model) {
		// The callback may arrive off the main thread. Posting keeps the list change and
		// notifyDataSetChanged on the main thread. A null model throws inside the try and is only
		// printed.
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					EasyLog.e("AddTagActivity","=========搜索长度："+ model.size());
					data.clear();
					data.addAll(model);
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clearing the input below runs afterTextChanged at once, which resets the type and
		// empties the product name. The type and picked values are written after that so they
		// are what remains.
		ArrayList<SearchEntity> tem = (ArrayList<SearchEntity>) data.clone();
		etInput.setText("");
		entity.setType(1);
		EasyLog.e("BaseActivity", "=========点击的选项：" + position);
		// UI显示
		switch (inputType) {
		case INPUT_BRAND:
			// 关键字
			entity.setBrandName(tem.get(position).getName());
			entity.setBrandid(tem.get(position).getId());
			tv_brand.setText(tem.get(position).getName() + "");
			break;
		case INPUT_PRODUCT:
			// 关键字
			entity.setProductName(tem.get(position).getName());
			entity.setGoodid(tem.get(position).getId());
			tv_product.setText(tem.get(position).getName() + "");

			break;
		}
		// The search started by clearing the box can still post its results after this and refill
		// the list.
		data.clear();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// inputType is set before the box is cleared, so the clear is handled under the new mode.
		// For example, switching to price makes afterTextChanged store price "0" and show "0.0".
		// Switching to product clears the product name and searches products under the chosen
		// brand.
		switch (v.getId()) {
		case R.id.tv_price:
			if (inputType != INPUT_PRICE) {
				inputType = INPUT_PRICE;
				etInput.setText("");
				etInput.setHint("请输入价格");
				showSoftKeyboard();
			}
			break;
		case R.id.tv_brand:
			// The action is set even when brand is already the mode. Only a real mode switch
			// clears the box.
			action = "getbrand";
			if (inputType != INPUT_BRAND) {
				inputType = INPUT_BRAND;
				etInput.setText("");
				etInput.setHint("请输入品牌");
				showSoftKeyboard();
			}
			break;

		case R.id.tv_product:
			action = "getproduct";
			if (inputType != INPUT_PRODUCT) {
				inputType = INPUT_PRODUCT;
				etInput.setText("");
				etInput.setHint("请输入产品名称");

				showSoftKeyboard();
			}
			break;

		case R.id.tvSubmit:
			try {
				// The shared entity object itself is handed to observers. The screen closes only
				// if fire does not throw.
				TrunkApplication.ctx.getKvo().fire("UP_LOAD_SHOW", entity);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onEvent(String key, Object... args) {

	}

}
