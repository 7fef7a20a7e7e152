/*
 * Lists the files of the export directory in a RecyclerView and, on a tap, shares the tapped file
 * through a content URI. initView builds the adapter with no data, plus the click handler.
 * initData reads the directory, hands the list to the adapter and shows tv_empty when there is
 * nothing.
 */
package com.example.infoxmed_android.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.adapter.BaseAdapter;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.utile.TitleBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The documents exported from the in-app web pages (BaseWebViewActivity.export saves them under
 * Downloads/export/ of the app's external files). Tapping a file hands it to another app.
 */
public class OpenFileListActivity extends BaseActivity {
    private RecyclerView mRecycle;
    private TextView mTvEmpty;
    private BaseAdapter<File> mAdapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_open_file_list;
    }

    @Override
    public void initView() {
        new TitleBuilder(this)
                .setTitleText("已导出文件")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mRecycle = findViewById(R.id.recycle);
        mTvEmpty = findViewById(R.id.tv_empty);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Created without data; rows come only from the refreshAdapter call in initData.
        mAdapter = new BaseAdapter<File>(this, R.layout.item_open_file, null) {
            @Override
            public void bind(BaseViewHolder holder, File item, int position) {
                // Each row shows the bare file name, without the directory.
                holder.setText(R.id.tv_file_name, item.getName());
            }
        };
        mAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<File>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, File item, Object extra) {
                // The authority is the package name plus ".fileprovider". It must match a
                // FileProvider declared for the app whose paths cover this directory, or
                // getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(OpenFileListActivity.this, getPackageName() + ".fileprovider", item);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // Every file is offered with the Word .docx MIME type, whatever its name.
                share.setType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                // Grants the receiving app read access to the content URI; without it that app
                // could not open the file.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "文件"));
            }

            // Long presses do nothing.
            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, File item, Object extra) {
            }
        });
        mRecycle.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/export/");
        // listFiles returns null when the directory does not exist yet or cannot be listed, and
        // that case becomes an empty list. File does not define the order of the entries.
        File[] files = dir.listFiles();
        List<File> list = files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
        mAdapter.refreshAdapter(list);
        // The empty label is shown exactly when there are no files.
        mTvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
