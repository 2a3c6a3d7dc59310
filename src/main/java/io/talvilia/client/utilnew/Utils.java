/*
 * Gathers static helpers used across the client: building image keys, formatting and comparing
 * dates, joining strings, filling device-name views, linking reservations to meeting rooms,
 * downloading a bitmap, checking phone numbers and tokens, rounding numbers, looking up installed
 * packages and throttling clicks. Most methods are static and independent of one another. The
 * lazily created instance from getInstance serves makePhone, the one instance method, which reads
 * the ACTION_CALL field. Shared mutable state lives in lastClickTime, used by isFastClick, and in
 * the public NUMBER_CHINESE_MAPPING list. reMapReservationToMeetingRoom clears each room's list
 * and then relies on mapReservationToMeetingRoom to refill it.
 */
package io.talvilia.client.utilnew;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auth0.android.jwt.DecodeException;
import com.auth0.android.jwt.JWT;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.yanzhenjie.permission.AndPermission;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.dialog.ConfirmDialog;
import io.talvilia.client.kbInterface.ConfirmDialogOutInterface;
import io.talvilia.client.model.DeviceModel;
import io.talvilia.client.model.MeetingRoomModel;
import io.talvilia.client.model.ReservationModel;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;
import rx.functions.Action1;

public class Utils {

    /**
     * Passed to ConfirmDialog.showDialog as its request code and compared with the state the
     * dialog reports back; only that state leads to dialling.
     */
    private int ACTION_CALL = 1;

    private static Utils utils;
    /**
     * Time in milliseconds of the previous isFastClick call, shared by all callers; it starts at
     * 0, so the first call returns true.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * Creates the instance on first use and returns that same object on every later call.
     */
    public static Utils getInstance() {
        if (utils == null) {
            utils = new Utils();
        }
        return utils;
    }

    private Utils() {
    }

    private static final String TAG = "Utils";

    /*
     * 获取七牛图片的key值
     *
     * Return a formatted key in the pattern of "{uuid}.{extension}"
     */
    public static String getQiniuImageKey(Image image) {
        // A null image gives null, while an image with a null or empty path gives an empty string,
        // so callers can tell the two cases apart.
        if (image == null)
            return null;

        if (image.getPath() == null || image.getPath().length() == 0)
            return "";
        image.getPath();
        // The key is a random UUID, a dot and the extension, so "/sdcard/a.jpg" yields
        // "<uuid>.jpg"; when getExtensionName finds no usable dot it returns the whole path, and
        // that becomes the suffix.
        String extension = getExtensionName(image.getPath());
        String key = UUID.randomUUID().toString() + "." + extension;
        return key;
    }

    /**
     * Get the extension name of a file name given
     *
     * @param filename
     * @return
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            // The dot must exist and must not be the last character: "a.tar.gz" gives "gz", while
            // "name." and "name" both fall through and come back unchanged.
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        // Null and empty input are returned as they were passed in.
        return filename;
    }

    public static boolean isSameDay(Date date1, Date date2) {
        // Compares only the calendar date in the default time zone, so 08:00 and 23:59 of one day
        // match, while 23:59 and 00:01 a minute later do not; a new formatter per call avoids
        // sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date1).equals(formatter.format(date2));
    }

    public static String join(List<String> list, char delim) {
        String str;
        Object[] array = list.toArray();
        if (array == null) {
            str = null;
        } else {
            int noOfItems = array.length;
            if (noOfItems <= 0) {
                str = "";
            } else {
                // The initial capacity assumes every item is as long as the first one plus a
                // delimiter, using 16 when the first item is null: three items with first "abc"
                // reserve 3*(3+1)=12 chars, and StringBuffer grows past that when needed.
                int buffSize = noOfItems * ((array[0] == null ? 16 : array[0].toString().length()) + 1);
                StringBuffer buf = new StringBuffer(buffSize);
                for (int i = 0; i < noOfItems; i++) {
                    if (i > 0) {
                        buf.append(delim);
                    }
                    // Null items add no text, but their delimiter is still written, so ["a", null,
                    // "b"] with ',' gives "a,,b".
                    if (array[i] != null) {
                        buf.append(array[i]);
                    }
                }
                str = buf.toString();
            }
        }
        return str;
    }

    public static String getFormattedDateString(Date date)
    {
        // Produces local time to the minute with a literal T separator, without seconds or a zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        String reservedTime = formatter.format(date);
        return reservedTime;
    }

    public static String getFormattedDateString(int year, int month , int day,String timeValue)
    {
        // The time value is in a format of hh:mm
        Calendar calendar = Calendar.getInstance();
        // timeValue must be "HH:mm": without a colon, indexing timeSections[1] throws
        // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        String[] timeSections = timeValue.split(":");
        // month goes straight to Calendar.set, so it is zero-based (0 is January); seconds and
        // milliseconds keep the current time's values, which the minute-precision format then
        // drops.
        calendar.set(year, month, day, Integer.valueOf(timeSections[0]).intValue(), Integer.valueOf(timeSections[1]).intValue());

        String reservedTime = getFormattedDateString(calendar.getTime());
        return reservedTime;
    }
    /**
     * Fill the device names into the container
     */
    public static void fillDevices(LinearLayout container, List<DeviceModel> deviceModels, Context context) {
        /********
         *
         * Remove the previous ui element from the container
         *
         ********/

        container.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(context);
        // A null or empty list leaves the container empty after the removal above.
        if (deviceModels != null && deviceModels.size() > 0) {
            for (DeviceModel deviceModel : deviceModels) {
                // Inflating with attachToRoot false gives the view the container's layout params
                // without adding it, so addView below adds it exactly once.
                TextView textView = (TextView) inflater.inflate(R.layout.device_item, container, false);
                textView.setText(deviceModel.name);
                container.addView(textView);
            }
        }
    }

