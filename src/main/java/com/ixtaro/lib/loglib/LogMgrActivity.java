package com.ixtaro.lib.loglib;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.TopTitleBar;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * Log viewer: lists the .log files LogUtil writes in its log directory, newest name first, and
 * shows the one tapped; back returns from a file to the list.
 */
public class LogMgrActivity extends AbstractActivity {

    private TopTitleBar topBar;
    private ListView listView;
    private ScrollView scrollView;
    private TextView tvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        topBar = new TopTitleBar(this);
        topBar.getBackView().setOnClickListener(v -> onBackPressed());
        root.addView(topBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        scrollView = new ScrollView(this);
        tvContent = new TextView(this);
        tvContent.setTextIsSelectable(true);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tvContent.setPadding(pad, pad, pad, pad);
        scrollView.addView(tvContent);
        scrollView.setVisibility(View.GONE);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        final List<String> names = FileUtil.getFileNameList(LogUtil.getLogPath(), "log");
        Collections.reverse(names);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showLog(names.get(position));
            }
        });
        showList();
    }

    private void showList() {
        topBar.getCentreView().setText("日志");
        scrollView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void showLog(String name) {
        String text;
        try {
            text = new String(Files.readAllBytes(new File(LogUtil.getLogPath(), name).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            text = String.valueOf(e.getMessage());
        }
        topBar.getCentreView().setText(name);
        tvContent.setText(text);
        listView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void onBackPressed() {
        if (scrollView.getVisibility() == View.VISIBLE) {
            showList();
            return;
        }
        super.onBackPressed();
    }
}
