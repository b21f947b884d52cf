// Stand-in for RxPermissions (not the real library): asks Android for runtime permissions and
// emits, on rxjava 1, whether all of them are granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * This stub offers only request, while the RxPermissions library also has methods such as
 * isGranted, isRevoked and requestEach.
 */
public class RxPermissions {
	private static final String TAG = "RxPermissions";

	private final Activity activity;

	public RxPermissions(Activity activity) {
		this.activity = activity;
	}

	/** Emits true once every permission is granted, false when any is refused. */
	public Observable<Boolean> request(final String... permissions) {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				List<String> missing = new ArrayList<String>();
				for (String permission : permissions) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
							&& activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
						missing.add(permission);
					}
				}
				if (missing.isEmpty()) {
					subscriber.onNext(true);
					subscriber.onCompleted();
					return;
				}
				RequestFragment fragment = new RequestFragment();
				fragment.permissions = missing.toArray(new String[missing.size()]);
				fragment.subscriber = subscriber;
				FragmentManager manager = activity.getFragmentManager();
				manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
				manager.executePendingTransactions();
			}
		});
	}

	/** A headless fragment that receives the answer to the permission request. */
	public static class RequestFragment extends Fragment {
		String[] permissions;
		Subscriber<? super Boolean> subscriber;

		@Override
		public void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (permissions != null) {
				requestPermissions(permissions, 42);
			}
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			boolean granted = grantResults.length > 0;
			for (int result : grantResults) {
				granted &= result == PackageManager.PERMISSION_GRANTED;
			}
			if (subscriber != null && !subscriber.isUnsubscribed()) {
				subscriber.onNext(granted);
				subscriber.onCompleted();
			}
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}
}
