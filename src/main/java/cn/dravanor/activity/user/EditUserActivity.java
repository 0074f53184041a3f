/*
 * Lets the signed-in user view and edit their profile. onCreate binds the views and reads a
 * serializable UserBean from the intent extra "user"; initView fills the views only when that bean
 * is present. Taps go through onClick into separate flows: an avatar picked from the album is
 * cropped (GIFs skip cropping) and then uploaded as multipart form data; the signature and pendant
 * are edited in child activities whose results come back through onActivityResult; gender is
 * picked in a dialog. Gender and signature changes are posted by updateUserInfo. Replies arrive
 * through onAvatarResponse and onUserInfoResponse, and a successful update is copied into the
 * stored User.
 */
package cn.dravanor.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.beans.UserBean;
import cn.dravanor.beans.Widget;
import cn.dravanor.db.User;
import cn.dravanor.utils.ImageUrlUtils;
import cn.dravanor.utils.JsonHelpersKt;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.PermissionResultUtil;
import cn.dravanor.utils.ResourceExtKt;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.EditUserGenderDialog;
import cn.norravex.album.Album;
import cn.norravex.album.model.Image;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the editable rows; initView registers it on each of them.
 */
public class EditUserActivity extends BaseActivity {
    private TextView pendantName, nicknameText, uidText, genderText, signatureText, levelText;
    private View nicknameRow, signatureRow, avatarRow, genderRow, pendantRow;
    private SimpleDraweeView avatarView, pendantView, levelIcon;
    private ImageView expBar;
    /**
     * Working copy of the profile. It is taken from the launching intent, replaced by the pendant
     * screen's result, changed by each edit, and handed back to the caller on exit.
     */
    private UserBean user;
    /**
     * Request code for the system crop activity; its OK result uploads the file at tempUri.
     */
    private final int CROP_REQUEST_CODE = 300;
    private View backView;
    /**
     * Request code for the signature editor, also used as the result code this screen returns when
     * it closes.
     */
    private final int SIGNATURE_REQUEST_CODE = 200;
    /**
     * Request code for the pendant screen, which returns a whole replacement UserBean under
     * "user".
     */
    private  final int PENDANT_REQUEST_CODE = 100;
    /**
     * Where the latest crop writes its output. startCrop sets it before launching, and
     * onActivityResult reads it back; it stays null until a crop has started.
     */
    private Uri tempUri;
    private ArrayList<Image> mSelected;
    /**
     * URI of the picked non-GIF image, given to the crop intent as its input.
     */
    private Uri imageUri = null;

