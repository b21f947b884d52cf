/*
 * Lets the user paste a product link, fetch that product's data and go on to the second tip-off
 * step. The fetch button is marked selected while the text box holds text. getHref checks the
 * input and that flag, then getProHrefData checks the network, shows a loading dialog and runs the
 * presenter's request on the shared executor. getTipOffProHrefDataCallBack opens
 * IWantTipOffActivity2 with the fetched entity on success, or switches to the no-result view on
 * failure. The manual-entry button opens step two with no data, and the help button opens an
 * explanation page.
 */
package com.veldarel.hjy.tt;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.base.inits.BaseActivity;
import com.app.base.utils.StringUtils;
import com.app.base.utils.SystemTool;
import com.app.http.service.presenter.GetTipOffProHrefDataPresenter;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.constant.HttpAction;
import com.veldarel.hjy.entitiy.GetProHrefDataEntity;
import com.veldarel.hjy.view.popuwindow.TipOffHelpPopWindow;

public class IWantTipOffActivity1 extends BaseActivity implements GetTipOffProHrefDataPresenter.IGetTipOffProHrefData{

    @Bind(R.id.get_href)
    TextView get_href;

    @Bind(R.id.et_edit_href)
    EditText et_edit_href;

    @Bind(R.id.init_view)
    View init_view;

    @Bind(R.id.no_get_view)
    View no_get_view;

    GetTipOffProHrefDataPresenter getTipOffProHrefDataPresenter;

    private TipOffHelpPopWindow tipOffHelpPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwant_tip_off1);
        ButterKnife.bind(this);
        getTipOffProHrefDataPresenter = new GetTipOffProHrefDataPresenter(this);
        // The screen starts on the initial view. The no-result view appears only after a failed
        // fetch.
        init_view.setVisibility(View.VISIBLE);
        no_get_view.setVisibility(View.GONE);
        et_edit_href.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // The selected flag marks the fetch button as active for any non-empty text, and
                // getHref will not fetch while it is cleared.
                get_href.setSelected(string.length() > 0);
            }
        });
    }

    @Override
    protected String getActivityName() {
        return "IWantTipOffActivity1";
    }

    @OnClick(R.id.first_button)
    public void back() {
        finish();
    }

    @OnClick(R.id.get_href)
    public void getHref(){
        String url = et_edit_href.getText().toString();
        // Blank input gets a prompt toast. Non-blank input still needs the selected flag before a
        // request is made.
        if (!StringUtils.isBlank(url)) {
            if (get_href.isSelected()){
                getProHrefData(url);
            }

        } else {
            AppToast.toastMsgCenter(TrunkApplication.ctx, "请输入商品链接网址哦~").show();
        }
    }

    private void getProHrefData(String url) {
        // Without a connection, no dialog is shown and no request is sent.
        if (!SystemTool.checkNet(TrunkApplication.ctx)) {
            AppToast.toastMsgCenter(TrunkApplication.ctx, R.string.no_network).show();
        } else {
            // The dialog stays up until the callback calls dialogDismiss.
            loadingDialog(getResources().getString(R.string.data_loading_txt));
            GetProHrefDataEntity model = new GetProHrefDataEntity();
            model.setAction(HttpAction.GET_HREF_DATA);
            model.url = url;
            // The request runs on HttpBuilder's shared executor, not on the UI thread.
            HttpBuilder.executorService.execute(getTipOffProHrefDataPresenter.getHttpRunnable(this,model));
        }
    }

    @OnClick(R.id.second_button)
    public void help() {
        // The help page URL joins the app base URL and the tip-off explanation path, and it is
        // passed as the "href" extra.
        String url = HttpBuilder.APP_BASE_URL + HttpBuilder.TIPOFF_EXPLAIN;
        Intent in = new Intent(this, ChangeExplainActivity.class);
        in.putExtra("href", url);
        startActivity(in);
        // A slide-from-bottom transition replaces the default activity animation.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    public void getTipOffProHrefDataCallBack(GetProHrefDataEntity entity) {
        // The dialog is dismissed first, so it closes on both success and failure.
        dialogDismiss();
        if (isSuccess(entity.getCode())){
            Bundle bundle = new Bundle();
            // The whole entity goes into the bundle, keyed by the HttpAction.GET_HREF_DATA
            // constant.
            bundle.putSerializable(HttpAction.GET_HREF_DATA,entity);
            gotoActivity(IWantTipOffActivity2.class,bundle);
        }else{
            // On failure, the no-result view replaces the initial view and the server's message is
            // shown.
            no_get_view.setVisibility(View.VISIBLE);
            init_view.setVisibility(View.GONE);
            AppToast.toastMsgCenter(TrunkApplication.ctx, entity.getMessage()).show();
        }
    }

    @OnClick(R.id.hand_wirte)
    public void writeByHand() {
        // Opens step two with no bundle, so no fetched product data is passed.
        gotoActivity(IWantTipOffActivity2.class);
    }
}