    /**
     * Fill the device names into the flow layout with margins
     */
    public static void fillDevices(FlowLayout llCategoryContainer, List<DeviceModel> deviceModels, Context context) {
        llCategoryContainer.removeAllViews();
        // Unlike the LinearLayout overload, this one has no null check, so deviceModels must not
        // be null.
        for (DeviceModel deviceModel : deviceModels) {
            //填充进View
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.device_item, llCategoryContainer, false);
            textView.setText(deviceModel.name);
            // The cast relies on inflating with a parent, which produced margin-capable params;
            // the right and bottom margins of 18 and 20 pixels space items apart in the flow.
            ViewGroup.MarginLayoutParams params =(ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            params.setMargins(0, 0, 18, 20);
            textView.requestLayout();
            llCategoryContainer.addView(textView);
        }
    }

    /**
     * Indexes 0 to 6: index 0 holds the Sunday character and indexes 1 to 6 hold the characters
     * for one to six, so a 0-based weekday number maps to its label.
     */
    public static List<String> NUMBER_CHINESE_MAPPING = new ArrayList<>();
    static {
        NUMBER_CHINESE_MAPPING.add("日");
        NUMBER_CHINESE_MAPPING.add("一");
        NUMBER_CHINESE_MAPPING.add("二");
        NUMBER_CHINESE_MAPPING.add("三");
        NUMBER_CHINESE_MAPPING.add("四");
        NUMBER_CHINESE_MAPPING.add("五");
        NUMBER_CHINESE_MAPPING.add("六");
    }
    public static String getChineseNumber(int number)
    {
        // Numbers outside 0 to 6 throw IndexOutOfBoundsException, and since the list is public and
        // mutable, the result depends on no caller changing it.
        return NUMBER_CHINESE_MAPPING.get(number);
    }

    public static void mapReservationToMeetingRoom(List<MeetingRoomModel> meetingrooms, List<ReservationModel> unexpired_reservations)
    {
        // Map the unexpired reservations into the corresponded meeting rooms
        for (MeetingRoomModel meetingRoomModel : meetingrooms) {
            for (ReservationModel reservationModel : unexpired_reservations) {
                // Matching uses equals between the room id and the reservation's area_id, so a
                // reservation is added to every room with that id, and calling this twice without
                // clearing adds each reservation again.
                if (meetingRoomModel.id.equals(reservationModel.area_id))
                {
                    // Lists are created only on the first match, so rooms with no matching
                    // reservation keep a null list.
                    if (meetingRoomModel.unexpired_reservations == null) {
                        meetingRoomModel.unexpired_reservations = new ArrayList<>();
                    }
                    meetingRoomModel.unexpired_reservations.add(reservationModel);
                }
            }
        }
    }

    public static void reMapReservationToMeetingRoom(List<MeetingRoomModel> meetingrooms, final List<ReservationModel> unexpired_reservations)
    {
        // No scheduler is set, so Observable.from emits synchronously on the calling thread, and
        // every list is cleared before the remapping below appends fresh entries.
        Observable.from(meetingrooms)
                .subscribe(new Action1<MeetingRoomModel>() {
                    @Override
                    public void call(MeetingRoomModel meetingRoomModel) {
                        if (meetingRoomModel.unexpired_reservations != null) {
                            meetingRoomModel.unexpired_reservations.clear();
                        }
                    }
                });

        mapReservationToMeetingRoom(meetingrooms, unexpired_reservations);
    }

    // 取得网路图片
    public static Bitmap returnBitmap(String url) {
        // Performs blocking network I/O, so it must not run on the main thread. Returns null if
        // the URL is malformed, the download fails or the bytes do not decode.
        URL fileUrl = null;
        Bitmap bitmap = null;

        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl
                    .openConnection();
            // The body stream goes straight into BitmapFactory, which returns null for data it
            // cannot decode; an IOException from connecting or reading also leaves bitmap null.
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;

    }

