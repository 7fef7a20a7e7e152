/*
 * Edits the rows of an advanced search form. Each row is one condition with a field title, either
 * a text box or a start/end time pair, an and/or/not operator and an optional delete icon. Edits
 * go straight into the SeniorSearchBean list (content and type), and most of them then call
 * OnTextChangedListener so the host can react; time picking, field-type picking and deletion are
 * handed to the listener by position. Chosen operators are also recorded in the static isSelect
 * map, keyed by row position and shared by every adapter instance.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.SeniorSearchBean;

import java.util.HashMap;
import java.util.List;

public class SeniorSearchAdapter extends RecyclerView.Adapter<SeniorSearchAdapter.MyViewHodel> {

    private Context context;
    private List<SeniorSearchBean> list;
    /**
     * Holds the layout position of the row whose operator was changed last.
     */
    private int layoutPosition;
    /**
     * The last operator word chosen, "and", "or" or "not"; setSelectCondition maps it to the
     * isSelect value.
     */
    private String logicOperator;
    /**
     * Static, so the map outlives the adapter and is shared by all instances; its keys are row
     * positions.
     */
    private static HashMap<Integer, Integer> isSelect = new HashMap<>();//0 and 1 or 2 not

    public SeniorSearchAdapter(Context context, List<SeniorSearchBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<SeniorSearchBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the row at that index, so its time labels re-read the bean, then calls
     * OnTextChangedListener.
     */
    public void setTime(int time) {
        notifyItemChanged(time);
        listener.OnTextChangedListener();
    }

    /**
     * Appends to the held list, so the caller's list grows too, then refreshes all rows.
     */
    public void addList(SeniorSearchBean seniorSearchBean) {

        list.add(seniorSearchBean);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_seniorsearch, parent, false);
        return new MyViewHodel(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHodel holder, final int position) {
        try {
            // The first row shows no operator group because no row comes before it to combine
            // with. Later rows check the button that matches type 1, 2 or 3 and leave the group
            // unchanged for any other type.
            if (position == 0) {
                holder.rgId.setVisibility(View.GONE);

            } else {
                holder.rgId.setVisibility(View.VISIBLE);

                if (list.get(position).getType() == 1) {//and
                    holder.rb_and.setChecked(true);
                } else if (list.get(position).getType() == 2) {//or
                    holder.rb_or.setChecked(true);
                } else if (list.get(position).getType() == 3) {//not
                    holder.rb_not.setChecked(true);
                }
            }

            holder.rgId.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {

                    // Worked mapping: checking rb_or sets logicOperator to "or" and the bean's
                    // type to 2, and setSelectCondition then stores 1 under this position in
                    // isSelect.
                    layoutPosition =holder. getLayoutPosition();

                    if (radioGroup.getCheckedRadioButtonId() == R.id.rb_and) {
                        logicOperator = "and";
                        list.get(position).setType(1);
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_or) {
                        logicOperator = "or";
                        list.get(position).setType(2);
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_not) {
                        logicOperator = "not";
                        list.get(position).setType(3);
                    }
                    setSelectCondition(position, "");
                    listener.OnTextChangedListener();
                }
            });
        } catch (Exception e) {
            // Only the operator setup is guarded; a failure there is printed, and the field, input
            // and button bindings below still run.
            e.printStackTrace();
        }

        holder.tv_name.setText(list.get(position).getPrimary_title());
        // primary_type 1 shows the text input and hides the time pair; any other value shows the
        // time pair instead.
        if (list.get(position).getPrimary_type() == 1) {
            holder.lin_input.setVisibility(View.VISIBLE);
            holder.lin_time.setVisibility(View.GONE);
        } else {
            holder.lin_input.setVisibility(View.GONE);
            holder.lin_time.setVisibility(View.VISIBLE);
        }

        // A null or empty time falls back to the placeholder label for the end or start time.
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
        // The watcher from the previous bind is kept in the view's tag and removed before setText,
        // so filling the box here does not write into the bean or call the listener. The new
        // watcher is added only after the text is set.
        if (holder.et_content.getTag() instanceof TextWatcher) {
            holder.et_content.removeTextChangedListener((TextWatcher) holder.et_content.getTag());
        }
        holder.et_content.setText(list.get(position).getContent());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The guard skips the write when rows were removed and this position now lies past
                // the end of the list.
                if (list.size() > position) {
                    list.get(position).setContent(holder.et_content.getText().toString());
                }
                // The clear icon shows only while the box holds text.
                if (editable.toString().isEmpty()) {
                    holder.iv_et_del.setVisibility(View.GONE);
                } else {
                    holder.iv_et_del.setVisibility(View.VISIBLE);
                }
                listener.OnTextChangedListener();
            }
        };

        holder.et_content.addTextChangedListener(textWatcher);
        holder.et_content.setTag(textWatcher);

        holder.iv_et_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the text to empty also fires the watcher, which hides the clear icon and
                // calls OnTextChangedListener.
                list.get(position).setContent("");
                holder.et_content.setText("");
            }
        });


        holder.tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnStartTime(position);
                }
            }
        });

        holder.tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnEndTime(position);
                }
            }
        });



        // Only beans with candelete 1 show the delete icon.
        if (list.get(position).getCandelete() == 1) {
            holder.iv_dele.setVisibility(View.VISIBLE);
        } else {
            holder.iv_dele.setVisibility(View.GONE);
        }

        holder.iv_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the bean at the bound position and its isSelect entry, then rebinds
                // every row because the positions after it have shifted.
                list.remove(position);
                removeDeleteCondition(position);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.OnDeleListener();
                }
            }
        });

        // Passes the tapped layout itself along with the position.
        holder.lin_sele_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnSeleTypeListener(position, holder.lin_sele_type);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHodel extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private LinearLayout lin_input;
        private LinearLayout lin_time;
        private EditText et_content;
        private TextView tv_start_time;
        private TextView tv_end_time;
        private RadioGroup rgId;
        private ImageView iv_dele;
        private RadioButton rb_and;
        private RadioButton rb_or;
        private RadioButton rb_not;
        private ImageView iv_et_del;
        private LinearLayout lin_sele_type;


        public MyViewHodel(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            lin_input = itemView.findViewById(R.id.lin_input);
            lin_time = itemView.findViewById(R.id.lin_time);
            et_content = itemView.findViewById(R.id.et_content);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
            rgId = itemView.findViewById(R.id.rg_id);
            iv_dele = itemView.findViewById(R.id.iv_dele);
            rb_and = itemView.findViewById(R.id.rb_and);
            rb_or = itemView.findViewById(R.id.rb_or);
            rb_not = itemView.findViewById(R.id.rb_not);
            lin_sele_type = itemView.findViewById(R.id.lin_sele_type);
            iv_et_del = itemView.findViewById(R.id.iv_et_del);

        }
    }


    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks: deletion, field-type taps and start/end time taps arrive with their row
     * position, and OnTextChangedListener follows any edit of the text or the operator.
     */
    public interface onListener {
        void OnListener(int position);


        void OnDeleListener();

        void OnSeleTypeListener(int position, View view);

        void OnPrimart(int position);

        void OnTextChangedListener();

        void OnStartTime(int position);

        void OnEndTime(int position);


    }


    /**
     * Maps logicOperator "and", "or" and "not" to 0, 1 and 2 and stores the value under the
     * position, replacing any earlier value; any other word leaves the map as it was.
     */
    public void setSelectCondition(int position, String str) {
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
     * Drops the deleted position's key from the shared map.
     */
    private void removeDeleteCondition(int position) {
        isSelect.remove(position);
    }
}
