/*
 * Lists KeyBean entries by their dictDesc text and lets the list be filtered. setData stores the
 * full list in source and shows it, and search narrows the shown rows starting from that stored
 * list, so a later, shorter keyword can widen the result again.
 */
package com.jalrivik.manager.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.CertificateAdapterBinding;
import com.ixtaro.etcommon.domain.database.KeyBean;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CertificateAdapter extends CommonAdapter<KeyBean> {

    /**
     * Unfiltered master list; the shown rows are rebuilt from it by setData and search rather than
     * filtered in place.
     */
    final List<KeyBean> source = new ArrayList<>();

    public CertificateAdapter(Context context) {
        super(context, R.layout.certificate_adapter, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, KeyBean bean, int position) {
        CertificateAdapterBinding binding = CertificateAdapterBinding.bind(holder.getConvertView());
        binding.textName.setText(bean.dictDesc);
    }

    /**
     * 筛选结果
     *
     * @param text 关键字
     */
    public void search(String text) {
        // Null or empty text shows every entry in source again.
        if (TextUtils.isEmpty(text)) {
            replaceAll(source);
            return;
        }
        List<KeyBean> temp = new ArrayList<>(source.size());
        for (KeyBean k : source) {
            // Case-sensitive substring match: for "A", a description "Block A" is kept but "block
            // a" is not.
            if (k.dictDesc.contains(text)) {
                temp.add(k);
            }
        }
        replaceAll(temp);
    }

    public void setData(List<KeyBean> list) {
        source.clear();
        source.addAll(list);
        replaceAll(source);
    }
}
