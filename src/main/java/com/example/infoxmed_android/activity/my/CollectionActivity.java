/*
 * Shows the contents of one favorites folder, named by the folderName extra, as six fragment pages
 * in a ViewPager with a MagicIndicatorView tab strip. The activity tracks the current page in
 * mPosition and a category code in category, and uses them to route actions to the matching
 * fragment. Those actions are toggling multi-select, collecting selected items to move them to
 * another folder through MobileFavoritesDialog, and refreshing after a move. Multi-select is a
 * single flag shared by all pages; switching or scrolling pages turns it off for the page held in
 * mPosition. Search text from CustomSearchBox is forwarded only while the first page is showing.
 */
package com.example.infoxmed_android.activity.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.fragment.collection.ConsultingCollectionFragment;
import com.example.infoxmed_android.fragment.collection.DocumentCollectionFragment;
import com.example.infoxmed_android.fragment.collection.InstitutePlaybackFragment;
import com.example.infoxmed_android.fragment.collection.InstituteVideoFragment;
import com.example.infoxmed_android.fragment.collection.LiteratureCollectionFragment;
import com.example.infoxmed_android.fragment.home.GuidLibraryFeagmrnt;
import com.example.infoxmed_android.weight.CustomSearchBox;
import com.example.infoxmed_android.weight.MagicIndicatorView;
import com.example.infoxmed_android.weight.dialog.MobileFavoritesDialog;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionActivity extends BaseActivity implements View.OnClickListener, CustomSearchBox.OnSearchBoxClickListener {
    /**
     * Tab titles from the collect_menu array, paired with pager pages by index.
     */
    private List<String> mDataList;
    /**
     * Pager pages in the fixed order set by getFragmentData; index i here is the page index every
     * switch on mPosition relies on.
     */
    private List<Fragment> list = new ArrayList<>();
    private String mFolderName;
    /**
     * Typed references to the same objects held in list, so fragment-specific calls such as
     * multipleChoice, getSelect and initRefresh can be made directly.
     */
    private LiteratureCollectionFragment literatureCollectionFragment;
    private ConsultingCollectionFragment consultingCollectionFragment;
    private InstitutePlaybackFragment institutePlaybackFragment;
    private InstituteVideoFragment instituteVideoFragment;
    private DocumentCollectionFragment documentCollectionFragment;
    private GuidLibraryFeagmrnt guidLibraryFeagmrnt;
    private ViewPager viewpager;
    /**
     * Bottom bar holding tv_move; every change to isMultipleChoice also sets its visibility.
     */
    private RelativeLayout relative;
    private MyAdapter adapter;
    private TextView tvMove;
    private String searchContent;
    /**
     * Index of the selected page, changed only in onPageSelected; starts at 0, the first page.
     */
    private int mPosition;
    /**
     * Category code passed to the move dialog: page 0 gives 1, page 1 gives 9, page 2 gives 2,
     * page 3 gives 3, page 4 gives 5, page 5 gives 6; the initial 1 matches the starting page.
     */
    private int category = 1;
    /**
     * Selection read from the current page's fragment each time tv_move is tapped.
     */
    private List<Integer> select;
    /**
     * True while the current page shows its selection UI.
     */
    private boolean isMultipleChoice = false;


    @Override
    public int intiLayout() {
        return R.layout.activity_collection;
    }

    @Override
    public void initView() {
        mDataList = Arrays.asList(getResources().getStringArray(R.array.collect_menu));
        mFolderName = getIntent().getStringExtra("folderName");
        TextView title_text = findViewById(R.id.title_text);
        ImageView title_leftIco = findViewById(R.id.title_leftIco);
        TextView tv_manage = findViewById(R.id.tv_manage);
        title_text.setText(mFolderName);
        viewpager = findViewById(R.id.viewPager);
        relative = findViewById(R.id.relative);
        tvMove = findViewById(R.id.tv_move);
        CustomSearchBox customSearchBox = findViewById(R.id.customSearchBox);
        customSearchBox.setHint(getString(R.string.home_keyword_search));
        customSearchBox.setOnSearchBoxClickListener(this);
        tvMove.setOnClickListener(this);
        adapter = new MyAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // Runs after setAdapter: the adapter first reports zero pages, then the
        // notifyDataSetChanged inside getFragmentData makes the six fragments appear.
        getFragmentData();
        MagicIndicatorView magicIndicatorView = new MagicIndicatorView(this, viewpager, mDataList);
        // The listener runs with mPosition still holding the page recorded by the last
        // onPageSelected, so that page's fragment is the one taken out of multi-select.
        magicIndicatorView.setListener(index -> {
            /*切换*/
            if (isMultipleChoice) {
                isMultipleChoice = false;
                relative.setVisibility(View.GONE);
                switch (mPosition) {
                    case 0:
                        literatureCollectionFragment.multipleChoice(isMultipleChoice);
                        break;
                    case 1:
                        guidLibraryFeagmrnt.multipleChoice(isMultipleChoice);
                        break;
                    case 2:
                        consultingCollectionFragment.multipleChoice(isMultipleChoice);
                        break;
                    case 3:
                        instituteVideoFragment.multipleChoice(isMultipleChoice);
                        break;
                    case 4:
                        documentCollectionFragment.multipleChoice(isMultipleChoice);
                        break;
                    case 5:
                        institutePlaybackFragment.multipleChoice(isMultipleChoice);
                        break;
                }
            }
        });
        title_leftIco.setOnClickListener(this);
        tv_manage.setOnClickListener(this);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Called repeatedly while pages move; the flag check means the reset runs once per
            // multi-select session, for the fragment at mPosition.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                /*切换*/
                if (isMultipleChoice) {
                    isMultipleChoice = false;
                    relative.setVisibility(View.GONE);
                    switch (mPosition) {
                        case 0:
                            literatureCollectionFragment.multipleChoice(isMultipleChoice);
                            break;
                        case 1:
                            guidLibraryFeagmrnt.multipleChoice(isMultipleChoice);
                            break;
                        case 2:
                            consultingCollectionFragment.multipleChoice(isMultipleChoice);
                            break;
                        case 3:
                            instituteVideoFragment.multipleChoice(isMultipleChoice);
                            break;
                        case 4:
                            documentCollectionFragment.multipleChoice(isMultipleChoice);
                            break;
                        case 5:
                            institutePlaybackFragment.multipleChoice(isMultipleChoice);
                            break;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Recording the index here is what steers every later switch on mPosition.
                mPosition = position;
                // Example: selecting page 1 sets category to 9, which a later tap on tv_move
                // passes to MobileFavoritesDialog.
                switch (position) {
                    case 0:
                        category = 1;
                        break;
                    case 1:
                        category = 9;
                        break;
                    case 2:
                        category = 2;
                        break;
                    case 3:
                        category = 3;
                        break;
                    case 4:
                        category = 5;
                        break;
                    case 5:
                        category = 6;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Serves the fragments in list; with an empty list it reports zero pages, so the pager does
     * not ask getItem for an index.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list != null && list.size() > 0 ? list.get(position) : null;
        }

        @Override
        public int getCount() {
            return list != null && list.size() > 0 ? list.size() : 0;
        }

        /**
         * Unlike getItem, this reads list directly with no empty check.
         */
        public Fragment getFragment(int position) {
            return list.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are kept instead of being destroyed
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches the back arrow, the manage toggle and the move button by view id.
        switch (v.getId()) {
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.tv_manage:
                // Each tap flips multi-select and the move bar together, then tells only the
                // current page's fragment.
                if (isMultipleChoice) {
                    isMultipleChoice = false;
                    relative.setVisibility(View.GONE);
                } else {
                    isMultipleChoice = true;
                    relative.setVisibility(View.VISIBLE);
                }
                switch (mPosition) {
                    case 0:
                        literatureCollectionFragment.multipleChoice(isMultipleChoice);
                        break;
                    case 1:
                        guidLibraryFeagmrnt.multipleChoice(isMultipleChoice);
                        break;
                    case 2:
                        consultingCollectionFragment.multipleChoice(isMultipleChoice);
                        break;
                    case 3:
                        instituteVideoFragment.multipleChoice(isMultipleChoice);
                        break;
                    case 4:
                        documentCollectionFragment.multipleChoice(isMultipleChoice);
                        break;
                    case 5:
                        institutePlaybackFragment.multipleChoice(isMultipleChoice);
                        break;
                }
                break;
            case R.id.tv_move:
                // Takes the selection from the fragment of the current page; its size decides
                // whether the move dialog opens.
                switch (mPosition) {
                    case 0:
                        select = literatureCollectionFragment.getSelect();
                        break;
                    case 1:
                        select = guidLibraryFeagmrnt.getSelect();
                        break;
                    case 2:
                        select = consultingCollectionFragment.getSelect();
                        break;
                    case 3:
                        select = instituteVideoFragment.getSelect();
                        break;
                    case 4:
                        select = documentCollectionFragment.getSelect();
                        break;
                    case 5:
                        select = institutePlaybackFragment.getSelect();
                        break;
                }
                if (select.size() > 0) {
                    // The dialog receives the source folder name, the selected items and the
                    // category of the current page.
                    MobileFavoritesDialog mobileFavoritesDialog = new MobileFavoritesDialog(CollectionActivity.this, mFolderName, select, category);
                    mobileFavoritesDialog.setListener(new MobileFavoritesDialog.onListener() {
                        @Override
                        public void OnListener() {
                            // Once the dialog reports a finished move, multi-select ends and the
                            // current fragment reloads its data before its selection UI is
                            // switched off.
                            isMultipleChoice = false;
                            relative.setVisibility(View.GONE);
                            switch (mPosition) {
                                case 0:
                                    literatureCollectionFragment.initRefresh();
                                    literatureCollectionFragment.multipleChoice(isMultipleChoice);
                                    break;
                                case 1:
                                    guidLibraryFeagmrnt.initRefresh();
                                    guidLibraryFeagmrnt.multipleChoice(isMultipleChoice);
                                    break;
                                case 2:
                                    consultingCollectionFragment.initRefresh();
                                    consultingCollectionFragment.multipleChoice(isMultipleChoice);
                                    break;
                                case 3:
                                    instituteVideoFragment.initRefresh();
                                    instituteVideoFragment.multipleChoice(isMultipleChoice);
                                    break;
                                case 4:
                                    documentCollectionFragment.initRefresh();
                                    documentCollectionFragment.multipleChoice(isMultipleChoice);
                                    break;
                                case 5:
                                    institutePlaybackFragment.initRefresh();
                                    institutePlaybackFragment.multipleChoice(isMultipleChoice);
                                    break;
                            }
                        }
                    });
                    mobileFavoritesDialog.show();
                } else {
                    // Empty selection: a toast is shown instead of the dialog.
                    ToastUtils.show("请选择");
                }
                break;
        }
    }

    @Override
    public void onDeleteClicked() {
        // Clearing the search resets the stored text and passes it to the first tab, the only tab
        // that receives it. The pages themselves are kept, so the fields still point at them.
        searchContent = "";
        literatureCollectionFragment.setSearchCintent(searchContent);
    }

    @Override
    public void onSearch(String str) {
        // The text is stored whatever page is showing, but it reaches a fragment only when the
        // first page is current; other pages receive nothing.
        searchContent = str;
        if (mPosition == 0) {
            literatureCollectionFragment.setSearchCintent(str);
        }
    }

    @Override
    public void onLinearLayoutClicked() {

    }

    /**
     * Creates all six fragments for mFolderName, keeps typed references for direct calls and adds
     * them to list in page order. Clearing first keeps a repeated call from appending duplicates,
     * and notifyDataSetChanged lets the pager pick up the new pages.
     */
    private void getFragmentData() {
        list.clear();
        literatureCollectionFragment = LiteratureCollectionFragment.newInstance(mFolderName);
        guidLibraryFeagmrnt = GuidLibraryFeagmrnt.newInstance(mFolderName);
        consultingCollectionFragment = ConsultingCollectionFragment.newInstance(mFolderName);
        instituteVideoFragment = InstituteVideoFragment.newInstance(mFolderName);
        documentCollectionFragment = DocumentCollectionFragment.newInstance(mFolderName);
        institutePlaybackFragment = InstitutePlaybackFragment.newInstance(mFolderName);
        list.add(literatureCollectionFragment);
        list.add(guidLibraryFeagmrnt);
        list.add(consultingCollectionFragment);
        list.add(instituteVideoFragment);
        list.add(documentCollectionFragment);
        list.add(institutePlaybackFragment);
        adapter.notifyDataSetChanged();
    }
}
