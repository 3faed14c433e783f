/*
 * Second step of registration: collects a nickname, a password and an optional avatar, then
 * creates the account. onCreate reads the ticket and phone sent by step 1. For the avatar,
 * selectImage opens a dialog; the album or camera result goes to a crop activity, and the cropped
 * bitmap is saved as a JPEG, shown, and uploaded. A successful upload stores the server's file
 * value in mAvatar, which regeditToPerInfo sends with the account. It sends an empty string if no
 * upload has finished. After registration succeeds, the token, user id, phone and a login flag are
 * saved and the push channel is registered. PerfectInfoActivity then opens under code 889, and its
 * RESULT_OK is passed back up to step 1.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bumptech.glide.Glide;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.common.Md5Algorithm;
import com.ixsator.hgkandroid.model.RegFinishBean;
import com.ixsator.hgkandroid.model.UploadBackBean;
import com.ixsator.hgkandroid.net.FileParams;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.Common;
import com.ixsator.hgkandroid.util.PhotoProvider;
import com.ixsator.hgkandroid.util.SharedPref;
import com.ixsator.hgkandroid.widget.CustomImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class RegeditStep2Activity extends BaseActivity {

    private EditText mEditUerName;
    private EditText mEditPassword;
    private EditText mEditPasswordConfirm;
    private String mUserName;
    private String mPassword;
    private String mPasswordConfirm;
    /**
     * Replaced in onCreate by the intent extra, which is null if the caller did not supply one.
     */
    private String mTicket = "";
    private String mPhoneNum;
    private String mAvatar;

    private CustomImageView mImgAvatar; //用户头像



    //拍照和选择照片来自头像
    private ImageView mImgAvatarTip;
    /**
     * CHOOSE_PICTURE 0 and TAKE_PICTURE 1 match the item positions in the dialog's list, so the
     * dialog can switch on the clicked index directly.
     */
    protected static final int TAKE_PICTURE = 1;
    protected static final int CHOOSE_PICTURE = 0;
    /**
     * Holds the camera output target between launching the camera and handling its result, because
     * the camera does not return the URI in its result intent.
     */
    protected static Uri tempUri;
    private static final int CROP_SMALL_PICTURE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regedit_last);

        TextView titleText = findViewById(R.id.txt_title);
        titleText.setText("设置密码");

        mEditUerName = findViewById(R.id.editText_user);
        mEditPassword = findViewById(R.id.editText_pass1);
        mEditPasswordConfirm = findViewById(R.id.editText_pass);
        mImgAvatarTip = findViewById(R.id.img_avatarTip);
        mImgAvatar = findViewById(R.id.img_avatar);
        mTicket = getIntent().getStringExtra("ticket");
        mPhoneNum = getIntent().getStringExtra("phone");
        // Empty until an upload succeeds, so registration still works without an avatar.
        mAvatar = "";   //如果用户不上传

    }

    //返回第1步
    public void onBack(View view) {
        finish();
    }

    //提交注册信息
    public void regeditToPerInfo(View view) {
        // Values are trimmed, so spaces around a password are dropped before the match and format
        // checks.
        mUserName = mEditUerName.getText().toString().trim();
        mPassword = mEditPassword.getText().toString().trim();
        mPasswordConfirm = mEditPasswordConfirm.getText().toString().trim();
        // Order matters: the empty-field checks come first, then the match, then the format. So
        // "abc123" against "abc124" reports a mismatch, not a format error.
        if ("".equals(mUserName)) {
            showToast("请输入昵称！");
            return;
        } else if ("".equals(mPassword)) {
            showToast("请输入密码！");
            return;
        } else if ("".equals(mPasswordConfirm)) {
            showToast("请输入确认密码！");
            return;
        } else if (!mPassword.equals(mPasswordConfirm)) {
            showToast("两次密码输入不一致！");
            return;
        } else if (!Common.isValidPassword(mPassword)) {
            showToast("请输入有效的密码，长度6到12位，包含字母和数字。");
            return;
        } else {
            //进完善个人信息，提交注册信息到服务器
            HashMap<String, String> objectMap = new HashMap<String, String>();
            objectMap.put("ticket", mTicket);
            objectMap.put("phone", mPhoneNum);
            objectMap.put("nickname", mUserName);
            objectMap.put("password", mPassword);
            objectMap.put("password_confirmation", mPasswordConfirm);
            objectMap.put("avatar", mAvatar);
            //调用阿里接口获取设备方法
            objectMap.put("uuid", PushServiceFactory.getCloudPushService().getDeviceId());
            postData(API.USERS, objectMap, false, new ResponseCallBack<RegFinishBean>(this) {

                @Override
                public void onSuccessResponse(RegFinishBean data, String msg) {
                    //注册成功，保存用户用户数据，保存数据
                    SharedPref sharedP = new SharedPref(RegeditStep2Activity.this);
                    // Persisting the token and the "login" flag of "1" stores the new session
                    // before moving to the profile screen.
                    sharedP.saveData("access_token", data.getAccess_token());
                    sharedP.saveData("user_id", data.getUser_id());
                    sharedP.saveData("phone", mPhoneNum);
                    sharedP.saveData("login", "1");
                    // Registration of the push channel only logs its outcome, so a failure there
                    // does not stop the flow.
                    initCloudChannel(RegeditStep2Activity.this);
                    //跳转，完善个人信息
                    Intent intent = new Intent(RegeditStep2Activity.this, PerfectInfoActivity.class);
                    // Code 889 is handled in onActivityResult to finish this screen once the
                    // profile step returns RESULT_OK.
                    startActivityForResult(intent, 889);

                }

                @Override
                public void onFailResponse(String msg) {
                    showToast(msg);
                }
            }, null, null, true);
        }
    }


    /**
     * 初始化云推送通道
     *
     * @param applicationContext Context
     */
    private void initCloudChannel(Context applicationContext) {
        // The push service is initialised with the context before it is fetched and registered.
        PushServiceFactory.init(applicationContext);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("hkg", "init cloudchannel success :" + pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("hkg", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }


    //选择头像
    public void selectImage(View view){
        showChoosePicDialog();
    }

    //AlertDialog设置选择照片和拍照
    protected void showChoosePicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置头像");
        // The positions here (0 album, 1 camera) must stay in line with CHOOSE_PICTURE and
        // TAKE_PICTURE.
        String[] items={"选择本地照片","拍照"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener()  {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case CHOOSE_PICTURE: // 选择本地照片
                        Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        openAlbumIntent.setType("image/*");
                        // The album result comes back under CHOOSE_PICTURE and is sent to
                        // cropping.
                        startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                        break;
                    case TAKE_PICTURE: // 拍照
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The same file name is reused, so each new photo overwrites the previous
                        // one. From Android 7 another app may not be given a file URI, so the
                        // photo goes to the app's own file by PhotoProvider's content URI.
                        tempUri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                                ? Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"))
                                : PhotoProvider.PHOTO_URI;
                        // 将拍照所得的相片保存到SD卡根目录（Android 7 起为应用缓存目录）
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                        break;
                }
            }
        });
        builder.create().show();
    }

    //拍照或选择图像回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every case needs RESULT_OK, so cancelling the picker, camera, crop or profile step
        // changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE://拍照
                    // The photo was written to tempUri, so that URI, not the result intent, is
                    // cropped.
                    startPhotoZoom(tempUri);
                    break;
                case CHOOSE_PICTURE://选择图像
                    // The picker's content URI; a null one is caught in startPhotoZoom.
                    startPhotoZoom(data.getData());
                    break;
                case CROP_SMALL_PICTURE://裁剪早上传
                    if (data != null) {
                        setImageToView(data);
                    }
                    break;
                case 889://注册成功
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    // 选择图片后, 切图显示.
    protected void startPhotoZoom(Uri uri) {
        // Without a URI there is nothing to crop, so the flow stops quietly.
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
            return;
        }
        // The crop asks for a 1:1 area scaled to 150x150. With return-data true, the bitmap comes
        // back in the result extras under "data", which setImageToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        // Lets the crop app read a content URI, such as the camera photo's.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    //保存选择头像地址
    protected void setImageToView(Intent data) {
        // Cropped results without extras or without a bitmap in them are skipped, which leaves the
        // avatar unchanged.
        Bundle extras = data.getExtras();
        if (extras != null && extras.getParcelable("data") != null) {
            Bitmap photo = extras.getParcelable("data");
            File fileCon = saveBitmapFile(photo);
            Glide.with(RegeditStep2Activity.this).load(fileCon)
                    .placeholder(R.mipmap.default_80x802x)
                    .error(R.mipmap.default_80x802x).into(mImgAvatar);
            //开始上传
            uploadAvatar(fileCon);
        }
    }

    //保存图片
    public File saveBitmapFile(Bitmap bitmap) {
        // The current millisecond time names the file in Glide's photo cache directory, so each
        // crop gets a new file and earlier ones are not overwritten.
        File file = new File(Glide.getPhotoCacheDir(this), System.currentTimeMillis() + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 100 keeps the small 150x150 crop at full quality for upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    //提交额文件到服务器
    private String uploadAvatar(File fileCon) {
        // Final so the anonymous map below signs exactly the same timestamp that is sent.
        final long timestamp = System.currentTimeMillis();
        FileParams params = new FileParams();
        params.put("upload_type", "avatar");
        Md5Algorithm md5Algorithm = new Md5Algorithm();
        params.put("timestamp", timestamp + "");
        // The token is added only when one is stored, and the signing map below applies the same
        // condition, so signed and sent fields always agree.
        if (sharedPref.getData("access_token") != null) {
            String accessToken = String.valueOf(sharedPref.getData("access_token"));
            params.put("access_token", accessToken);
        }
        // The double-brace map repeats the text fields, leaving out file and sign. Common.getSigin
        // builds a string from it, which md5Algorithm signs with MD5KEY.
        String sign = md5Algorithm.sign(Common.getSigin(new HashMap<String, String>() {
            {
                put("upload_type", "avatar");
                put("timestamp", timestamp + "");
                if (sharedPref.getData("access_token") != null) {
                    String accessToken = String.valueOf(sharedPref.getData("access_token"));
                    put("access_token", accessToken);
                }
            }
        }), MD5KEY);
        params.put("sign", sign);
        params.put("file", fileCon);
        postFileData(API.UPLOAD, params, false, new ResponseCallBack<UploadBackBean>(this) {

            @Override
            public void onSuccessResponse(UploadBackBean data, String msg) {
                // The returned file value replaces mAvatar and is sent with the registration. The
                // placeholder tip is then hidden and the loaded avatar shown.
                mAvatar = data.getFile();
                mImgAvatarTip.setVisibility(View.GONE);
                mImgAvatar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, true);
        return "";
    }
}
