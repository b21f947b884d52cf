/*
 * Forwards UMeng authorization results to the view. A successful authorization passes the returned
 * bundle, while error and cancel both pass null, so the view has to treat a null bundle as a
 * failed login.
 */
package com.app.http.service.presenter;

import android.os.Bundle;

import com.app.http.service.iview.IUMAuthListenerView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class UMengAuthPresenter implements SocializeListeners.UMAuthListener
{

    private IUMAuthListenerView iUMAuthListenerView;

    public UMengAuthPresenter(IUMAuthListenerView iUMAuthListenerView)
    {
        this.iUMAuthListenerView = iUMAuthListenerView;
    }

    @Override
    public void onStart(SHARE_MEDIA platform)
    {
        // 开始授权
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA platform)
    {
        // 授权成功。
        iUMAuthListenerView.loginByUM(bundle, platform);
    }

    /**
     * The exception is dropped, so the view cannot tell an error apart from a cancel.
     */
    @Override
    public void onError(SocializeException exception, SHARE_MEDIA platform)
    {
        // 授权失败
        iUMAuthListenerView.loginByUM(null, platform);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform)
    {
        // 授权取消。
        iUMAuthListenerView.loginByUM(null, platform);
    }
}
