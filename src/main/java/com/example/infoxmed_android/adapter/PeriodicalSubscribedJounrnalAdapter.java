/*
 * Shows a journal list in which items flagged isHead render as a header holding a nested list of
 * subscribed journals, and all other items render as journal cards. The header's nested list, its
 * decoration and its adapter are built during binding from subscribedList, which the two-argument
 * setData1, setData2 and refreshHead replace. A tap on a subscribed journal opens
 * JournalDetailsActivity with the journal id, plus the update date and count when the last update
 * was yesterday. A tap on a card goes to the registered listener.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.JournalDetailsActivity;
import com.example.infoxmed_android.bean.PeriodicalBean;
import com.example.infoxmed_android.bean.SubscribedJournalList;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.List;

public class PeriodicalSubscribedJounrnalAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PeriodicalBean.DataBean> data1;
    /**
     * Subscribed journals for the header; when this is null or empty, the header's nested list is
     * not set up.
     */
    private List<SubscribedJournalList.DataDTO> subscribedList;
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;
    /**
     * Created anew each time a header row is bound with a non-empty subscribed list.
     */
    private SubscribedJounrnalHeadAdapter subscribedJounrnalHeadAdapter;

    public PeriodicalSubscribedJounrnalAdapter(Context context, List<PeriodicalBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    /**
     * Replaces only the journal list; subscribedList keeps its current value.
     */
    public void setData1(List<PeriodicalBean.DataBean> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }

    public void setData1(List<PeriodicalBean.DataBean> data1, List<SubscribedJournalList.DataDTO> subscribedList) {
        this.data1 = data1;
        this.subscribedList = subscribedList;
        notifyDataSetChanged();
    }

    public void setData2(List<SubscribedJournalList.DataDTO> subscribedList) {
        this.subscribedList = subscribedList;
        notifyDataSetChanged();
    }

    /**
     * Appends into the held journal list, which is the caller's list by reference, so that list
     * must be non-null.
     */
    public void updateList(List<PeriodicalBean.DataBean> tMoreList) {
        if (tMoreList != null) {
            data1.addAll(tMoreList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // 0 and 1 match TYPE_HEAD and TYPE_CONTENT from getItemViewType; any other value gets a
        // plain holder built from item_recycler.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribed_head, parent, false);
            return new HeadHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_periodical, parent, false);
            return new ContentHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler, parent, false);
            return new FootHolder(view);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Keeps each bound holder out of the recycled view pool, so it is not reused to show
        // another position.
        holder.setIsRecyclable(false);
        if (holder instanceof HeadHolder) {
            if (subscribedList != null && subscribedList.size() > 0) {
                // The nested list is reached through the static HeadHolder.recycle, which points
                // at the list inside the most recently created header holder.
                HeadHolder.recycle.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                // Adds an ItemDecorationPowerful built from a color resource and 10dp converted to
                // pixels by DensityUtil.
                HeadHolder.recycle.addItemDecoration(new ItemDecorationPowerful(1,
                        context.getColor(R.color.color_E8ECF6), DensityUtil.dip2px(context, 10)));
                subscribedJounrnalHeadAdapter = new SubscribedJounrnalHeadAdapter(context, subscribedList);

                HeadHolder.recycle.setAdapter(subscribedJounrnalHeadAdapter);
                subscribedJounrnalHeadAdapter.setListener(new SubscribedJounrnalHeadAdapter.onListener() {
                    @Override
                    public void OnListener(int positions, SubscribedJournalList.DataDTO data) {
                        Bundle bundle = new Bundle();
                        // updateCount is read as date:count. The latest flag can only be set when
                        // it splits into exactly two non-empty parts and the first part parses as
                        // an ISO local date.
                        String updateCount = data.getUpdateCount();
                        if (updateCount != null && !updateCount.isEmpty()) {
                            String[] ss = updateCount.split(":");
                            if (ss.length == 2) {
                                String s = ss[0];
                                String s1 = ss[1];
                                if (!s.isEmpty() && !s1.isEmpty()) {
                                    try {
                                        LocalDate localDate = LocalDate.parse(s);
                                        //获取当前日期
                                        LocalDate now = LocalDate.now();
                                        //减去一天为昨天
                                        LocalDate minusDay = now.minusDays(1);
                                        // Only an update dated exactly yesterday (today minus one
                                        // day) marks the journal as latest. If today is day N, a
                                        // date of day N−1 puts latest, time and num into the
                                        // bundle, while day N or day N−2 adds nothing.
                                        if (localDate.equals(minusDay)) {
                                            bundle.putBoolean("latest", true);
                                            bundle.putString("time", ss[0]);
                                            bundle.putString("num", ss[1]);
                                        }
                                    } catch (DateTimeParseException e) {
                                        // 解析日期时出错
                                        e.printStackTrace();
                                    } catch (NumberFormatException e) {
                                        // 解析数字时出错
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // The id is added whatever happened with updateCount, so the details
                        // screen always receives the journal to show.
                        bundle.putString("id", String.valueOf(data.getId()));
                        IntentUtils.getIntents().Intent(context, JournalDetailsActivity.class, bundle);
                    }
                });

                // Made visible only after a non-empty subscribed list is attached; with an empty
                // list this step is skipped.
                HeadHolder.recycle.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ContentHolder) {
            GlideUtils.loadRoundCircleImagethere(context, data1.get(position).getCover(), ((ContentHolder) holder).ivId);
            ((ContentHolder) holder).tvTitle.setText(data1.get(position).getFullName());
            ((ContentHolder) holder).tvSubtitle.setText(data1.get(position).getShortName());
            // The impact factor, tags and article count are written only when available; unlike
            // ISSN and eISSN, they are not cleared otherwise.
            if (data1.get(position).getImportFactor() != null && data1.get(position).getImportFactor().length() > 0 && !data1.get(position).getImportFactor().equals("0.0")) {
                ((ContentHolder) holder).tvIf.setText("IF：" + data1.get(position).getImportFactor());
            }
            if (data1.get(position).getTags() != null && data1.get(position).getTags().length() > 0) {
                ((ContentHolder) holder).tvField.setText("领域：" + data1.get(position).getTags());
            }


            ((ContentHolder) holder).tvIssn.setText(data1.get(position).getIssn() != null && !data1.get(position).getIssn().isEmpty() ? "ISSN：" + data1.get(position).getIssn() : "");
            ((ContentHolder) holder).tv_eissn.setText(data1.get(position).getEissn() != null && !data1.get(position).getEissn().isEmpty() ? "eISSN：" + data1.get(position).getEissn() : "");
            // Sums the integer after the colon in each space-separated token of yearsCount. A
            // token with no colon or a non-numeric count only logs the exception and leaves the
            // field unset.
            if (Build.VERSION.SDK_INT >= 24) {
                if (data1.get(position).getYearsCount() != null) {
                    try {
                        ((ContentHolder) holder).tvNum.setText("文献数量：" + Arrays.stream(data1.get(position).getYearsCount().split(" ")).mapToInt(s -> Integer.valueOf(s.split(":")[1])).sum());
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }

            ((ContentHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position indexes data1 directly, counting any header items before
                        // it, and is the one captured at bind time.
                        listener.OnListener(position, data1.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null or empty list. A header shows only if the list itself holds an item
        // flagged isHead.
        return (data1 != null && data1.size() > 0) ? data1.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from each item's own isHead flag, so a header can sit at any
        // position in data1.
        if (data1.get(position).isHead()) {
            return TYPE_HEAD;
        } else {
            return TYPE_CONTENT;
        }
    }

    private static class HeadHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so every HeadHolder shares this one field, and each construction overwrites it
         * with that holder's nested list.
         */
        public static RecyclerView recycle;

        public HeadHolder(@NonNull View itemView) {
            super(itemView);
            recycle = itemView.findViewById(R.id.recycle);
        }
    }

    private class ContentHolder extends RecyclerView.ViewHolder {
        private final ImageView ivId;
        private final TextView tvTitle;
        private final TextView tvField;
        private final TextView tvIssn;
        private final TextView tv_eissn;
        private final TextView tvNum;
        private final TextView tvIf;
        private final TextView tvSubtitle;
        private TextView upData_number;

        public ContentHolder(@NonNull View view) {
            super(view);
            ivId = view.findViewById(R.id.iv_id);
            tvTitle = view.findViewById(R.id.tv_title);
            tvField = view.findViewById(R.id.tv_field);
            tvIssn = view.findViewById(R.id.tv_issn);
            tv_eissn = view.findViewById(R.id.tv_eissn);
            tvNum = view.findViewById(R.id.tv_num);
            tvIf = view.findViewById(R.id.tv_if);
            tvSubtitle = view.findViewById(R.id.tv_subtitle);
            upData_number = view.findViewById(R.id.upData_number);
        }
    }

    private class FootHolder extends RecyclerView.ViewHolder {

        public FootHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int position, PeriodicalBean.DataBean item);
    }

    private onListener listener;

    /**
     * Same effect as setData2: swaps the subscribed list and redraws, so the header's nested
     * adapter is rebuilt on its next bind.
     */
    public void refreshHead(List<SubscribedJournalList.DataDTO> list) {
        subscribedList = list;
        notifyDataSetChanged();
    }
}
