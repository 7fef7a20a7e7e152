/*
 * ArrayAdapter for a pop-up list whose rows show an optional icon and a text taken from
 * PopTodayMode items. It reuses convertView and keeps the looked-up views in a holder stored as
 * the view's tag.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.PopTodayMode;

import java.util.List;

public class PopTodayWindowAdapter extends ArrayAdapter<PopTodayMode> {
    /**
     * Layout id inflated for each new row. The layout must contain iv_fruit and tv_fruit.
     */
    private int resource;
    private Context context;


    public PopTodayWindowAdapter( Context context, int resource, List<PopTodayMode> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //重新构造item，显示数据
        PopTodayMode  fruit = getItem(position);//得到实例

        MyHolder holder=new MyHolder();
        if(convertView==null){//如果convertView为空时，就加载布局
            convertView =  LayoutInflater.from(context).inflate(resource,parent, false);
            holder.ivFruit=convertView.findViewById(R.id.iv_fruit);
            holder.tvFruit=convertView.findViewById(R.id.tv_fruit);
            convertView.setTag(holder);
        }
        else{
            // A reused row returns the holder that was attached when it was first inflated.
            holder= (MyHolder) convertView.getTag();
        }
        // An image id of 0 means no icon, and the view is hidden with GONE so the text takes its
        // space. Otherwise the icon is made visible again, because a reused row may have hidden
        // it.
        if (fruit.getImageId()!=0){
            holder.ivFruit.setImageResource(fruit.getImageId());
            holder.ivFruit.setVisibility(View.VISIBLE);
        }else {
            holder.ivFruit.setVisibility(View.GONE);
        }
        holder.tvFruit.setText(fruit.getText());

        return convertView;
    }

    class MyHolder{
        ImageView ivFruit;
        TextView tvFruit;
    }
}
