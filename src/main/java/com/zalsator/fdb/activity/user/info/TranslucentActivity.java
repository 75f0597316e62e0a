package com.zalsator.fdb.activity.user.info;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseActivity;
import com.zalsator.fdb.event.user.UserCenterEvent;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.DBUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * Head image page, shown over the page that opened it (translucent theme, no animations). It
 * shows the stored head image and lets the user take a new photo or pick one from the album. The
 * chosen picture is scaled down to at most {@link #MAX_SIDE} pixels on its longer side, sent as
 * Base64 JPEG with saveHeadImg, and after the server accepts it a UserCenterEvent makes the user
 * screens reload. Tapping the dimmed area or "cancel" closes the page.
 */
public class TranslucentActivity extends BaseActivity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int PERMISSION_CAMERA = 3;
    /**
     * Longest side, in pixels, of the uploaded picture.
     */
    private static final int MAX_SIDE = 400;

    private SimpleDraweeView mHeadImg;
    private View mTakePhoto;
    private View mPickPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translucent);
        initRequest();
    }

    /**
     * The page keeps the status bar of the page below it.
     */
    @Override
    protected boolean initStatusbar() {
        return false;
    }

    @Override
    public void initView() {
        mHeadImg = findViewById(R.id.sdv_head_img_translucent_activity);
        mTakePhoto = findViewById(R.id.tv_take_photo_translucent_activity);
        mPickPhoto = findViewById(R.id.tv_pick_photo_translucent_activity);
        UserInfo userInfo = DBUtils.getUserInfo();
        if (userInfo != null && LibUtils.notNullNorEmpty(userInfo.head_image)) {
            mHeadImg.setImageURI(Uri.parse(userInfo.head_image));
        }
    }

    @Override
    public void bindEvent() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_take_photo_translucent_activity:
                        takePhoto();
                        break;
                    case R.id.tv_pick_photo_translucent_activity:
                        pickPhoto();
                        break;
                    default:
                        finish();
                        break;
                }
            }
        };
        mTakePhoto.setOnClickListener(listener);
        mPickPhoto.setOnClickListener(listener);
        findViewById(R.id.tv_cancel_translucent_activity).setOnClickListener(listener);
        findViewById(R.id.rl_root_translucent_activity).setOnClickListener(listener);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.empty, R.anim.empty);
    }

    private void takePhoto() {
        checkMyPermission(new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else {
                    showToast("没有可用的相机");
                }
            }

            @Override
            public void onPermissionDenied() {
                showToast("没有相机权限，无法拍照");
            }
        });
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_ALBUM);
        } else {
            showToast("没有可用的相册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA) {
            // Without an output file the camera answers with a small picture in "data".
            Bundle extras = data.getExtras();
            Object picture = extras == null ? null : extras.get("data");
            if (picture instanceof Bitmap) {
                bitmap = (Bitmap) picture;
            }
        } else if (requestCode == REQUEST_ALBUM) {
            if (data.getData() != null) {
                bitmap = decode(data.getData());
            }
        } else {
            return;
        }
        if (bitmap == null) {
            showToast("无法读取图片");
            return;
        }
        upload(bitmap);
    }

    /**
     * Decodes the picture at uri, skipping pixels (by powers of two) while it stays at least
     * MAX_SIDE on both sides. Null when it can't be read.
     */
    private Bitmap decode(Uri uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (!decodeInto(uri, bounds)) {
            return null;
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= MAX_SIDE && bounds.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private boolean decodeInto(Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            BitmapFactory.decodeStream(in, null, options);
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        } finally {
            close(in);
        }
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Sends the picture (scaled to MAX_SIDE, JPEG, Base64 without line breaks); once the server
     * has it the user screens are told to reload and the page closes. The choices are disabled
     * while the request runs.
     */
    private void upload(Bitmap bitmap) {
        Bitmap scaled = scale(bitmap);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        String headImage = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        setChoicesEnabled(false);
        showToast("正在上传头像");
        commonRequest(mServerApi.saveHeadImg(headImage), new SimpleCallBack<Object>() {
            @Override
            public void onNext(Object result) {
                showToast("头像修改成功");
                EventBus.getDefault().post(new UserCenterEvent());
                finish();
            }

            @Override
            public void onError() {
                setChoicesEnabled(true);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static Bitmap scale(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer <= MAX_SIDE) {
            return bitmap;
        }
        float ratio = MAX_SIDE / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)),
                Math.max(1, Math.round(height * ratio)), true);
    }

    private void setChoicesEnabled(boolean enabled) {
        mTakePhoto.setEnabled(enabled);
        mPickPhoto.setEnabled(enabled);
    }
}
