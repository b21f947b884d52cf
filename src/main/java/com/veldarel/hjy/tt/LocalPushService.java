package com.veldarel.hjy.tt;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;

/**
 * Reminds the user, once each, when the three later readings of a running effect test fall due:
 * the instant one 15 minutes after the start, the continuing one after 20 and the long-lasting one
 * after 45. The "LOCAL_PUSH" flags push1 to push3 mark the reminders sent; a new test clears them.
 */
public class LocalPushService extends Service {

    private static final long CHECK_EVERY = 60 * 1000;
    private static final long[] DUE = {15 * 60 * 1000, 20 * 60 * 1000, 45 * 60 * 1000};
    private static final String[] TEXT = {"该测即时补水了", "该测持续补水了", "该测长效补水了"};

    private Handler handler = new Handler();

    private Runnable check = new Runnable() {
        @Override
        public void run() {
            remind();
            handler.postDelayed(this, CHECK_EVERY);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(check);
        handler.post(check);
        return START_STICKY;
    }

    void remind() {
        EffectTestNewEntity test = SessionBuilder.getInstance(this).isEffectTesting();
        if (test == null) {
            return;
        }
        long passed = System.currentTimeMillis() - test.getBegin_time();
        SharedPreferences sp = getSharedPreferences("LOCAL_PUSH", Context.MODE_PRIVATE);
        // Only the latest reading due is announced; earlier ones are past their window.
        for (int i = DUE.length - 1; i >= 0; i--) {
            if (passed >= DUE[i]) {
                if (!sp.getBoolean("push" + (i + 1), false)) {
                    sp.edit().putBoolean("push" + (i + 1), true).commit();
                    notify(i);
                }
                return;
            }
        }
    }

    private void notify(int i) {
        Intent open = new Intent(this, SkinRunMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(TEXT[i])
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, i, open, PendingIntent.FLAG_IMMUTABLE));
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(0x1500 + i, builder.build());
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
