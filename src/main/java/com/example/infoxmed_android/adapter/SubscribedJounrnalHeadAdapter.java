/*
 * Binds subscribed-journal cards: cover image, names, impact factor, field tags, ISSN/eISSN, a
 * total article count and a count of articles published yesterday. setSubscribedList replaces the
 * backing list and rebinds all rows. Each holder is marked non-recyclable in onBindViewHolder, so
 * fields that are written only when data is present start from the inflated layout on every bind.
 * Tapping a card passes its position and data item to the registered listener.
 */
package com.example.infoxmed_android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.SubscribedJournalList;
import com.example.infoxmed_android.utile.GlideUtils;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.List;

public class SubscribedJounrnalHeadAdapter
        extends RecyclerView.Adapter<SubscribedJounrnalHeadAdapter.ViewHolder> {

    /**
     * Scratch values for parsing the update count. They are shared across binds and only hold the
     * values from the most recent row parsed.
     */
    private String[] parts;
    private LocalDate updateDate;
    private LocalDate yesterday;
    private onListener listener;
    private boolean isShow = false;
    private Context context;
    private List<SubscribedJournalList.DataDTO> subscribedList;

    public SubscribedJounrnalHeadAdapter(Context context,
            List<SubscribedJournalList.DataDTO> mData) {
        this.context = context;
        this.subscribedList = mData;
    }

    public void addList(boolean b) {
        this.isShow = b;
        notifyDataSetChanged();
    }

    public void setSubscribedList(List<SubscribedJournalList.DataDTO> subscribedList) {
        this.subscribedList = subscribedList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_subscribed_jounrnal_head, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint({"SetTextI18n", "StringFormatMatches"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With the holder kept out of the recycled pool, the conditional setText calls below need
        // no else branch to clear text left over from another journal.
        holder.setIsRecyclable(false);
        GlideUtils.loadRoundCircleImagethere(context, subscribedList.get(position).getCover(),
                holder.ivId);
        holder.tvTitle.setText(subscribedList.get(position).getFullName());
        holder.tv_subtitle.setText(subscribedList.get(position).getShortName());
        // The IF line is written only for a non-empty value other than the exact string "0.0"; "0"
        // or "0.00" would still be shown.
        if (subscribedList.get(position).getImportFactor() != null &&
                subscribedList.get(position).getImportFactor().length() > 0 &&
                !subscribedList.get(position).getImportFactor().equals("0.0")) {
            holder.tvIf.setText("IF：" + subscribedList.get(position).getImportFactor());
        }
        if (subscribedList.get(position).getTags() != null &&
                subscribedList.get(position).getTags().length() > 0) {
            holder.tvField.setText("领域：" + subscribedList.get(position).getTags());
        }
        holder.tvIssn.setText("ISSN：" + subscribedList.get(position).getIssn());
        holder.tv_eissn.setText("eISSN：" + subscribedList.get(position).getEissn());
        holder.ivSubscribedHead.setVisibility(View.VISIBLE);
        // The stream API used for the sum requires API level 24, so on older devices the article
        // count is never set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Sum of the per-year counts, entries formatted as "year:count" separated by spaces
            if (subscribedList.get(position).getYearsCount() != null &&
                    !subscribedList.get(position).getYearsCount().isEmpty()) {
                // For "2019:10 2020:5" the entries split on spaces, each takes the part after ':',
                // and 10 + 5 gives 15. An entry with no ':' or a non-numeric count throws here,
                // since nothing catches it.
                holder.tvNum.setText("文献数量：" +
                        Arrays.stream(subscribedList.get(position).getYearsCount().split(" "))
                                .mapToInt(s -> Integer.valueOf(s.split(":")[1])).sum());
            }
        }
        // The list null check comes after the list was already read above; a null getUpdateCount()
        // hides the count.
        if (subscribedList != null && subscribedList.get(position).getUpdateCount() != null &&
                !subscribedList.get(position).getUpdateCount().isEmpty()) {
            // The value must be exactly "date:count"; any other number of ':'-separated parts
            // skips the block and leaves upData_number as inflated.
            parts = subscribedList.get(position).getUpdateCount().split(":");
            if (parts.length == 2) {
                String upData_date = parts[0];
                String upData_number = parts[1];

                if (!upData_date.isEmpty() && !upData_number.isEmpty()) {
                    try {
                        // LocalDate.parse expects ISO year-month-day text. The label appears only
                        // when that date equals yesterday by the device clock, so a count from
                        // today or earlier is not shown.
                        updateDate = LocalDate.parse(upData_date);
                        yesterday = LocalDate.now().minusDays(1);
                        if (updateDate.equals(yesterday)) {
                            // A count of "3" yields the label with 3 inserted between the prefix
                            // and suffix; a non-numeric count throws NumberFormatException before
                            // the label becomes visible.
                            holder.upData_number.setText(
                                    "新发表" + Integer.parseInt(upData_number) + "篇");
                            holder.upData_number.setVisibility(View.VISIBLE);
                        }
                    } catch (DateTimeParseException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // An absent or empty update count hides the label.
            holder.upData_number.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The item is read from the current list at click time, using the position
                    // captured when the row was bound.
                    listener.OnListener(position, subscribedList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return subscribedList != null && subscribedList.size() > 0 ? subscribedList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivId;
        private final TextView tvTitle;
        private final TextView tvField;
        private final TextView tvIssn;
        private final TextView tv_eissn;
        private final TextView tvNum;
        private final TextView tvIf;
        private final ImageView ivSubscribedHead;
        private TextView upData_number;
        private final TextView tv_subtitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivId = itemView.findViewById(R.id.iv_id);
            tvTitle = itemView.findViewById(R.id.tv_title);
            upData_number = itemView.findViewById(R.id.upData_number);
            tvField = itemView.findViewById(R.id.tv_field);
            tvIssn = itemView.findViewById(R.id.tv_issn);
            tv_eissn = itemView.findViewById(R.id.tv_eissn);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvIf = itemView.findViewById(R.id.tv_if);
            ivSubscribedHead = itemView.findViewById(R.id.iv_subscribed_head);
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
        }
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {

        void OnListener(int position, SubscribedJournalList.DataDTO dataDTO1);
    }
}
