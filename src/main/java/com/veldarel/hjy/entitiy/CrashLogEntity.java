/*
 * Gathers device details and an error text for a crash report. Setters fill the model, SDK
 * version, release and error string, and toString turns them into JSON under the field names,
 * skipping any still null. The values are whatever callers pass; nothing here reads them from the
 * device.
 */
package com.veldarel.hjy.entitiy;

import com.google.gson.Gson;

import java.io.Serializable;

//"手机型号" = model_
//"SDK版本" = version_sdk
//"系统版本" = release
public class CrashLogEntity extends BaseEntity implements Serializable{
	private String model_, version_sdk,  release , errorString;

	public String getModel_() {
		return model_;
	}

	public void setModel_(String model_) {
		this.model_ = model_;
	}

	public String getVersion_sdk() {
		return version_sdk;
	}

	public void setVersion_sdk(String version_sdk) {
		this.version_sdk = version_sdk;
	}

	public String getRelease() {
		return release;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public String getErrorString() {
		return errorString;
	}

	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}

	@Override
	public String toString() {
	    Gson gson=new Gson();
	    return gson.toJson(this);
	}
	 
	 

}
