/*
 * Picker screen that fetches a list of KeyBean entries for one of four categories and hands the
 * tapped entry back to the caller. The category comes from the "type" extra and decides which
 * fetch loadData runs. loadData runs once on creation and again on every pull-to-refresh. The
 * search bar is shown only for the country list and filters through the adapter. A tap puts the
 * chosen KeyBean in the "data" extra, sets RESULT_OK and closes the screen, so the caller reads
 * the pick from its activity result.
 */
package com.jalrivik.manager.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.adapter.CertificateAdapter;
import com.jalrivik.manager.databinding.CertificateActivityBinding;
import com.jalrivik.manager.domain.model.MemberModel;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.activity.presenter.CertificatePresenter;
import com.ixtaro.etcommon.domain.database.KeyBean;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class CertificateActivity extends BaseActivity {

    /**
     * These values are the accepted "type" extras. With no extras, or no "type" key, type stays 0,
     * no branch in loadData matches, and the list stays empty.
     */
    public static final int Certificate = 1;
    public static final int Country = 2;
    public static final int Sex = 3;
    public static final int Nation = 4;

    int type;
    CertificateActivityBinding binding;
    CertificateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CertificateActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            // The title falls back to the default text when the caller passes no "title".
            String title = bundle.getString("title", "请选择");
            binding.topBar.getCentreView().setText(title);
        }

        adapter = new CertificateAdapter(mContext);
        binding.rcyList.setAdapter(adapter);
        binding.rcyList.setLayoutManager(new LinearLayoutManager(mContext));

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's current list, so the returned bean is the row
                // that was tapped.
                KeyBean bean = adapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.putExtra("data", bean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        binding.rcyList.setOnRefreshListener(refreshLayout -> loadData());
        // loadData takes no page argument and fetches each category in a single call, so load-more
        // is switched off.
        binding.rcyList.setEnableLoadMore(false);

        binding.search.setSearchCall(new SearchTextView.OnSearchCall() {
            @Override
            public void onSearch() {
                String key = binding.search.searchKey();
                adapter.search(key);
            }
        });
        loadData();
    }


    private void loadData() {
        // The search bar is hidden first on every load so that only the country branch turns it
        // back on. Without this, a bar shown earlier would stay visible after a refresh.
        binding.search.setVisibility(View.GONE);
        if (type == Certificate) {
            CertificatePresenter.certificateKeys(new DataCallBack<List<KeyBean>>(mContext) {
                @Override
                public void onResponse(List<KeyBean> data) {
                    super.onResponse(data);
                    adapter.setData(data);
                }
            });
        } else if (type == Country) {
            binding.search.setVisibility(View.VISIBLE);
            binding.search.setSearchHint("请输入国家名称");
            MemberModel.nationalityKeys(new DataCallBack<List<KeyBean>>(mContext) {
                @Override
                public void onResponse(List<KeyBean> data) {
                    super.onResponse(data);
                    adapter.setData(data);
                }
            });
        } else if (type == Sex) {
            MemberModel.sexKeys(new DataCallBack<List<KeyBean>>(mContext) {
                @Override
                public void onResponse(List<KeyBean> data) {
                    super.onResponse(data);
                    // leave out the first entry whose dictValue is "2"
                    if(data != null){
                        // The loop stops at the first match, so removing an item never shifts the
                        // index under a running loop. For example, values ["0","1","2","2"] lose
                        // only the element at index 2, and the later "2" stays.
                        for(int i=0;i<data.size();i++){
                            if(data.get(i).dictValue.equals("2")){
                                data.remove(i);
                                break;
                            }
                        }
                    }
                    adapter.setData(data);
                }
            });
        } else if (type == Nation) {
            // Any type other than these four constants reaches no branch, so nothing is fetched.
            MemberModel.nationKeys(new DataCallBack<List<KeyBean>>(mContext) {
                @Override
                public void onResponse(List<KeyBean> data) {
                    super.onResponse(data);
                    adapter.setData(data);
                }
            });
        }
    }
}