    /**
     * Starts the system crop action on uri with a 1:1 aspect ratio, scaled to 320x320 JPEG. The
     * result is written to a new file under DravaNorImg on external storage instead of being
     * returned as bitmap data.
     */
    private void startCrop(Uri uri) {
        // 裁剪后保存到文件中
        String p = Environment.getExternalStorageDirectory() + "/DravaNorImg";
        File file = new File(p);
        // Creates the folder on first use; mkdir makes only this one directory level.
        if (!file.exists()) {
            file.mkdir();
        }
        Date d = new Date();
        // A fourteen-digit stamp from year down to second, so crops made in different seconds get
        // different file names.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String times = format.format(d);
        tempUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory()
                + "/DravaNorImg/" + times + "_temp.jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read the input and write the output. This is needed when uri is a
        // FileProvider content URI, which getFileUri returns on Android N and later.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        // With return-data false and EXTRA_OUTPUT set, the crop app saves the image to tempUri
        // rather than putting it in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Converts density-independent pixels to pixels for this display and truncates toward zero;
     * for example, 25 dip at density 2.0 gives 50.
     */
    private int dipToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, context.getResources().getDisplayMetrics());
    }

    /**
     * On API 24 and later this returns a FileProvider content URI with authority
     * com.dravanor.fileprovider, so other apps can open the file; on older versions it returns a
     * plain file URI.
     */
    private Uri getFileUri(Context context, File file) {
        if (context == null || file == null) {
            // throw null raises a NullPointerException, so both arguments must be non-null.
            throw null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context.getApplicationContext(), "com.dravanor.fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * The index into genderList is the gender code itself (0, 1 or 2). The label, the bean and the
     * server are updated in that order, and then the dialog closes.
     */
    private void onGenderPicked(String[] genderList, EditUserGenderDialog genderDialog, int gender) {
        genderText.setText(genderList[gender]);
        user.setGender(gender);
        updateUserInfo(user);
        genderDialog.dismiss();
    }

    /**
     * Album callback; pickAvatar allows one selection. A GIF is uploaded directly, while any other
     * image is sent to cropping and uploaded later from onActivityResult.
     */
    private void onImagesSelected(ArrayList<Image> images, boolean isOriginalImage) {
        mSelected = images;

        for (Image image : images) {
            String path = image.getPath();
            if (image.getMimeType().equals("image/gif")) {
                // The limit is 8 * 1024 * 1024 = 8,388,608 bytes; a larger GIF gets a toast and is
                // not uploaded.
                if (new File(path).length() > 8 * 1024 * 1024) {
                    ToastUtilV2Kt.showToastText(EditUserActivity.this, "图片过大");
                } else {
                    uploadAvatar(path);
                }
                System.gc();
            } else {
                imageUri = getFileUri(this, new File(path));
                startCrop(imageUri);
            }
        }
    }

    /**
     * A reply without an "errors" key counts as success, and the toast says the avatar was
     * submitted for review. Otherwise the toast shows the title of the errors object. Malformed
     * JSON is only logged.
     */
    private void parseAvatarResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            if (DravaNorApplication.isDebug) {
                System.out.println("上传头像:" + responseData);
            }

            if (!jsonObject.has("errors")) {
                ToastUtilV2Kt.showToastText(EditUserActivity.this, "头像已提交审核");
            } else {
                if (jsonObject.has("errors")) {
                    JSONObject errorObject = jsonObject.getJSONObject("errors");
                    ToastUtilV2Kt.showToastText(EditUserActivity.this, errorObject.getString("title"));
                } else {
                    ToastUtilV2Kt.showToastText(EditUserActivity.this, "头像上传失败");
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Copies the edited fields from user into the stored User that applyToUser passes in, and
     * returns true. A missing widget is stored as an empty string, which the pendant branch of
     * onClick treats as having no widget.
     */
    private Boolean fillUserFromBean(User userBean) {
        if (user.getWidget() != null) {
            userBean.setWidget(user.getWidget().getSrc());
        } else {
            userBean.setWidget("");
        }
        userBean.setSignature(user.getSignature());
        userBean.setHeadUrl(user.getAvatar());
        userBean.setName(user.getNickname());
        userBean.setGender(user.getGender());
        return true;
    }

    /**
     * On success the edit is saved into the stored User through applyToUser. On an error, code 401
     * starts an asynchronous logout before the error title is shown.
     */
    private void parseUpdateResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            if (!jsonObject.has("errors")) {
                JsonHelpersKt.applyToUser(false, userBean -> fillUserFromBean(userBean));
            } else {
                JSONObject errorObject = jsonObject.getJSONObject("errors");
                if (errorObject.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(this);
                }
                ToastUtilV2Kt.showToastText(this, errorObject.getString("title"));
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Opens the album with the camera shown, two columns, one selection and portrait orientation.
     * Permission results for this activity are passed on in onRequestPermissionsResult.
     */
    private void pickAvatar() {
        Album.create(EditUserActivity.this, true)
                .showCamera(true)
                .useFastUpload(false)
                .columnCount(2)
                .maxSelectCount(1)
                .orientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .selectCallback((images, isOriginalImage) -> {
                    onImagesSelected(images, isOriginalImage);
                })
                .cancelCallback(null)
                .requestPermission();
    }

    private void uploadAvatar(String path) {
        // Without a signed-in user there is no access token, so the upload stops with a failure
        // toast.
        if (DravaNorApplication.getInstance().getCurrentUser() == null) {
            ToastUtilV2Kt.showToastText(EditUserActivity.this, "头像上传失败");
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(path);
        final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        // The file part is always labelled image/png, whatever the file's real format.
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
        builder.addFormDataPart("file", file.getName(), fileBody);

        List<String> params = new ArrayList<>();
        params.add("method" + "=uploadAvatar");
        // ts is Unix time in seconds. rid is the current time in milliseconds plus OkHttpWrapper's
        // random number. computeSign gets only method=uploadAvatar with ts and rid, so the file
        // and token are not part of the sign.
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, rid);

        builder.addFormDataPart("ts", ts+"");
        builder.addFormDataPart("rid", rid+"");
        builder.addFormDataPart("sign", sign);
        builder.addFormDataPart("access_token", DravaNorApplication.getInstance().getCurrentUser().getToken());

        // EditUserCallback is given this activity; onAvatarResponse is the public method that
        // parses the reply.
        OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=uploadAvatar"
                , builder.build(), new EditUserCallback(this));
    }

    /**
     * Posts signature, gender and an optional widget_id as JSON, together with ts, rid and sign.
     * The params list that is signed mirrors those fields as key=value pairs plus
     * method=updateUserInfo, so a field added to one must be added to the other.
     */
    private void updateUserInfo(UserBean newUser) {
        if (DravaNorApplication.getInstance().getCurrentUser() == null) {
            ToastUtilV2Kt.showToastText(EditUserActivity.this, "更新失败");
            return;
        }
        List<String> params = new ArrayList<>();
        params.add("signature" + "=" + newUser.getSignature());
        params.add("gender" + "=" + newUser.getGender());
        params.add("method" + "=updateUserInfo");
        if (newUser.getWidget() != null) {
            params.add("widget_id" + "=" + newUser.getWidget().getId());
        }
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, rid);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("signature", newUser.getSignature());
            // Gender is sent as a string, the same text form it has in the signed params.
            jsonObject.put("gender", newUser.getGender() + "");
            if (newUser.getWidget() != null) {
                jsonObject.put("widget_id", newUser.getWidget().getId());
            }
            jsonObject.put("rid", rid);
            jsonObject.put("ts", ts);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpWrapper.postJsonUrl(getString(R.string.BF_HTTP) + "/client/android?method=updateUserInfo", jsonObject, new EditUserInfoCallback(this));
    }

    /**
     * Fills the views from user and from the stored User, and registers this activity as click
     * listener. It runs again after the pendant screen returns, so every step here has to be safe
     * to repeat.
     */
    private void initView() {
        // Experience, level and pendant parts need the stored User, so they are skipped when
        // nobody is signed in.
        if (DravaNorApplication.getInstance().getCurrentUser() != null) {
            User currentUser = DravaNorApplication.getInstance().getCurrentUser();
            ViewGroup.MarginLayoutParams para = (ConstraintLayout.LayoutParams) expBar.getLayoutParams();
            // For example, 30 experience out of 120 gives 0.25, so the bar becomes 25 dip wide. At
            // or above the threshold, the width from the layout is kept.
            float expProgress = ((float) currentUser.getExperience()) / currentUser.getUpgradeExperience();
            if (currentUser.getUpgradeExperience() > currentUser.getExperience()) {
                //这里要设置参照物背景的相对大小
                para.width = dipToPx(this, expProgress * 100);
            }
            expBar.setLayoutParams(para);

            levelText.setText(currentUser.getExperience() + "/" + currentUser.getUpgradeExperience());
            ImageUrlUtils.loadResource(levelIcon, ResourceExtKt.getLevelDrawableId(currentUser.getLevel()));

            // The pendant is read from the bean, not the stored User. A widget with a null or
            // empty src counts as none: the image is hidden but still takes up its space.
            Widget widget = user.getWidget();
            if (widget != null && widget.getSrc() != null && !widget.getSrc().isEmpty()) {
                pendantView.setVisibility(View.VISIBLE);
                pendantName.setText(widget.getName());
                ImageUrlUtils.loadCover(pendantView, widget.getSrc());
            } else {
                pendantView.setVisibility(View.INVISIBLE);
                pendantName.setText("暂无挂件");
            }
        }
        nicknameRow.setOnClickListener(this);
        pendantRow.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        signatureRow.setOnClickListener(this);
        avatarRow.setOnClickListener(this);
        genderRow.setOnClickListener(this);
        backView.setOnClickListener(this);
        nicknameText.setText(user.getNickname());
        uidText.setText(user.getId());
        signatureText.setText(user.getSignature());
        // Any code outside 0 to 2 leaves the gender label as it was.
        switch (user.getGender()) {
            case 0:
                genderText.setText("保密");
                break;
            case 1:
                genderText.setText("男");
                break;
            case 2:
                genderText.setText("女");
                break;
        }
        // Passing the old controller lets Fresco reuse it when initView runs again, and auto-play
        // animates GIF avatars.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(ImageUrlUtils.toAvatarUrl(user.getAvatar(), true))
                .setOldController(avatarView.getController())
                .setAutoPlayAnimations(true)
                .build();
        avatarView.setController(controller);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the crop, signature or pendant screen changes
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == CROP_REQUEST_CODE) {
                if (String.valueOf(tempUri).length() > ("file:").length()) {
                    uploadAvatar(String.valueOf(tempUri).substring(("file:").length()));
                } else{
                    ToastUtilV2Kt.showToastText(EditUserActivity.this, "头像上传失败");
                }
            } else if (requestCode == SIGNATURE_REQUEST_CODE) {
                // The returned text is shown, stored in the bean and sent to the server, in that
                // order.
                signatureText.setText(data.getStringExtra("signature"));
                user.setSignature(data.getStringExtra("signature"));
                updateUserInfo(user);
            } else if (requestCode == PENDANT_REQUEST_CODE) {
                // Replaces the whole bean with the pendant screen's copy and redraws every view
                // from it.
                user = (UserBean) data.getSerializableExtra("user");
                initView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the edited bean under "user" with result code SIGNATURE_REQUEST_CODE (200). The
        // back view branch in onClick does the same before finishing.
        Intent data = new Intent();
        data.putExtra("user", user);
        setResult(SIGNATURE_REQUEST_CODE, data);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nikename_rel:
                ToastUtilV2Kt.showToastText(EditUserActivity.this, "更改昵称需要在bilibili账号资料里修改");
                break;
            case R.id.signature_rel:
                Intent signatureIntent = new Intent(EditUserActivity.this, SignatureActivityKt.class);
                // Passes the current text so the editor starts from it; the edited text comes back
                // under "signature".
                signatureIntent.putExtra("signature", signatureText.getText().toString());
                startActivityForResult(signatureIntent, SIGNATURE_REQUEST_CODE);
                break;

            case R.id.set_user_head:
                pickAvatar();
                break;
            case R.id.gender_rel:
                final String[] genderList = new String[]{"保密", "男", "女"};
                // The listener is set right after show; picking an item calls onGenderPicked with
                // its index.
                EditUserGenderDialog genderDialog = new EditUserGenderDialog(EditUserActivity.this, getWindowManager().getDefaultDisplay());
                genderDialog.show();
                genderDialog.setItemClickListener(gender -> {
                    onGenderPicked(genderList, genderDialog, gender);
                });
                break;
            case com.bilibili.lib.webcommon.R.id.back:
                Intent i = new Intent();
                i.putExtra("user", user);
                setResult(SIGNATURE_REQUEST_CODE, i);
                finish();
                break;
            case R.id.pendant_name_rel:
                // The stored User keeps the widget as JSON text. fastjson parses it into the bean
                // before launch, so the pendant screen starts from the current widget. Empty text
                // skips parsing, and a parse failure is only logged, leaving the bean's widget
                // unchanged.
                User usere = DravaNorApplication.getInstance().getCurrentUser();
                if (usere != null) {
                    Intent widget = new Intent(EditUserActivity.this, UserWidgetActivity.class);
                    if (!"".equals(usere.getWidget())) {
                        try {
                            Widget widget_item = JSON.parseObject(usere.getWidget(), Widget.class);
                            user.setWidget(widget_item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    widget.putExtra("user", user);
                    startActivityForResult(widget, PENDANT_REQUEST_CODE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds every view and then reads the bean from "user". Without a bean the views stay as laid
     * out and no click listeners are set, because initView is what registers them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_edit_new);
        nicknameRow = findViewById(R.id.nikename_rel);
        pendantName = findViewById(R.id.pendant_name);
        nicknameText = findViewById(R.id.user_nikename);
        uidText = findViewById(R.id.user_uid);
        genderText = findViewById(R.id.gender);
        pendantView = findViewById(R.id.pendant);
        signatureRow = findViewById(R.id.signature_rel);
        signatureText = findViewById(R.id.signature_txt);
        avatarView = findViewById(R.id.user_head_img);
        expBar = findViewById(R.id.dengji_length);
        levelIcon = findViewById(R.id.dengji_img);
        backView = findViewById(com.bilibili.lib.webcommon.R.id.back);
        levelText = findViewById(R.id.dengji_num);
        avatarRow = findViewById(R.id.set_user_head);
        pendantRow = findViewById(R.id.pendant_name_rel);
        genderRow = findViewById(R.id.gender_rel);
        user = (UserBean) getIntent().getSerializableExtra("user");
        if(user!=null) {
            initView();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to PermissionResultUtil along with this activity's fragment manager.
        PermissionResultUtil.handlePermissionResult(getSupportFragmentManager(), requestCode, grantResults);
    }

    /**
     * Public entry point for the avatar upload reply text.
     */
    public void onAvatarResponse(String responseText) {
        parseAvatarResponse(responseText);
    }

    /**
     * Public entry point for the profile update reply text.
     */
    public void onUserInfoResponse(String responseText) {
        parseUpdateResponse(responseText);
    }
}
