package com.ixtaro.etcommon.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.AbstractActivity;

import java.io.File;

/**
 * Base of the app's screens: AbstractActivity plus picking an image and switching fragments.
 */
public abstract class BaseActivity extends AbstractActivity {

    /**
     * Lets the user take a photo or pick one from the album and returns its Uri. The photo file
     * lives in the cache and is shared through the FileProvider of the given authority.
     */
    public void selectImage(String authority, boolean crop, ModelCallBack<Uri> callBack) {
        selectImage(authority, crop, false, callBack);
    }

    /**
     * @param onlyCamera true goes straight to the camera without offering the album
     */
    public void selectImage(String authority, boolean crop, boolean onlyCamera, ModelCallBack<Uri> callBack) {
        if (onlyCamera) {
            takePhoto(authority, crop, callBack);
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        takePhoto(authority, crop, callBack);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        go(intent, new OnActivityResultCallBack() {
                            @Override
                            public void onResultReturn(Intent data) {
                                Uri uri = data != null ? data.getData() : null;
                                if (uri == null) {
                                    callBack.onResponse(null);
                                } else {
                                    cropImage(authority, crop, uri, callBack);
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                callBack.onFail(new ModelException(e));
                            }
                        });
                    }
                })
                .setOnCancelListener(dialog -> callBack.onFail(new ModelException("已取消选择图片")))
                .show();
    }

    private void takePhoto(String authority, boolean crop, ModelCallBack<Uri> callBack) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(this, authority, imageFile("photo_"));
        } catch (Exception e) {
            callBack.onFail(new ModelException(e));
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        go(intent, new OnActivityResultCallBack() {
            @Override
            public void onResultReturn(Intent data) {
                cropImage(authority, crop, uri, callBack);
            }

            @Override
            public void onFail(Throwable e) {
                callBack.onFail(new ModelException(e));
            }
        });
    }

    /**
     * With crop, the image goes through the system's square crop when the device has one; the
     * cropped copy is returned. Otherwise the image itself is returned.
     */
    private void cropImage(String authority, boolean crop, Uri uri, ModelCallBack<Uri> callBack) {
        if (crop) {
            try {
                Uri out = FileProvider.getUriForFile(this, authority, imageFile("crop_"));
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    go(intent, new OnActivityResultCallBack() {
                        @Override
                        public void onResultReturn(Intent data) {
                            callBack.onResponse(out);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            callBack.onFail(new ModelException(e));
                        }
                    });
                    return;
                }
            } catch (Exception e) {
                callBack.onFail(new ModelException(e));
                return;
            }
        }
        callBack.onResponse(uri);
    }

    private File imageFile(String prefix) {
        File dir = new File(getCacheDir(), "images");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Shows one fragment in the container and hides the others. A fragment is added under its tag
     * the first time and only shown again afterwards, so its state is kept.
     */
    public void replace(Fragment show, @IdRes int containerId, String tag, Fragment... hide) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (hide != null) {
            for (Fragment f : hide) {
                if (f != null && f != show && f.isAdded()) {
                    ft.hide(f);
                }
            }
        }
        if (show.isAdded()) {
            ft.show(show);
        } else {
            ft.add(containerId, show, tag);
        }
        ft.commitAllowingStateLoss();
    }
}
