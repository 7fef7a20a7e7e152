/*
 * Renders one card per FdaSecondBean.DataBean with thirteen labelled text fields: names,
 * application and product numbers, application type, active ingredient, dosage, reference drug and
 * standard, approval dates, applicant and market status. onBindViewHolder reads each getter from
 * the row's bean and either writes a label plus the value or hides the field. A card therefore
 * shrinks to the fields that record has. The ViewHolder caches the thirteen TextViews, looked up
 * once per inflated card.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.FdaSecondBean;

import java.util.List;

public class FdaSecondAdapter extends RecyclerView.Adapter<FdaSecondAdapter.ViewHolder> {
    private Context context;

    /**
     * Package-private and stored as given, not copied. getItemCount tolerates null, and binding is
     * only reached when the list has rows.
     */
    List<FdaSecondBean.DataBean> data1;



    public FdaSecondAdapter(Context context, List<FdaSecondBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    @Override
    public FdaSecondAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false takes the card's layout parameters from the
        // RecyclerView and leaves attaching the view to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fdasecond, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FdaSecondAdapter.ViewHolder holder, final int position) {
        // Each field follows the same rule: a non-empty value gets its label prefixed, an empty or
        // null one hides the view. A non-empty value also shows the view again, since a recycled
        // holder may have hidden it for an earlier row.
        if (data1.get(position).getName() !=null && !data1.get(position).getName().isEmpty()){
            holder.tv_title.setVisibility(View.VISIBLE);
            // The label is concatenated in front of the raw value, so a bean name of "ABC" appears
            // as the product-name label directly followed by ABC, with no space.
            holder.tv_title.setText("商品名："+data1.get(position).getName());
        }else {
            holder.tv_title.setVisibility(View.GONE);
        }
        if (data1.get(position).getSubName() !=null && !data1.get(position).getSubName().isEmpty()){
            holder.tv_sub_title.setVisibility(View.VISIBLE);
            holder.tv_sub_title.setText("商品详情名："+data1.get(position).getSubName());
        }else {
            holder.tv_sub_title.setVisibility(View.GONE);
        }
        // Mapping to keep in mind when editing: applyNum fills tv_request_numbe, and proNum, two
        // blocks below, fills tv_application_numbe. The view names and bean fields do not pair by
        // name.
        if (data1.get(position).getApplyNum() !=null && !data1.get(position).getApplyNum().isEmpty()){
            holder.tv_request_numbe.setVisibility(View.VISIBLE);
            holder.tv_request_numbe.setText("申请号："+data1.get(position).getApplyNum());
        }else {
            holder.tv_request_numbe.setVisibility(View.GONE);
        }
        if (data1.get(position).getProNum() !=null && !data1.get(position).getProNum().isEmpty()){
            holder.tv_application_numbe.setVisibility(View.VISIBLE);
            holder.tv_application_numbe.setText("产品号："+data1.get(position).getProNum());
        }else {
            holder.tv_application_numbe.setVisibility(View.GONE);
        }
        if (data1.get(position).getApplyType() !=null && !data1.get(position).getApplyType().isEmpty()){
            holder.tv_application_type.setVisibility(View.VISIBLE);
            holder.tv_application_type.setText("申请类型："+data1.get(position).getApplyType());
        }else {
            holder.tv_application_type.setVisibility(View.GONE);
        }
        // Ingredient, dosage, reference drug and standard follow the same pattern. Each getter's
        // result is re-read from the list for the check and for the text.
        if (data1.get(position).getActiveIngredient() !=null && !data1.get(position).getActiveIngredient().isEmpty()){
            holder.tv_ingredients.setVisibility(View.VISIBLE);
            holder.tv_ingredients.setText("活性成分："+data1.get(position).getActiveIngredient());
        }else {
            holder.tv_ingredients.setVisibility(View.GONE);
        }
        if (data1.get(position).getSpecification() !=null && !data1.get(position).getSpecification().isEmpty()){
            holder.tv_dosage.setVisibility(View.VISIBLE);
            holder.tv_dosage.setText("剂型/剂量："+data1.get(position).getSpecification());
        }else {
            holder.tv_dosage.setVisibility(View.GONE);
        }
        if (data1.get(position).getRld() !=null && !data1.get(position).getRld().isEmpty()){
            holder.tv_reference_drugs.setVisibility(View.VISIBLE);
            holder.tv_reference_drugs.setText("参比药物："+data1.get(position).getRld());
        }else {
            holder.tv_reference_drugs.setVisibility(View.GONE);
        }
        if (data1.get(position).getRs() !=null && !data1.get(position).getRs().isEmpty()){
            holder.tv_criteria_bioequivalence.setVisibility(View.VISIBLE);
            holder.tv_criteria_bioequivalence.setText("生物等效参考标准："+data1.get(position).getRs());
        }else {
            holder.tv_criteria_bioequivalence.setVisibility(View.GONE);
        }
        // The approval dates are written as the bean's strings with no formatting here, unlike the
        // record adapters that pass times through DateUtils.
        if (data1.get(position).getProvisionalApprovalDate() !=null && !data1.get(position).getProvisionalApprovalDate().isEmpty()){
            holder.tv_originally_approved.setVisibility(View.VISIBLE);
            holder.tv_originally_approved.setText("申请号原始批准/暂定批准日期："+data1.get(position).getProvisionalApprovalDate());
        }else {
            holder.tv_originally_approved.setVisibility(View.GONE);
        }
        if (data1.get(position).getProNumApproDate() !=null && !data1.get(position).getProNumApproDate().isEmpty()){
            // proNumApproDate, the product-number approval date, goes into tv_product_number. That
            // view shows a date, not a number.
            holder.tv_product_number.setVisibility(View.VISIBLE);
            holder.tv_product_number.setText("产品号批准日期："+data1.get(position).getProNumApproDate());
        }else {
            holder.tv_product_number.setVisibility(View.GONE);
        }
        if (data1.get(position).getApplicant() !=null && !data1.get(position).getApplicant().isEmpty()){
            holder.tv_proposer.setVisibility(View.VISIBLE);
            // The applicant value fills tv_proposer.
            holder.tv_proposer.setText("申请人："+data1.get(position).getApplicant());
        }else {
            holder.tv_proposer.setVisibility(View.GONE);
        }
        if (data1.get(position).getMarketState() !=null && !data1.get(position).getMarketState().isEmpty()){
            holder.tv_market.setVisibility(View.VISIBLE);
            holder.tv_market.setText("市场状态 ："+data1.get(position).getMarketState());
        }else {
            holder.tv_market.setVisibility(View.GONE);
        }



    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView requests no rows and binding never
        // indexes into it. A list size cannot be negative, so the <= 0 test behaves as == 0.
        if (data1 == null || data1.size() <= 0) {
            return 0;
        } else {
            return data1.size();
        }
    }

    /**
     * Holds the thirteen fields in the order onBindViewHolder fills them, apart from the number
     * and date pairs noted there.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_sub_title;
        TextView tv_request_numbe;

        TextView tv_application_numbe;
        TextView tv_application_type;
        TextView tv_ingredients;
        TextView tv_dosage;
        TextView tv_reference_drugs;
        TextView tv_criteria_bioequivalence;
        TextView tv_originally_approved;
        TextView tv_product_number;
        TextView tv_proposer;
        TextView tv_market;

        /**
         * Every id must exist in item_fdasecond. A missing one leaves its field null, and the
         * matching setVisibility call in binding throws.
         */
        public ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_sub_title = view.findViewById(R.id.tv_sub_title);
            tv_request_numbe = view.findViewById(R.id.tv_request_numbe);
            tv_application_numbe = view.findViewById(R.id.tv_application_numbe);
            tv_application_type = view.findViewById(R.id.tv_application_type);
            tv_ingredients = view.findViewById(R.id.tv_ingredients);
            tv_dosage = view.findViewById(R.id.tv_dosage);
            tv_reference_drugs = view.findViewById(R.id.tv_reference_drugs);
            tv_criteria_bioequivalence = view.findViewById(R.id.tv_criteria_bioequivalence);
            tv_originally_approved = view.findViewById(R.id.tv_originally_approved);
            tv_product_number = view.findViewById(R.id.tv_product_number);
            tv_proposer = view.findViewById(R.id.tv_proposer);
            tv_market = view.findViewById(R.id.tv_market);
        }
    }

}
