/*
 * Helpers for ID documents: loading the document-type dictionary, and a confirm dialog with photo
 * requirements before a document photo is taken.
 */
package com.ixtaro.etcommon.activity.presenter;

import com.ixtaro.etcommon.domain.database.KeyBean;
import com.ixtaro.etcommon.domain.model.BaseMemberModel;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.uilib.AbstractActivity;

import java.util.List;

/**
 * 证件相关：证件类型字典、拍摄证件照前的要求提示
 */
public class CertificatePresenter {

    /**
     * 证件类型字典
     */
    public static void certificateKeys(ModelCallBack<List<KeyBean>> callBack) {
        BaseMemberModel.certificateKeys(callBack);
    }

    /**
     * 拍照前提示照片要求，确认后回调
     *
     * @param type  证件类型（字典值），可为空，仅供提示参考
     * @param index 0证件正面 1证件反面 2本人手持证件照
     */
    public static void uploadImgTip(AbstractActivity activity, Integer type, int index, ModelCallBack<Void> callBack) {
        String tip;
        // Any index other than 0 or 1 gets the hand-held tip; type does not change the text.
        if (index == 0) {
            tip = "请拍摄证件正面（个人信息页），保证四角完整、文字清晰、无反光";
        } else if (index == 1) {
            tip = "请拍摄证件反面，保证四角完整、文字清晰、无反光";
        } else {
            tip = "请本人手持证件拍照，面部与证件信息均需清晰可见";
        }
        // Cancel has no handler, so the callback runs only on confirm.
        activity.dialog(tip, "取消", null, "去拍照", which -> callBack.onResponse(null));
    }
}
