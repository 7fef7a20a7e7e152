/*
 * Lists friends who accepted the user's invitation. Each row shows the name prefixed with @ and
 * the formatted acceptance time followed by 接受了邀请 ("accepted the invitation").
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.InvitedCountBean;
import com.example.infoxmed_android.utile.DateUtils;

import java.util.List;

public class MyFriendAdapter extends RecyclerView.Adapter<MyFriendAdapter.ViewHodler> {
    private Context context;
    private List<InvitedCountBean.DataBean> data1;

    public MyFriendAdapter(Context context, List<InvitedCountBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_friend, null);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler hodler, int position) {
        // The name is shown with a leading @, so a name X reads "@X".
        hodler.tvName.setText("@" + data1.get(position).getName());
        // DateUtils turns the stored time into a date string, and the row reads that string
        // directly followed by 接受了邀请.
        String dateToString = DateUtils.getDateToString(data1.get(position).getTime());
        hodler.tvTime.setText(dateToString + "接受了邀请");
    }

    @Override
    public int getItemCount() {
        // data1 must be non-null. The list is read as passed in, and there is no setter to swap
        // it.
        return data1.size();
    }

    public class ViewHodler extends RecyclerView.ViewHolder {
        TextView tvName, tvTime;

        public ViewHodler(@NonNull View view) {
            super(view);
            this.tvName = view.findViewById(R.id.tv_name);
            this.tvTime = view.findViewById(R.id.tv_time);
        }

    }
}
