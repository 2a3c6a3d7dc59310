/*
 * Writes the current user's card number onto a Bluetooth lock and shows a 30-second countdown
 * while it waits for the outcome. onCreate parses the lock from the "lock" intent extra, registers
 * this activity as the LockScanManager callback and calls bindCard, which sends the key through
 * BlueLockPub. The lock SDK answers through onBindcard or onConnectFailed. Successes and failures
 * reach the result screen through handler, and a timeout reaches it through a timer's onFinish.
 * Networked locks count as bound only once the server reports a heartbeat, polled on every
 * countdown tick; for other locks success is posted after three seconds.
 */
package io.talvilia.client.module.bindCard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;
import com.google.gson.Gson;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.utilnew.AnimatorUtils;
import io.talvilia.client.manager.LockScanManager;
import io.talvilia.client.manager.LockScanManagerCallback;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.LocksModel;
import io.talvilia.client.util.PasswordUtils;
import io.talvilia.client.util.TimeFormattingUtil;

import java.util.Calendar;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class BindCardStateActivity extends BaseCompatActivity implements LockScanManagerCallback {
    /**
     * The TIED_CARD_* values are the message codes that handler switches on. The timing constants
     * are milliseconds: a 30 s bind window, a 3 s wait before reporting a Bluetooth-only success,
     * and a 1 s tick.
     */
    public static final int TIED_CARD_SUCCESSFUL = 1;
    public static final int TIED_CARD_FAILURE = 2;//绑卡失败
    public static final int TIED_CARD_COUNTDOWN = 3;//绑卡倒计时
    public static final int BIND_TIME_OUT = 1000 * 30;
    public static final int BLE_BIND_SUCCESS_DELAY = 1000 * 3;
    public static final int COUNT_DOWN_INTERVAL = 1000;

    @BindView(R.id.toolbar) RelativeLayout toolbar;
    @BindView(R.id.corrugated_scanning) LottieAnimationView corrugatedScanning;
    @BindView(R.id.tx_seconds) TextView txSeconds;
    private String lockStr;
    private LocksModel lock;
    private int state;

    /**
     * Built with no Looper argument while the activity is being constructed, so it is bound to the
     * main thread's looper and every case may touch views. Success and failure both open the
     * result screen with the matching flag and then finish; the countdown case only shows the
     * seconds carried by a timer tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case TIED_CARD_SUCCESSFUL://绑卡成功
                    txSeconds.setText("0");
                    ActivityManager.startBindCardResultActivity(BindCardStateActivity.this, true);
                    finish();
                    break;
                case TIED_CARD_FAILURE://绑卡失败
                    ActivityManager.startBindCardResultActivity(BindCardStateActivity.this, false);
                    finish();
                    break;
                case TIED_CARD_COUNTDOWN:
                    //更新倒计时
                    Bundle bundle = msg.getData(); //通过onTick传过来的数据在这里拿到
                    long countDown = bundle.getLong("event_time"); //获取
                    txSeconds.setText(countDown + "");
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_state);
        ButterKnife.bind(this);
        // Registering before bindCard runs means the SDK's onBindcard and onConnectFailed results
        // for this bind are delivered to this activity.
        LockScanManager.getInstance().setCallback(this);

        lockStr = getIntent().getStringExtra("lock");
        // Gson returns null when the extra is missing, which sends control to the else branch
        // below.
        lock = new Gson().fromJson(lockStr, LocksModel.class);
        initTitleAndBack(toolbar, "");
        AnimatorUtils.loading(this, corrugatedScanning, "BindWifi.json", true);
        if (lock != null) {
            bindCard(lock);
        } else {
            // With no lock there is nothing to bind, so the activity returns result code -1 and
            // closes without any Bluetooth call.
            setResult(-1);
            finish();
        }

    }


    /**
     * Decrypts the lock's stored password, builds an expiry date and sends the padded card number
     * to the lock in a single SDK call. The outcome arrives later through onBindcard or
     * onConnectFailed, not as a return value.
     */
    private void bindCard(LocksModel lock) {
        String lockPassword = PasswordUtils.decryptPassword(lock.device_password);
        BlueLockPub blueLockPub = LockScanManager.getInstance().getBlueLockPub();
        String key = UserManager.getCardNumber();
        // The expiry is the calendar that TimeFormattingUtil.dateAdd builds from the lock's end_at
        // and 7. Calendar.MONTH is zero-based, so a March date passes month 2.
        java.util.Calendar calendar = TimeFormattingUtil.dateAdd(lock.getEnd_at(), 7);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        if (!TextUtils.isEmpty(key)) {
            // The key is left-padded with zeros to eight characters: "12345" gets three zeros and
            // becomes "00012345". keyLen is read before the loop because key grows inside it, and
            // a bound of 8 - key.length() would stop after two zeros. Longer keys are kept as they
            // are, and a null or empty key is passed on unchanged.
            int keyLen = key.length();
            if (key.length() < 8) {
                //补齐8个长度
                for (int i = 0; i < 8 - keyLen; i++) {
                    key = "0" + key;
                }
            }
        }
        blueLockPub.oneKeyAddPaswdAndCardKey(lock.leDevice, lock.device_id, lockPassword, 3, key, "00000000", year, month, day);
    }

    /**
     * Only request code 1 with RESULT_OK is handled: it passes RESULT_OK on to the caller and
     * closes this screen. Every other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 1:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    private CallBackCountDownTimer timer;
    private CallBackBluetoothCountDownTimer bluetoothTimer;

    /**
     * Both start methods cancel both timers first, so at most one countdown runs at a time.
     */
    private void startTimer() {
        stopTimer();
        timer = new CallBackCountDownTimer(BIND_TIME_OUT, COUNT_DOWN_INTERVAL);
        timer.start();
    }

    private void startBluetoothTimer() {
        stopTimer();
        bluetoothTimer = new CallBackBluetoothCountDownTimer(BIND_TIME_OUT, COUNT_DOWN_INTERVAL);
        bluetoothTimer.start();
    }

    /**
     * Cancels and clears each timer that is set. With both fields null it does nothing, so the
     * start methods and onDestroy can all call it.
     */
    final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (bluetoothTimer != null) {
            bluetoothTimer.cancel();
            bluetoothTimer = null;
        }
    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onScanEnd(List<LocksModel> locks) {

    }

    /**
     * A result of 0 is ignored. Any other code schedules the failure screen 100 ms later.
     */
    @Override
    public void onConnectFailed(int result) {
        Log.e(TAG, "onConnectFailed result   " + result);
        if (result == 0) {

        } else {
            handler.sendEmptyMessageDelayed(TIED_CARD_FAILURE, 100);
        }
    }

    @Override
    public void onOpeningDevice(LocksModel lock) {

    }

    @Override
    public void onDeviceOpen(int result) {

    }

    /**
     * 0 means the lock accepted the card. Networked locks start the polling countdown and wait for
     * the server heartbeat. Other locks post success after BLE_BIND_SUCCESS_DELAY (3 s) and run
     * the non-polling countdown meanwhile; its 30 s timeout shows failure only if the activity is
     * still open by then.
     */
    @Override
    public void onBindcard(int result) {
        Log.e(TAG, "onBindcard result   " + result);
        if (result == 0) {
            //绑卡成功
            if (lock.networking) {
                startTimer();
            } else {
                handler.sendEmptyMessageDelayed(TIED_CARD_SUCCESSFUL, BLE_BIND_SUCCESS_DELAY);
                startBluetoothTimer();
            }
        } else {
            handler.sendEmptyMessageDelayed(TIED_CARD_FAILURE, 100);
        }
    }

    @Override
    public void callBackLedevice(LEDevice leDevice) {

    }

    /**
     * Requests the lock's add-card status on an IO thread and handles the reply on the main
     * thread, where a non-empty heartbeat counts as success. A reply without a heartbeat, or one
     * that is not ok, only logs, and the countdown continues.
     */
    private void confirmBindCardStatus(String deviceId) {
        getTalviliaApi().getAddCardStatus(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
            if (result.isOk()) {
                if (!TextUtils.isEmpty(result.data.getHeartbeat())) {
                    handler.sendEmptyMessage(TIED_CARD_SUCCESSFUL);
                    Log.e(TAG, "心跳已收到绑卡成功");
                }
            } else {
                Log.e(TAG, "身份确认失败");
            }
        });

    }

    /**
     * Countdown for networked locks. Each tick sends the remaining whole seconds to handler and
     * polls confirmBindCardStatus. Reaching the end means no heartbeat arrived within 30 s, so the
     * failure screen opens.
     */
    private class CallBackCountDownTimer extends CountDownTimer {

        private long countDownInterval;

        public CallBackCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.countDownInterval = countDownInterval;
        }

        //执行间隔 回调
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 29,980 ms remaining displays as 29.
            long l = millisUntilFinished / countDownInterval;
            int update_t = (int) l;

            //UI的更新用handler去处理
            Message message = new Message();
            message.what = TIED_CARD_COUNTDOWN;
            Bundle bundle = new Bundle();
            bundle.putLong("event_time", update_t); //往Bundle中存放数据
            message.setData(bundle);//mes利用Bundle传递数据
            handler.sendMessage(message);//用activity中的handler发送消息

            //在倒计时之内确认绑卡状态
            confirmBindCardStatus(lock.id);

        }

        //倒计时完成
        @Override
        public void onFinish() {
            // Drops any queued countdown update so that it cannot overwrite the final 0.
            handler.removeMessages(TIED_CARD_COUNTDOWN);
            txSeconds.setText("0");
            ActivityManager.startBindCardResultActivity(BindCardStateActivity.this, false);
            finish();
        }
    }

    /**
     * The same countdown without server polling, used for Bluetooth-only locks whose success
     * message is already scheduled.
     */
    private class CallBackBluetoothCountDownTimer extends CountDownTimer {

        private long countDownInterval;

        public CallBackBluetoothCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.countDownInterval = countDownInterval;
        }

        //执行间隔 回调
        @Override
        public void onTick(long millisUntilFinished) {
            long l = millisUntilFinished / countDownInterval;
            int update_t = (int) l;

            //UI的更新用handler去处理
            Message message = new Message();
            message.what = TIED_CARD_COUNTDOWN;
            Bundle bundle = new Bundle();
            bundle.putLong("event_time", update_t); //往Bundle中存放数据
            message.setData(bundle);//mes利用Bundle传递数据
            handler.sendMessage(message);//用activity中的handler发送消息

        }

        //倒计时完成
        @Override
        public void onFinish() {
            handler.removeMessages(TIED_CARD_COUNTDOWN);
            txSeconds.setText("0");
            ActivityManager.startBindCardResultActivity(BindCardStateActivity.this, false);
            finish();
        }
    }

    /**
     * Stopping the timers here keeps a pending onFinish from opening a failure screen after this
     * activity is gone.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }
}
