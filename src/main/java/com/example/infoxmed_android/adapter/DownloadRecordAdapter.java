/*
 * Feeds an ExpandableListView with download records grouped by day: each DataBean is a group whose
 * header shows its day, and each entry in its sub-list becomes a child row describing one
 * document. Group and child rows are recycled through holders kept in the view's tag, so each bind
 * has to reset every field it may have changed on an earlier row. Child titles begin with a
 * one-character placeholder that TagSpan replaces with a badge layout chosen by the entry's
 * channel. Tapping a child row opens LiteratureActivity with the entry's id in a Bundle.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.activity.question.QuestionSearchActivity;
import com.example.infoxmed_android.bean.DownloadRecordsBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.IntentUtils;

import java.util.List;

public class DownloadRecordAdapter extends BaseExpandableListAdapter {
	private Drawable d;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Groups in display order; the constructor keeps the caller's list reference, and every count
	 * and bind below indexes straight into it.
	 */
	private List<DownloadRecordsBean.DataBean> data_list;

	public DownloadRecordAdapter(Context context, List<DownloadRecordsBean.DataBean> data_list) {
		this.context = context;
		this.data_list = data_list;
		// One inflater, built from the adapter's context, serves both group and child rows.
		mInflater = LayoutInflater.from(context);
	}

	// 得到父项的个数
	@Override
	public int getGroupCount() {
		return data_list.size();
	}

	// 得到子项的个数
	@Override
	public int getChildrenCount(int groupPosition) {
		//根据父项position返回子项的数量
		if (data_list.get(groupPosition).getSubList() != null && data_list.get(groupPosition).getSubList().size() > 0) {
			return data_list.get(groupPosition).getSubList().size();
		} else {
			// A null sub-list lands here as well as an empty one, so such a group has no children
			// to expand.
			return 0;
		}

	}

	// 得到父项的所对应的内容对象
	@Override
	public Object getGroup(int groupPosition) {
		// Returns the position itself, boxed as an Integer, not the DataBean at that position.
		return groupPosition;
	}

	// 得像子项的所对应的内容对象
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Like getGroup, this gives back the boxed child position rather than the sub-list entry.
		return childPosition;
	}

	// 输出主项   在上面滑动加载 已经展示出来了  回收的此处就会调用 //isExpanded 是否展开
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		HodlerViewFather holdelr = null;
		// A row is inflated only when no recycled view is offered; its holder is stored as the tag
		// so later binds skip the findViewById lookups.
		if (convertView == null) {
			holdelr = new HodlerViewFather();
			convertView = mInflater.inflate(R.layout.item_father, parent, false);
			holdelr.name = convertView.findViewById(R.id.name);
			convertView.setTag(holdelr);
		} else {
			holdelr = (HodlerViewFather) convertView.getTag();
		}
		// The header is the fixed label followed by the group's day value.
		holdelr.name.setText("下载时间：" + data_list.get(groupPosition).getDay());
		return convertView;
	}


	// 输出子项   在上面滑动加载 已经展示出来了  回收的此处就会调用
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		HolderView holder = null;

		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.item_homeliterature, parent, false);
			holder.content = convertView.findViewById(R.id.content);
			holder.tv_title = convertView.findViewById(R.id.tv_title);
			holder.tv_sbtitle = convertView.findViewById(R.id.tv_sbtitle);
			holder.tv_journal = convertView.findViewById(R.id.tv_journal);
			holder.tv_doo = convertView.findViewById(R.id.tv_doo);
			holder.tv_time = convertView.findViewById(R.id.tv_time);
			holder.tv_info = convertView.findViewById(R.id.tv_info);
			holder.tv_pmid = convertView.findViewById(R.id.tv_pmid);
			holder.tv_type = convertView.findViewById(R.id.tv_type);
			holder.tv_keywords = convertView.findViewById(R.id.tv_keywords);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// Each lookup in this method re-reads the same sub-list entry and casts it to SubListBean,
		// so the sub-list must hold only that type or the cast throws ClassCastException.
		String DOCTTTLE = ((DownloadRecordsBean.DataBean.SubListBean) data_list.get(groupPosition).getSubList().get(childPosition)).getDoc_title();
		// The leading "." is only a placeholder: the span below covers the range [0,1), exactly
		// that character, so the badge is drawn in its place and the title text follows right
		// after it.
		SpannableString spannableString = new SpannableString("." + DOCTTTLE);
		spannableString.setSpan(new TagSpan(((DownloadRecordsBean.DataBean.SubListBean) data_list.get(groupPosition).getSubList().get(childPosition)).getChannel()), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.tv_title.setText(spannableString);
		holder.tv_sbtitle.setText("作者：" + ((DownloadRecordsBean.DataBean.SubListBean) data_list.get(groupPosition).getSubList().get(childPosition)).getDoc_author());
		holder.tv_journal.setText("来源期刊：" + ((DownloadRecordsBean.DataBean.SubListBean) data_list.get(groupPosition).getSubList().get(childPosition)).getDoc_source_journal());
		holder.tv_doo.setText("DOI：" + ((DownloadRecordsBean.DataBean.SubListBean) data_list.get(groupPosition).getSubList().get(childPosition)).getDoc_doi());
		holder.tv_pmid.setText("PMID：" + ((DownloadRecordsBean.DataBean.SubListBean) data_list.get(groupPosition).getSubList().get(childPosition)).getPmid());
		//文献类型
		if (((DownloadRecordsBean.DataBean.SubListBean) data_list.get(groupPosition).getSubList().get(childPosition)).getDocPublishType()!=null&&!((DownloadRecordsBean.DataBean.SubListBean) data_list.get(groupPosition).getSubList().get(childPosition)).getDocPublishType().trim().isEmpty()) {
			// Both branches set visibility because a recycled row may still carry the other state;
			// a null, blank or whitespace-only type hides the line.
			holder.tv_type.setVisibility(View.VISIBLE);
			holder.tv_type.setText("文献类型：" + ((DownloadRecordsBean.DataBean.SubListBean) data_list.get(groupPosition).getSubList().get(childPosition)).getDocPublishType());
		} else {
			holder.tv_type.setVisibility(View.GONE);
		}
		//关键词
		if (((DownloadRecordsBean.DataBean.SubListBean) data_list.get(groupPosition).getSubList().get(childPosition)).getDocKeywords()!=null&&!((DownloadRecordsBean.DataBean.SubListBean) data_list.get(groupPosition).getSubList().get(childPosition)).getDocKeywords().trim().isEmpty()) {
			// Keywords follow the same rule as the document type: shown only for non-blank text,
			// hidden otherwise.
			holder.tv_keywords.setVisibility(View.VISIBLE);
			holder.tv_keywords.setText("关键词：" + ((DownloadRecordsBean.DataBean.SubListBean) data_list.get(groupPosition).getSubList().get(childPosition)).getDocKeywords());
		} else {
			holder.tv_keywords.setVisibility(View.GONE);
		}

		String time = ((DownloadRecordsBean.DataBean.SubListBean) data_list.get(groupPosition).getSubList().get(childPosition)).getDoc_publish_time();
		// An ISO-style value such as "2020-01-02T00:00:00" keeps only the date part before "T". A
		// null time leaves the label without a value.
		if (time == null) {
			holder.tv_time.setText("发表时间：");
		} else if (time.contains("T")) {
			String string = time.substring(0, time.indexOf("T"));
			holder.tv_time.setText("发表时间：" + string);

		} else {
			// Any other value loses its last three characters before DateUtils.times2 formats it,
			// so a ten-character value passes on its first seven; a value shorter than three
			// characters makes substring throw StringIndexOutOfBoundsException.
			String substring = time.substring(0, time.length() - 3);
			holder.tv_time.setText("发表时间：" + DateUtils.times2(substring));
		}
		// The IF text is only shown when it is non-zero. A zero value clears any text left on a
		// recycled row.
		if (((DownloadRecordsBean.DataBean.SubListBean) data_list.get(groupPosition).getSubList().get(childPosition)).getDoc_if() != 0.0)
			holder.tv_info.setText("IF：" + ((DownloadRecordsBean.DataBean.SubListBean) data_list.get(groupPosition).getSubList().get(childPosition)).getDoc_if());
		else
			holder.tv_info.setText("");
		// A fresh listener is attached on every bind so the captured groupPosition and
		// childPosition match the data this row now shows, not what it showed before recycling.
		holder.content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The id is read from the list at click time and sent as a string under the key
				// "id".
				bundle.putString("id", String.valueOf(((DownloadRecordsBean.DataBean.SubListBean) data_list.get(groupPosition).getSubList().get(childPosition)).getId()));
				IntentUtils.getIntents().Intent(context, LiteratureActivity.class, bundle);
			}
		});

		return convertView;
	}

	// 得到子项的ID
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are just child positions, so they are unique only within one group.
		return childPosition;
	}

	// 得到父项的ID
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	// 锁定主项Item
	@Override
	public boolean hasStableIds() {
		return true;
	}

	// 设置子项是否可选中
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Replaces its text range with a picture of an inflated badge layout: layout_app for channel
	 * 0, layout_web for channel 1. The layout is measured once in the constructor so getSize can
	 * report its natural width plus a small gap, and draw renders it as a bitmap at the span's
	 * position.
	 */
	public class TagSpan extends ReplacementSpan {
		private View view;

		private final int mWidth;
		/**
		 * Gap after the badge, 3dp converted to pixels through QuestionSearchActivity.dp2px.
		 */
		private final int marginEnd = QuestionSearchActivity.dp2px(3.0F);

		public TagSpan(int channel) {
			if (channel == 0) {
				view = LayoutInflater.from(context).inflate(R.layout.layout_app, null);
			} else if (channel == 1) {
				view = LayoutInflater.from(context).inflate(R.layout.layout_web, null);
			}
			//自己测量控件宽高
			int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			// UNSPECIFIED specs let the badge take its own wrap size, since it is never attached
			// to a parent that would lay it out.
			view.measure(widthSpec, heightSpec);

			mWidth = view.getMeasuredWidth();


		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			// The reserved width is badge plus gap; fm is left untouched, so line height still
			// comes from the text font.
			return mWidth + marginEnd;
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
			paint.setAntiAlias(true);
			// Ascent is negative, so y plus ascent puts the bitmap's top at the top of the text
			// glyphs; view2Bitmap runs again on each draw.
			canvas.drawBitmap(QuestionSearchActivity.view2Bitmap(view), x, y + paint.ascent(), paint);

		}
	}

	/**
	 * Holder for a child row's views, created once per inflated row and stored as its tag.
	 */
	private class HolderView {
		TextView tv_title, tv_sbtitle, tv_journal, tv_doo, tv_time, tv_info, tv_pmid,tv_type,tv_keywords;
		RelativeLayout content;
	}

	/**
	 * Holder for a group header row, stored as its tag like HolderView.
	 */
	private class  HodlerViewFather{
		TextView name;

	}
}