    public static boolean isPhoneNumberValid(String phoneNumber) {
        boolean isValid = false;

        // Accepts exactly 11 digits: a leading 1, a second digit from 3, 4, 5, 7 or 8, then nine
        // more digits; String.matches needs the whole string to match, so "13812345678" passes and
        // "+8613812345678" fails.
        String expression = "[1][37584]\\d{9}";

        // Null or empty input keeps isValid false.
        if (TextUtils.isEmpty(phoneNumber)) {

        } else

            isValid = phoneNumber.matches(expression);

        return isValid;
    }

    public static boolean isWeixinAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        // Scans every installed package for one exact package name and returns true at the first
        // match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        if(pinfo != null){

            for(int i=0;i<pinfo.size();i++){

                String pn = pinfo.get(i).packageName;
                if(pn.equals("com.tencent.mm")){

                    return true;

                }

            }

        }

        return false;
    }

    public static boolean isJWTValid(String jwt) {
        boolean valid = false;
        // A token that fails to decode is logged, and the method falls back to the initial false.
        try {
            JWT
            parsedJWT = new JWT(jwt);
            // isExpired(60) gives 60 seconds of leeway on the token's time claims, so a token
            // whose exp has just passed still counts as valid within that minute.
            boolean isExpired = parsedJWT.isExpired(60);
            valid = !isExpired;

        } catch (DecodeException exception) {
            //Invalid token
            Log.e(TAG, "Failed"+" to decode JWT: " + exception);
        }

        return valid;

    }

    public static String getResourceString(@StringRes int resourceId, Object... formatArgs) {
        // Reads strings through the application-wide context, so callers need no Context of their
        // own; formatArgs fill the string's format placeholders.
        Resources resources = CustomerApplication.getContext().getResources();
        return resources.getString(resourceId, formatArgs);
    }


    public static String doubleTrans(double d){
        // Rounds to two decimals with HALF_DOWN, then drops the fraction when the value is whole,
        // since Math.round(d)-d is then 0: 4.0 gives "4" and 2.5 gives "2.5".
        d = rounded(d, BigDecimal.ROUND_HALF_DOWN);
        if(Math.round(d)-d==0){
            return String.valueOf( (long)d );
        }
        return String.valueOf(d);
    }

    /**
     * 按指定舍入方式
     * 保留两位小数
     */
    public static double rounded(double value, int type){
        // new BigDecimal(double) keeps the exact binary value, so an exactly representable input
        // such as 0.125 rounds with HALF_DOWN to 0.12, while decimal-looking values may lie just
        // above or below the halfway point.
        BigDecimal b  = new BigDecimal(value);
        return b.setScale(2, type).doubleValue();
    }

    /**
     * 按指定舍入方式
     * 保留指定位数的小数
     */
    public static double rounded(double value, int newScale, int type){
        BigDecimal b  = new BigDecimal(value);
        return b.setScale(newScale, type).doubleValue();
    }
    /**
     * 拨打电话
     * @param activity
     */
    public void makePhone(final Activity activity, final String phone){
        // An empty number only shows a toast; otherwise the user must confirm before anything is
        // dialled.
        if (TextUtils.isEmpty(phone)){
            Toast.makeText(activity, CustomerApplication.getResString(R.string.nono_phone_number),Toast.LENGTH_SHORT).show();
        }else {
            ConfirmDialog.showDialog(activity, CustomerApplication.getResString(R.string.whether_make_phone), new ConfirmDialogOutInterface() {
                @Override
                public void complete(int state, String msg) {
                    if (state == ACTION_CALL) {
                        // When AndPermission reports the permission, the platform check is
                        // repeated, and the call intent starts only if that check also reports it
                        // granted.
                        if (AndPermission.hasPermission(activity, Manifest.permission.CALL_PHONE)) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            }else {
                                activity.startActivity(intent);
                            }
                        } else {
                            // Without the permission, a runtime request is sent with code 100 and
                            // no call is placed here, so the user has to start the flow again
                            // after granting.
                            AndPermission.with(activity)
                                    .requestCode(100)
                                    .permission(Manifest.permission.CALL_PHONE)
                                    .send();
                        }
                    }
                }
            }, ACTION_CALL, phone);
        }

    }

    /**
     * 检测地图软件是否安装
     */
    public static boolean isInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Collects every installed package name and then tests membership; a null package list
        // gives false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Returns true when at least 500 ms have passed since the previous call, and records every
        // call's time, including rejected ones: after a first call that returns true, a call 300
        // ms later and another 400 ms after that both return false, because each gap is measured
        // from the previous call.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
