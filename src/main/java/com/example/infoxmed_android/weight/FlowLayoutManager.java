package com.example.infoxmed_android.weight;

/**
 * Lays the rows out like words in a paragraph: left to right, wrapping to a new line when the
 * next one does not fit the width. The list does not scroll; it grows to hold every line. It is
 * the layout AutoLineFeedLayoutManager already implements, under the name SearchView uses.
 */
public class FlowLayoutManager extends AutoLineFeedLayoutManager {
}
