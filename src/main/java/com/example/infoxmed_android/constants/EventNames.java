/*
 * String label constants whose values all begin with "[APP]", grouped under the Chinese section
 * notes. Fields of an interface are implicitly public static final, so callers reach them as
 * EventNames.X or inherit them by implementing the interface. Each is a compile-time constant, so
 * its text is inlined into every class that references it, and changing a value takes effect in
 * those classes only after they are rebuilt.
 */
package com.example.infoxmed_android.constants;

public interface EventNames {

	//App启动
	String OPEN_SCREEN="[APP]全局开屏";
	String GLOBAL_WINDOW="[APP]全局弹窗";
	String COLLEGE_BANNER="[APP]学院banner";
	String MESSAGE_CONTENT="[APP]消息内容";
	String MESSAGE_FEEDBACK="[APP]消息反馈";
	String DATABASE_UPDATE="[APP]数据库更新";
	String NOTIFICATION="[APP]消息通知";
	String BRAND_AREA_CLICK="[APP]品牌专区";
	String BRAND_CLICK="[APP]品牌点击";
	String CLICK_OPEN_SCREEN="[APP]开屏点击";
	String CLICK_GLOBAL_WINDOW="[APP]弹窗点击";


	//Info指南
	String GUIDE_SEARCH="[APP]指南普通搜索";
	String GUIDE_SEARCH_FRAMER="[APP]指南制定者搜索";
	/**
	 * Each *_EFFICIENT value is its base label's value with the same suffix appended;
	 * GUIDE_SEARCH_TITLE_EFFICIENT and LITERATURE_SEARCH_EFFICIENT follow the same rule, so
	 * renaming one side of a pair means renaming the other.
	 */
	String GUIDE_SEARCH_EFFICIENT="[APP]指南普通搜索有效";
	String GUIDE_SEARCH_FRAMER_EFFICIENT="[APP]指南制定者搜索有效";
	String GUIDE_SEARCH_TITLE_EFFICIENT="[APP]指南标题搜索有效";
	String GUIDE_DETAILS_PAGE="[APP]指南详情页";
	String GUIDE_PDF="[APP]指南PDF";
	String LITERATURE_ACCESS="[APP]文献访问";
	String LITERATURE_SEARCH="[APP]文献搜索";
	String LITERATURE_SEARCH_EFFICIENT="[APP]文献搜索有效";
	String LITERATURE_PDF="[APP]文献PDF";
	String LITERATURE_SHARE="[APP]文献分享";
	String LITERATURE_NOTE="[APP]文献笔记";
	String LITERATURE_FAVORITE="[APP]文献收藏";
	String SMART_QA_ACCESS="[APP]智能问答";
	/**
	 * SMART_QA_USAGE, DOCTOR_ASSISTANT_USAGE and RESEARCH_ASSISTANT_USAGE are each their *_ACCESS
	 * value plus one shared suffix, while the AI_DOCTOR pairs swap only the final word.
	 */
	String SMART_QA_USAGE="[APP]智能问答使用";
	String AI_ACCESS="[APP]AI访问";
	String AI_MENU_ACCESS="[APP]AI菜单访问";
	String GUIDE_LATEST_GUIDANCE="[APP]最新指南";
	String GUIDE_SEARCH_TITLE="[APP]指南标题搜索";
	String VIDEO_COURSE="[APP]视频课程";

	//活动福利
	String BENEFITS="[APP]活动福利";
	String TEAM_INFO="[APP]Info团队";
	String RESIDENCY_QUESTION="[APP]规培答题";
	String MEDICAL_QUESTION_BANK="[APP]医学题库";
	String LITERATURE_GUIDE_DOWNLOAD="[APP]文献下载";
	String LITERATURE_GUIDE_PDF_TRANSLATION="[APP]文献PDF译";
	String LITERATURE_GUIDE_SECTION_TRANSLATION="[APP]文献段译";

	//NSFC查询
	String NSFC_ACCESS="[APP]国自然";
	String NSFC_QUERY="[APP]国自然查询";

	//出版人专区
	String JOURNAL_ACCESS="[APP]期刊访问";
	String JOURNAL_SEARCH="[APP]期刊搜索";
	String JOURNAL_INTRODUCTION="[APP]期刊介绍";
	String JOURNAL_INTERNAL_SEARCH="[APP]刊内搜索";
	String JOURNAL_LIBRARY="[APP]期刊文库";
	String JOURNAL_SUBSCRIPTION="[APP]期刊订阅";

	//学院
	String COLLEGE_ACCESS="[APP]学院访问";
	String PRACTICE_QUESTION_ANSWER="[APP]练习答题";
	String PRACTICE_QUESTION_BANK="[APP]练习题库";
	String MEMORIZE_QUESTION_BUTTON="[APP]规培-背题按钮";
	String COLLEGE_SEARCH="[APP]学院搜索";
	String COMMON_MEDICATION="[APP]常规用药";
	String COURSE_WATCH="[APP]课程观看";
	String COURSE_SHARE="[APP]课程分享";
	String COURSE_FAVORITE="[APP]课程收藏";

	//信息医生外部入口
	String DRUG_ACCESS="[APP]药典访问";
	String MEDICATION_SEARCH="[APP]用药搜索";
	String DOCTOR_ASSISTANT_ACCESS="[APP]医生助手";
	String DOCTOR_ASSISTANT_USAGE="[APP]医生助手使用";
	String RESEARCH_ASSISTANT_ACCESS="[APP]科研助手";
	String RESEARCH_ASSISTANT_USAGE="[APP]科研助手使用";
	String AI_DOCTOR_DRUG_ACCESS="[APP]AI医生_药物访问";
	String AI_DOCTOR_DRUG_USAGE="[APP]AI医生_药物使用";
	String AI_DOCTOR_DOCUMENT_ACCESS="[APP]AI医生_文档访问";
	String AI_DOCTOR_DOCUMENT_USAGE="[APP]AI医生_文档使用";

}
