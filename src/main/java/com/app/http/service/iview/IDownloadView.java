/*
 * Single-method callback interface that receives an UpdateInfo result.
 */
package com.app.http.service.iview;

import com.veldarel.hjy.entitiy.UpdateInfo;

public interface IDownloadView {
	public void download(UpdateInfo updateInfo);
}
