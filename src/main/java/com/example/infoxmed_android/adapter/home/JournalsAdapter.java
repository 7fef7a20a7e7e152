/*
 * Binds journal records to rows, showing the cover image, full and short names, impact factor,
 * field tags, ISSN and eISSN, a total article count, and a badge for articles published the day
 * before. Optional text labels are set to empty text instead of being hidden. The badge is hidden
 * first and shown only when its data passes every check, so reused rows keep no stale values.
 */
package com.example.infoxmed_android.adapter.home;

import android.content.Context;
import android.widget.ImageView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.adapter.BaseAdapter;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.PeriodicalBean;
import com.example.infoxmed_android.utile.GlideUtils;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Arrays;

public class JournalsAdapter  extends BaseAdapter<PeriodicalBean.DataBean> {
    private Context mContext;
    public JournalsAdapter(Context context, int ItemLayoutId, Object IsNullView) {
        super(context, ItemLayoutId, IsNullView);
        this.mContext = context;
    }

    @Override
    public void bind(BaseViewHolder holder, PeriodicalBean.DataBean itemData, int position) {
        GlideUtils.loadRoundCircleImagethere(mContext, itemData.getCover(), (ImageView) holder.getView(R.id.iv_id));
        holder.setText(R.id.tv_title,itemData.getFullName());
        holder.setText(R.id.tv_subtitle,itemData.getShortName());
        // The impact factor is left out when it is null, empty or exactly the string "0.0"; other
        // zero forms such as "0" still show.
        String ifText = (itemData.getImportFactor() != null && !itemData.getImportFactor().isEmpty() && !itemData.getImportFactor().equals("0.0")) ? "IF：" + itemData.getImportFactor() : "";
        holder.setText(R.id.tv_if,ifText);
        String field = (itemData.getTags() != null && !itemData.getTags().isEmpty()) ? "领域：" + itemData.getTags() : "";
        holder.setText(R.id.tv_field,field);
        // ISSN and eISSN are only checked for emptiness, and an empty value leaves the label
        // blank.
        holder.setText(R.id.tv_issn,itemData.getIssn().isEmpty()?"":"ISSN：" + itemData.getIssn());
        holder.setText(R.id.tv_eissn,itemData.getEissn().isEmpty()?"":"eISSN：" + itemData.getEissn());

        // 文献总数
        holder.setText(R.id.tv_num,"文献数量："+  Arrays.stream(itemData.getYearsCount().split(" ")).map(s -> s.split(":")).filter(a -> a.length > 1).mapToInt(a -> Integer.valueOf(a[1])).sum());
        // 近期更新
        holder.setVisibility(R.id.upData_number,false);
        if(itemData.getUpdateCount()!=null && !itemData.getUpdateCount().isEmpty()){
            // Only values that split into exactly two non-empty parts around ':' go on; anything
            // else leaves the badge hidden.
            String [] dataArray = itemData.getUpdateCount().split(":");
            if(dataArray.length==2 && !dataArray[0].isEmpty() && !dataArray[1].isEmpty())
            {
                // LocalDate.parse needs ISO yyyy-MM-dd text, and the date is compared with the
                // device's current date minus one day; a failure to parse either part is printed
                // and leaves the badge hidden.
                try {
                    // 解析日期字符串
                    LocalDate localDate = LocalDate.parse(dataArray[0]);

                    // 获取昨天的日期
                    LocalDate yesterday = LocalDate.now().minusDays(1);

                    // 检查日期是否是昨天
                    if (localDate.equals(yesterday)) {
                        // The badge is hidden above for every other case, so a recycled row does not
                        // keep an older badge.
                        holder.setText(R.id.upData_number,"新发表"+ Integer.parseInt(dataArray[1]) + "篇");
                        holder.setVisibility(R.id.upData_number,true);
                    }
                } catch (DateTimeParseException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }else
        {
            holder.setVisibility(R.id.upData_number,false);
        }

    }
}
