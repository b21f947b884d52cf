package com.app.http.service.presenter;

import com.app.http.service.iview.IUMDataListenerView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * Passes user data from UMeng to the view with the platform fixed at construction. The status code
 * is ignored.
 */
public class UMengDataPresenter implements SocializeListeners.UMDataListener
{

    private IUMDataListenerView iUMDataListenerView;
    private SHARE_MEDIA         platform;

    public UMengDataPresenter(IUMDataListenerView iUMDataListenerView, SHARE_MEDIA platform)
    {
        this.iUMDataListenerView = iUMDataListenerView;
        this.platform = platform;
    }

    @Override
    public void onStart()
    {
        // 开始获取数据
    }

    @Override
    public void onComplete(int status, Map<String, Object> info)
    {
        // 数据返回。
        iUMDataListenerView.dataBackUM(info, platform);
    }
}
