/*
 * Renders search-condition rows and writes user edits straight back into the shared
 * SeniorSearchBean list. Each row has an and/or/not radio choice, a name, and either a text box or
 * a start/end time pair. The host supplies the list and registers an onListener.
 * OnTextChangedListener fires after any operator, text or time change, and OnDeleteListener fires
 * after a row is removed. Time and type picking are handed to the listener with the row position;
 * the host stores the chosen value and calls setTime to redraw that row.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.SeniorSearchBean;

import java.util.HashMap;
import java.util.List;

public class JournalConditionAdapter extends RecyclerView.Adapter<JournalConditionAdapter.ViewHodel> {

    private Context context;
    private List<SeniorSearchBean> list;
    private onListener listener;
    /**
     * Static, so one map is shared by every adapter instance; keys are row positions and values
     * are 0, 1 or 2 for and, or, not, written by setSelectCondition and removed per position on
     * delete.
     */
    private static HashMap<Integer, Integer> isSelect = new HashMap<>();
    /**
     * Last operator picked in any row, as "and", "or" or "not"; it is null until a radio change,
     * and setSelectCondition reads it, so it must be set before that call.
     */
    private String logicOperator;

    public JournalConditionAdapter(Context context, List<SeniorSearchBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the caller's list by reference; later edits and deletes mutate it in place.
     */
    public void setList(List<SeniorSearchBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, so that list must be non-null and mutable.
     */
    public void addList(SeniorSearchBean seniorSearchBean) {
        list.add(seniorSearchBean);
        notifyDataSetChanged();
    }

    /**
     * Called after the host writes a chosen time into row p; the listener must already be set,
     * since it is called here without a null check.
     */
    public void setTime(int p) {
        notifyItemChanged(p);
        listener.OnTextChangedListener();
    }

    @Override
    public ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_journa_condition, parent, false);
        return new ViewHodel(view);
    }

    @Override
    public void onBindViewHolder(ViewHodel holder, int position) {
        // Detaches the old checked listener so that restoring the radio state from the bean below
        // is not taken as a user pick that writes back and notifies.
        holder.rgId.setOnCheckedChangeListener(null);
        // Types 1, 2 and 3 map to and, or, not; any other value leaves the recycled holder's radio
        // state unchanged.
        if (list.get(position).getType() == 1) {
            holder.rb_and.setChecked(true);
        } else if (list.get(position).getType() == 2) {
            holder.rb_or.setChecked(true);
        } else if (list.get(position).getType() == 3) {
            holder.rb_not.setChecked(true);
        }
        holder.tv_name.setText(list.get(position).getPrimary_title());
        holder.lin_sele_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnSeleTypeListener(position, holder.lin_sele_type);
                }
            }
        });

        // On a user pick, stores the type code in the bean, records the operator in isSelect
        // through setSelectCondition, then notifies the host.
        holder.rgId.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.rb_and) {
                    logicOperator = "and";
                    list.get(position).setType(1);
                } else if (group.getCheckedRadioButtonId() == R.id.rb_or) {
                    logicOperator = "or";
                    list.get(position).setType(2);
                } else if (group.getCheckedRadioButtonId() == R.id.rb_not) {
                    logicOperator = "not";
                    list.get(position).setType(3);
                }
                setSelectCondition(position, "");
                listener.OnTextChangedListener();
            }
        });

        // primary_type 1 shows the text input and 2 shows the time pair; any other value keeps the
        // visibility the recycled holder already had.
        if (list.get(position).getPrimary_type() == 1) {
            holder.rl_input.setVisibility(View.VISIBLE);
            holder.lin_time.setVisibility(View.GONE);
        } else if (list.get(position).getPrimary_type() == 2) {
            holder.rl_input.setVisibility(View.GONE);
            holder.lin_time.setVisibility(View.VISIBLE);

            // A null or empty stored time falls back to a fixed placeholder label.
            if (list.get(position).getEnd_tiem() != null && !list.get(position).getEnd_tiem().isEmpty()) {
                holder.tv_end_time.setText(list.get(position).getEnd_tiem());

            } else {
                holder.tv_end_time.setText("结束时间");
            }
            if (list.get(position).getStrat_tiem() != null && !list.get(position).getStrat_tiem().isEmpty()) {
                holder.tv_start_time.setText(list.get(position).getStrat_tiem());
            } else {
                holder.tv_start_time.setText("开始时间");
            }
        }
        // INVISIBLE rather than GONE keeps the clear button's space, so the row layout does not
        // shift as text appears.
        if (list.get(position).getContent() != null && !list.get(position).getContent().isEmpty()) {

            holder.iv_del.setVisibility(View.VISIBLE);
        } else {
            holder.iv_del.setVisibility(View.INVISIBLE);
        }
        // The watcher from the previous bind is kept in the view tag; removing it before setText
        // stops the new text from being written into the previously bound row's bean.
        if (holder.et_content.getTag() instanceof TextWatcher) {
            holder.et_content.removeTextChangedListener((TextWatcher) holder.et_content.getTag());
        }
        // The text is set before the new watcher is attached, so binding itself triggers no
        // write-back or notification.
        holder.et_content.setText(list.get(position).getContent());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The size check skips the write when this position is no longer in the list, for
                // example after a row was removed.
                if (list.size() > position) {
                    list.get(position).setContent(holder.et_content.getText().toString());
                }
                if (s.toString().length() > 0) {
                    holder.iv_del.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_del.setVisibility(View.INVISIBLE);
                }
                listener.OnTextChangedListener();
            }
        };
        holder.et_content.addTextChangedListener(textWatcher);
        // Saved in the tag so the next bind of this holder can detach it.
        holder.et_content.setTag(textWatcher);

        holder.tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnStartTime(position);
                }
            }
        });

        holder.tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnEndTime(position);
                }
            }
        });
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.get(position).setContent("");
                // setText(null) also fires the watcher, which stores the empty text and notifies
                // the host.
                holder.et_content.setText(null);
                holder.iv_del.setVisibility(View.INVISIBLE);
            }
        });

        // A candelete value of 1 shows the row's delete icon; any other value takes it out of the
        // layout.
        if (list.get(position).getCandelete() == 1) {
            holder.iv_dele.setVisibility(View.VISIBLE);
        } else {
            holder.iv_dele.setVisibility(View.GONE);
        }
        holder.iv_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After removal every row is redrawn so each rebinds with its new position; with
                // rows A, B, C, deleting B at 1 makes C bind at position 1.
                list.remove(position);
                removeDeleteCondition(position);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.OnDeleteListener();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the views of one condition row; rl_input is bound to the lin_input id.
     */
    public class ViewHodel extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_start_time, tv_end_time;
        private EditText et_content;
        private LinearLayout rl_input;
        private LinearLayout lin_time;
        private RadioGroup rgId;
        private RadioButton rb_and, rb_or, rb_not;
        private ImageView iv_del, iv_dele;
        private LinearLayout lin_sele_type;

        public ViewHodel(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            rl_input = itemView.findViewById(R.id.lin_input);
            lin_time = itemView.findViewById(R.id.lin_time);
            et_content = itemView.findViewById(R.id.et_content);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
            rgId = itemView.findViewById(R.id.rg_id);
            rb_and = itemView.findViewById(R.id.rb_and);
            rb_or = itemView.findViewById(R.id.rb_or);
            rb_not = itemView.findViewById(R.id.rb_not);
            iv_del = itemView.findViewById(R.id.iv_del);
            lin_sele_type = itemView.findViewById(R.id.lin_sele_type);
            iv_dele = itemView.findViewById(R.id.iv_dele);
        }
    }

    /**
     * Host callbacks; the position arguments are the positions captured when the row was bound.
     */
    public interface onListener {
        void OnEndTime(int position);

        void OnStartTime(int position);

        void OnTextChangedListener();

        void OnDeleteListener();

        void OnSeleTypeListener(int position, View view);
    }

    /**
     * Maps logicOperator to a code (and 0, or 1, not 2) stored under position; textString is not
     * read, and any other operator leaves the map unchanged.
     */
    public void setSelectCondition(int position, String textString) {
        if (logicOperator.equals("and")) {
            isSelect.remove(position);
            isSelect.put(position, 0);
        } else if (logicOperator.equals("or")) {
            isSelect.remove(position);
            isSelect.put(position, 1);
        } else if (logicOperator.equals("not")) {
            isSelect.remove(position);
            isSelect.put(position, 2);
        }
    }

    /**
     * Drops the stored operator code of a deleted row.
     */
    private void removeDeleteCondition(int position) {
        isSelect.remove(position);
    }
}
