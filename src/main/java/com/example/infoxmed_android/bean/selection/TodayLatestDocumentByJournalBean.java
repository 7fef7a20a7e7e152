/*
 * Declares an empty class with no fields or methods.
 */
package com.example.infoxmed_android.bean.selection;

public class TodayLatestDocumentByJournalBean {
}
