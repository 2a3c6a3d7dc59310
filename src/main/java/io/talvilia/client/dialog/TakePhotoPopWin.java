/*
 * Builds a full-width bottom popup that lets the user take a photo with the camera, pick one
 * through ImageSelectorActivity, optionally run a caller-supplied restore action, or cancel. Both
 * constructors funnel into init, which inflates the menu, wires each button and configures the
 * window. Results do not come back here: the hosting Activity receives them in its own result
 * callbacks under REQUEST_TAKE_PHOTO or REQUEST_GALLERY_PHOTO. For a camera shot it reads the
 * output path from the static tmpFile field.
 */
package io.talvilia.client.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import io.talvilia.client.R;
import io.talvilia.client.module.Util.activity.ImageSelectorActivity;
import io.talvilia.client.phone.Storage;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.util.Tips;

import java.io.File;

/**
 * 自定义的拍照相机复用弹出框
 * 使用方法：
 * 1.预先定义的方式
 * TakePhotoPopWin menuWindow= new TakePhotoPopWin(this);
 * menuWindow.showAtLocation(swipeLayout, Gravity.CENTER, 0, 0);

 * 2.自行绑定触发事件 的方式：
 * TakePhotoPopWin menuWindow= new TakePhotoPopWin(this, new View.OnClickListener(){
 *
 * @Override public void onClick(View v) {
 * menuWindow.dismiss(); } });
 * menuWindow.showAtLocation((View)v.getParent(), Gravity.BOTTOM |Gravity.CENTER_HORIZONTAL, 0, 0);

 */
public class TakePhotoPopWin extends PopupWindow {
    private Button menu_btn_takepic, menu_btn_getpic, menu_btn_cancle, restore_image_wall;
    private View view;
    private Activity mActivity;
    public static final int REQUEST_GALLERY_PHOTO = 2;
    public static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Static so the hosting Activity can find where the camera wrote the picture; each camera
     * launch overwrites it with a new timestamped path in the image cache directory.
     */
    public static File tmpFile;


    /**
     * Passing no restore listener makes init hide the restore button.
     */
    public TakePhotoPopWin(Activity activity) {
        init(activity, null);
    }

    public TakePhotoPopWin(Activity activity, View.OnClickListener restoreBtnListener) {
        init(activity, restoreBtnListener);
    }


    private void init(Activity activity, View.OnClickListener restoreBtnListener) {
        mActivity = activity;
        view = LayoutInflater.from(mActivity).inflate(R.layout.m_photomenu_activity, null);
        menu_btn_takepic = (Button) view.findViewById(R.id.menu_btn_takepic);
        menu_btn_getpic = (Button) view.findViewById(R.id.menu_btn_getpic);
        restore_image_wall = (Button) view.findViewById(R.id.restore_image_wall);
        menu_btn_cancle = (Button) view.findViewById(R.id.menu_btn_cancle);


        //取消按钮
        menu_btn_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        if (restoreBtnListener != null){
            restore_image_wall.setVisibility(View.VISIBLE);
            restore_image_wall.setOnClickListener(restoreBtnListener);
        }else{
            restore_image_wall.setVisibility(View.GONE);
        }
        menu_btn_takepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the camera permission is missing the click only requests it, reusing
                // REQUEST_TAKE_PHOTO as the permission request code, and the camera is not opened
                // on this tap.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 没有授权
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_TAKE_PHOTO);
                } else {
                    //有授权，直接开启摄像头
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // resolveActivity returns null when no installed app handles image capture; in
                    // that case a toast is shown instead of launching an intent nothing can
                    // receive.
                    if (takePhotoIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                        tmpFile = new File(Storage.getImageCacheDir(mActivity).getPath() + File.separator + (TimeUtils.getNow() + ".jpg"));
                        if (Build.VERSION.SDK_INT >= 24) {
                            ContentValues contentValues = new ContentValues(1);
                            contentValues.put(MediaStore.Images.Media.DATA, tmpFile.getAbsolutePath());
                            Uri uri = mActivity.getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    uri);
                        } else {
                            Uri uri = Uri.fromFile(tmpFile);
                            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    uri);
                        }
                        mActivity.startActivityForResult(takePhotoIntent, REQUEST_TAKE_PHOTO);
                    } else {
                        Tips.showShort(mActivity, R.string.msg_no_camera);
                    }
                }
                // The popup closes after every outcome of this click: permission request, camera
                // launch or the no-camera toast.
                dismiss();
            }
        });

        //相册按钮
        menu_btn_getpic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This is the hosting Activity's own intent object retargeted to
                // ImageSelectorActivity, so its extras travel along and the Activity's intent
                // keeps the new class afterwards.
                Intent i = mActivity.getIntent();
                i.setClass(mActivity, ImageSelectorActivity.class);
                mActivity.startActivityForResult(i, REQUEST_GALLERY_PHOTO);
                dismiss();
            }
        });

        // 点击内容区域上方时关闭弹窗
        this.setOutsideTouchable(true);
        // Dismisses on a finger lift above the top edge of pop_layout, that is in the area of the
        // full-width content view above the menu; returning true consumes every touch on the root
        // view.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // ARGB colour with alpha 0xB0, about 69 percent opaque black, drawn as the window
        // background behind the menu.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.PopwindowAnimation);
    }
}
