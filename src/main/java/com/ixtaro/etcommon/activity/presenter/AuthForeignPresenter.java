/*
 * Runs an existing form view for the real-name check of foreign residents. The constructor finds
 * the fields and three photo slots. It makes the sex, certificate type and nationality fields open
 * a dictionary picker through UiListener.selectKey, and makes each photo slot ask
 * UiListener.uploadImgTip for an image path, which setPhoto reads, Base64-encodes and shows.
 * submit() gathers the fields into a ForeignPam, checks them in a fixed order and toasts the first
 * problem. A valid form is sent with BaseMemberModel.foreignAuth and, on success, passed to
 * UiListener.onSubmit.
 */
package com.ixtaro.etcommon.activity.presenter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.ixtaro.etcommon.R;
import com.ixtaro.etcommon.domain.bean.AuthParameter;
import com.jalrivik.manager.domain.parameter.ForeignPam;
import com.ixtaro.etcommon.domain.database.KeyBean;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.BaseMemberModel;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.uilib.AbstractActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 外国人实名认证表单：录入姓名、性别、出生日期、证件及照片后提交人工审核
 */
public class AuthForeignPresenter {

    public interface UiListener {
        /**
         * Called only from the success reply of foreignAuth.
         */
        void onSubmit(ForeignPam pam);

        /**
         * type is the certificate type chosen so far, null before one is picked; index is the
         * photo slot, 0 to 2.
         */
        void uploadImgTip(AbstractActivity activity, Integer type, int index, ModelCallBack<String> callBack);

        /**
         * type is one of the KEY_ constants below; the callback gets the chosen entry.
         */
        void selectKey(int type, String title, ModelCallBack<KeyBean> callBack);
    }

    /**
     * Dictionary types understood by the key picker: certificate, country, sex.
     */
    static final int KEY_CERTIFICATE = 1;
    static final int KEY_COUNTRY = 2;
    static final int KEY_SEX = 3;

    final AbstractActivity mContext;
    final AuthParameter parameter;
    final String clientType;
    final UiListener listener;
    /**
     * The last name is read from the view with id edtName.
     */
    final TextView edtLastName, edtFirstName, edtSex, edtBirthday, edtDocType, edtIdNum, edtCountry, edtLimitDate;
    /**
     * Photo slots by index: 0 certificate front, 1 certificate back, 2 the person holding it.
     */
    final ImageView[] imgs = new ImageView[3];
    /**
     * Base64 text of each slot's image, by the same index as imgs. A slot stays null until an
     * image is read into it.
     */
    final String[] photos = new String[3];
    /**
     * Values parsed from the chosen dictionary entries. Each is null until an entry is chosen, or
     * when the entry's value is not an integer.
     */
    Integer sex, idType, nationality;

    public AuthForeignPresenter(AbstractActivity act, View root, AuthParameter parameter, String clientType, UiListener listener) {
        this.mContext = act;
        this.parameter = parameter;
        this.clientType = clientType;
        this.listener = listener;
        edtLastName = root.findViewById(R.id.edtName);
        edtFirstName = root.findViewById(R.id.edtFirstName);
        edtSex = root.findViewById(R.id.edtSex);
        edtBirthday = root.findViewById(R.id.edtBirthday);
        edtDocType = root.findViewById(R.id.edtDocType);
        edtIdNum = root.findViewById(R.id.edtIdNum);
        edtCountry = root.findViewById(R.id.edtCountry);
        edtLimitDate = root.findViewById(R.id.edtLimitDate);
        imgs[0] = root.findViewById(R.id.img1);
        imgs[1] = root.findViewById(R.id.img2);
        imgs[2] = root.findViewById(R.id.imgHead);

        // Each picker stores the parsed value in its field and shows the entry's description in
        // the view.
        pick(edtSex, KEY_SEX, "性别", key -> sex = toInt(key));
        pick(edtDocType, KEY_CERTIFICATE, "证件类型", key -> idType = toInt(key));
        pick(edtCountry, KEY_COUNTRY, "国籍", key -> nationality = toInt(key));
        for (int i = 0; i < imgs.length; i++) {
            final int index = i;
            // idType is read at tap time, so what is passed depends on whether a certificate type
            // was picked first.
            imgs[i].setOnClickListener(v -> listener.uploadImgTip(mContext, idType, index, new DataCallBack<String>() {
                @Override
                public void onResponse(String path) {
                    super.onResponse(path);
                    setPhoto(index, path);
                }
            }));
        }
        root.findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
    }

