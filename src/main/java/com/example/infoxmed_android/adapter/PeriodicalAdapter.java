/*
 * Lists journals as card rows followed by one trailing footer row, and passes a tap on a card or
 * on its title to a listener with the position and the journal bean. The journal list is held by
 * reference: setData1 replaces it, updateList appends a page to it, and del empties it, and each
 * of them then redraws all rows. The footer exists only while the list has entries, and binding
 * never fills it with data.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.PeriodicalBean;
import com.example.infoxmed_android.utile.GlideUtils;

import java.util.Arrays;
import java.util.List;

public class PeriodicalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PeriodicalBean.DataBean> data1;
    private int normalType = 0;
    private int footType = 1;

    private boolean hasMore = true;
    private boolean fadeTips = false;
    private double eps = 0;

    public PeriodicalAdapter(Context context, List<PeriodicalBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    public void setData1(List<PeriodicalBean.DataBean> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }


    /**
     * Returns the list size, which is also the footer's position: with 3 journals the cards sit at
     * 0 to 2 and the footer at 3, and this returns 3.
     */
    public int getRealLastPosition() {
        return data1.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last adapter position is always the footer, because getItemCount adds one row past
        // the data.
        if (position == getItemCount() - 1) {
            return footType;
        } else {
            return normalType;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == normalType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_periodical, null));
        } else {
            return new FootHolder(LayoutInflater.from(context).inflate(R.layout.footview, null));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            GlideUtils.loadRoundCircleImagethere(context, data1.get(position).getCover(), ((ViewHolder) holder).ivId);
            ((ViewHolder) holder).tvTitle.setText(data1.get(position).getFullName());
            ((ViewHolder) holder).tvSubtitle.setText(data1.get(position).getShortName());
            // The impact factor is shown only when it is a non-empty string other than "0.0";
            // otherwise the text is cleared so a reused card does not keep the previous journal's
            // value.
            if (data1.get(position).getImportFactor() != null && data1.get(position).getImportFactor().length() > 0 && !data1.get(position).getImportFactor().equals("0.0")) {
                ((ViewHolder) holder).tvIf.setText("IF：" + data1.get(position).getImportFactor());

            } else {
                ((ViewHolder) holder).tvIf.setText("");
            }
            // Tags get the field prefix only when non-empty, and the text is cleared otherwise for
            // the same reuse reason.
            if (data1.get(position).getTags() != null && data1.get(position).getTags().length() > 0) {
                ((ViewHolder) holder).tvField.setText("领域：" + data1.get(position).getTags());
            } else {
                ((ViewHolder) holder).tvField.setText("");
            }

            ((ViewHolder) holder).tvIssn.setText("ISSN：" + data1.get(position).getIssn());
            ((ViewHolder) holder).tv_eissn.setText("eISSN：" + data1.get(position).getEissn());
            // Total article count: yearsCount is split on spaces, and the integer after the colon
            // in each token is summed, so tokens ending in :4 and :6 give 10. A token with no
            // colon raises ArrayIndexOutOfBoundsException and a non-numeric count raises
            // NumberFormatException, and either one clears the text. Below API 24 the field is
            // left untouched.
            if (Build.VERSION.SDK_INT >= 24) {
                if(data1.get(position).getYearsCount()!=null){
                    try {
                        ((ViewHolder) holder).tvNum.setText("文献数量："+  Arrays.stream(data1.get(position).getYearsCount().split(" ")).mapToInt(s -> Integer.valueOf(s.split(":")[1])).sum());
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        ((ViewHolder) holder).tvNum.setText("");
                    }

                } else {
                    ((ViewHolder) holder).tvNum.setText("");
                }
            }
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is the one captured at bind time, and the bean is read from
                        // the list when the tap happens.
                        listener.OnListener(position, data1.get(position));
                    }
                }
            });

            ((ViewHolder) holder).tvTitle.setOnClickListener(new View.OnClickListener() {
                // The title gets its own copy of the handler, so a tap on the title reports the
                // same position and bean as a tap elsewhere on the card.
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnListener(position, data1.get(position));
                    }
                }
            });

            ((ViewHolder) holder).tvTitle.setClickable(true);
        }
    }

    @Override
    public int getItemCount() {
        // The data size plus one for the footer, but 0 for a null or empty list, so a footer never
        // appears on its own.
        return (data1 != null && data1.size() > 0) ? data1.size() + 1 : 0;
    }

    public boolean isFadeTips() {
        return fadeTips;
    }

    /**
     * Appends the next page when one is given (null adds nothing), stores hasMore, then redraws.
     * The held list must be non-null here, and because it is the caller's list by reference, the
     * caller's list grows too.
     */
    public void updateList(List<PeriodicalBean.DataBean> tMoreList, boolean hasMore) {
        if (tMoreList != null) {
            data1.addAll(tMoreList);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    class FootHolder extends RecyclerView.ViewHolder {
        private TextView tips;

        public FootHolder(@NonNull View itemView) {
            super(itemView);
            tips = itemView.findViewById(R.id.tips);
        }
    }

    /**
     * Empties the held list, which is the same object the caller passed in, leaving no cards and
     * no footer.
     */
    public void del() {
        data1.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivId;
        private final TextView tvTitle;
        private final TextView tvField;
        private final TextView tvIssn;
        private final TextView tv_eissn;
        private final TextView tvNum;
        private final TextView tvIf;
        private final TextView tvSubtitle;


        public ViewHolder(View view) {
            super(view);

            ivId = view.findViewById(R.id.iv_id);
            tvTitle = view.findViewById(R.id.tv_title);
            tvField = view.findViewById(R.id.tv_field);
            tvIssn = view.findViewById(R.id.tv_issn);
            tv_eissn = view.findViewById(R.id.tv_eissn);
            tvNum = view.findViewById(R.id.tv_num);
            tvIf = view.findViewById(R.id.tv_if);
            tvSubtitle = view.findViewById(R.id.tv_subtitle);
        }
    }

    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int position, PeriodicalBean.DataBean data);
    }
}