    /**
     * A dictValue of "2" gives 2. Text that is not a number, or null, throws NumberFormatException
     * and gives null, which submit treats as not chosen.
     */
    static Integer toInt(KeyBean key) {
        try {
            return Integer.valueOf(key.dictValue);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    void setPhoto(int index, String path) {
        byte[] data = FileIOUtils.readFile2BytesByStream(path);
        // If the file is unreadable or empty, the slot keeps its earlier photo and preview.
        if (data == null || data.length == 0) {
            mContext.toast("读取图片失败");
            return;
        }
        // The Base64 text is what gets sent; the preview is decoded from the same bytes.
        photos[index] = EncodeUtils.base64Encode2String(data);
        imgs[index].setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    /** Tapping the field picks a dictionary entry of the type; the entry's text shows in the field. */
    private void pick(TextView field, int type, String title, java.util.function.Consumer<KeyBean> chosen) {
        field.setOnClickListener(v -> listener.selectKey(type, title, new DataCallBack<KeyBean>() {
            @Override
            public void onResponse(KeyBean key) {
                super.onResponse(key);
                chosen.accept(key);
                // The field shows dictDesc, while the value stored is the parsed dictValue.
                field.setText(key.dictDesc);
            }
        }));
    }

    static String text(TextView view) {
        // Never returns null, so the checks in submit only need to test for empty.
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    /**
     * Strict yyyy-MM-dd; an empty text counts as invalid.
     */
    static boolean isDate(String value) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates, such as month 13 or a 30th of February,
        // where lenient parsing would roll them over.
        format.setLenient(false);
        try {
            format.parse(value);
            // parse also accepts one-digit months or days and ignores trailing text. The length
            // check of 10 rejects both; empty text throws and gives false.
            return value.length() == 10;
        } catch (ParseException e) {
            return false;
        }
    }

    void submit() {
        ForeignPam pam = new ForeignPam();
        pam.memberId = parameter != null ? parameter.memberId : null;
        pam.lastName = text(edtLastName);
        pam.firstName = text(edtFirstName);
        pam.birthDate = text(edtBirthday);
        pam.idNumber = text(edtIdNum);
        pam.certificateExpireDate = text(edtLimitDate);
        pam.sex = sex;
        pam.idType = idType;
        pam.nationality = nationality;
        pam.certificateFrontPhoto = photos[0];
        pam.certificateReversePhoto = photos[1];
        pam.realNamePhoto = photos[2];
        // Checks run in form order and only the first failure is shown. The front and back
        // certificate photos are not required.
        String error = null;
        if (TextUtils.isEmpty(pam.memberId)) {
            error = "认证参数为空";
        } else if (TextUtils.isEmpty(pam.lastName)) {
            error = "请输入姓";
        } else if (TextUtils.isEmpty(pam.firstName)) {
            error = "请输入名";
        } else if (pam.sex == null) {
            error = "请选择性别";
        } else if (!isDate(pam.birthDate)) {
            error = "请输入yyyy-MM-dd格式的出生日期";
        } else if (pam.nationality == null) {
            error = "请选择国籍";
        } else if (pam.idType == null) {
            error = "请选择证件类型";
        } else if (TextUtils.isEmpty(pam.idNumber)) {
            error = "请输入证件号码";
        } else if (!TextUtils.isEmpty(pam.certificateExpireDate) && !isDate(pam.certificateExpireDate)) {
            error = "请输入yyyy-MM-dd格式的证件有效期";
        } else if (pam.realNamePhoto == null) {
            error = "请上传本人手持证件照片";
        }
        if (error != null) {
            mContext.toast(error);
            return;
        }
        // An empty expiry date is sent as null rather than as an empty string.
        if (TextUtils.isEmpty(pam.certificateExpireDate)) {
            pam.certificateExpireDate = null;
        }
        BaseMemberModel.foreignAuth(pam, new DataCallBack<Void>(mContext) {
            @Override
            public void onResponse(Void v) {
                super.onResponse(v);
                listener.onSubmit(pam);
            }
        });
    }
}
