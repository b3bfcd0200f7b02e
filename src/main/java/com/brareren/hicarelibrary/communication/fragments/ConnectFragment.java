/*
 * Builds the Connect screen from its bundle, then swaps the child fragment under the tab strip
 * whenever a tab is picked. It talks to its children only through the event bus and the
 * "currentpage" preference: typed search text, the select-all cycle, the filter toggle and the
 * S-Mail option presses are posted as events. Events coming back (network state, clear search,
 * filter reset, option sheet state) update the toolbar and the S-Mail controls. The select label
 * and the option icons carry their state in view tags, which resetSelect and setOptionsEnabled are
 * the usual places to reset.
 */
package com.brareren.hicarelibrary.communication.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseFragment;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * The Connect tab: All, Call, Chat, Text and S-Mail as tabs over one container. The bundle int
 * "dashboard" picks the first tab (2 call, 3 chat, 4 text, 5 S-Mail, anything else All). The
 * "currentpage" preference names the shown tab, so only that child applies the search text posted
 * as SearchFilterMessage. On the S-Mail tab it also holds the select / filter controls and the
 * read, unread, star, unstar and delete options that ConnectEmailFragment acts on.
 */
public class ConnectFragment extends BaseFragment {

    /**
     * Tag passed to ELog when showTab fails.
     */
    private final String TAG = "ConnectFragment";
    /**
     * "currentpage" values of the tabs, in tab order.
     */
    private static final String[] PAGES = {"all", "call", "chat", "sms", "message"};
    private TabLayout mTabs;
    private EditText mEtSearch;
    private ImageView mImgSearch, mImgSearchCancel, img_smail_filter;
    private LinearLayout mLlToolbar, mLlSearch, ll_smail_actions, ll_smail_options;
    private LinearLayout ll_read, ll_unread, ll_stared, ll_unstared, ll_delete;
    private ImageView img_read, img_unread, img_stared, img_unstared, img_delete;
    private TextView txtselect, mToolbarview;
    /**
     * Index into PAGES and the tab strip, 0 to 4; it stays 0 when the fragment has no arguments.
     */
    private int mSelectedTab = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            int dashboard = bundle.getInt("dashboard", 1);
            // Maps the dashboard code onto a tab index: 3 gives 2 (Chat) and 5 gives 4 (S-Mail).
            // The default 1, and any value outside 2 to 5, gives 0 (All).
            mSelectedTab = dashboard >= 2 && dashboard <= 5 ? dashboard - 1 : 0;
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        mLlToolbar = view.findViewById(R.id.llToolbar);
        mLlSearch = view.findViewById(R.id.llSearch);
        mEtSearch = view.findViewById(R.id.etSearch);
        mImgSearch = view.findViewById(R.id.imgMenu1);
        mImgSearchCancel = view.findViewById(R.id.imgSearchCancel);
        mToolbarview = view.findViewById(R.id.toolbarview);
        // The offline banner starts visible only when there is no connection at creation;
        // getNetworkStatus keeps it current afterwards.
        if (!SessionManagement.checkConnection(getActivity())) {
            mToolbarview.setVisibility(View.VISIBLE);
        }
        ll_smail_actions = view.findViewById(R.id.ll_smail_actions);
        txtselect = view.findViewById(R.id.txtselect);
        img_smail_filter = view.findViewById(R.id.img_smail_filter);
        initOptionView(view);

        mTabs = view.findViewById(R.id.tabs);
        mTabs.addTab(mTabs.newTab().setText(getString(R.string.all)));
        mTabs.addTab(mTabs.newTab().setText(getString(R.string.call)));
        mTabs.addTab(mTabs.newTab().setText(getString(R.string.chat)));
        mTabs.addTab(mTabs.newTab().setText(getString(R.string.text)));
        mTabs.addTab(mTabs.newTab().setText(getString(R.string.s_mail)));
        // The listener is added only after this selection, so the initial child is shown by the
        // explicit showTab call and not a second time by the listener.
        mTabs.getTabAt(mSelectedTab).select();
        showTab(mSelectedTab);
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                mImgSearchCancel.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                // Every change is posted, including the empty text left by clearing, which
                // children take as "no filter"; the tab named by "currentpage" is the one that
                // applies it.
                GlobalBus.getBus().post(new Events.SearchFilterMessage(text));
            }
        });
        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the toolbar row for the search row and puts the cursor in the box.
                mLlToolbar.setVisibility(View.GONE);
                mLlSearch.setVisibility(View.VISIBLE);
                mEtSearch.requestFocus();
            }
        });
        mImgSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text posts an empty search, which restores the full list.
                mEtSearch.setText("");
                Infrastructure.hideSoftKeyboard(getActivity());
                mLlSearch.setVisibility(View.GONE);
                mLlToolbar.setVisibility(View.VISIBLE);
            }
        });

        // Tag cycles 1 (select) -> 2 (select all) -> 3 (unselect all) -> 1, as in EmailListActivity.
        txtselect.setTag(1);
        txtselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is always an Integer here, set once below and again by resetSelect.
                int tag = (int) v.getTag();
                if (tag == 1) {
                    txtselect.setText(getString(R.string.select_all));
                    txtselect.setTag(2);
                    // Each press posts SmailSelect with the step it moves through: 1 for the first
                    // press, 2 for select all, 3 for unselect all.
                    GlobalBus.getBus().post(new Events.SmailSelect(1));
                } else if (tag == 2) {
                    txtselect.setText(getString(R.string.unselect_all));
                    txtselect.setTag(3);
                    GlobalBus.getBus().post(new Events.SmailSelect(2));
                    // Everything is selected, so the options are enabled.
                    GlobalBus.getBus().post(new Events.SmailBottomSheetNavigation(true, 2, ConnectEmailFragment.mLabelId));
                } else {
                    resetSelect();
                    GlobalBus.getBus().post(new Events.SmailSelect(3));
                    // Visible false hides the options, disables them and calls resetSelect again
                    // through smailBottomSheetNavigation.
                    GlobalBus.getBus().post(new Events.SmailBottomSheetNavigation(false, 3, ConnectEmailFragment.mLabelId));
                }
            }
        });

        // Tag 1 (unfilled) opens the filter menu; tag 2 (filled) drops the filter.
        img_smail_filter.setTag(1);
        img_smail_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First press fills the icon and posts SmailFilter(1); the next press empties it
                // and posts a SmailFilterTypeWise with no filter values, which drops the filter.
                if ((int) v.getTag() == 1) {
                    img_smail_filter.setImageResource(R.drawable.ic_filter_filled);
                    img_smail_filter.setTag(2);
                    GlobalBus.getBus().post(new Events.SmailFilter(1));
                } else {
                    img_smail_filter.setImageResource(R.drawable.ic_filter_unfilled);
                    img_smail_filter.setTag(1);
                    GlobalBus.getBus().post(new Events.SmailFilterTypeWise(false, null, null, 0));
                }
            }
        });
    }

    private void initOptionView(View view) {
        ll_smail_options = view.findViewById(R.id.ll_smail_options);
        ll_read = view.findViewById(R.id.ll_read);
        ll_unread = view.findViewById(R.id.ll_unread);
        ll_stared = view.findViewById(R.id.ll_stared);
        ll_unstared = view.findViewById(R.id.ll_unstared);
        ll_delete = view.findViewById(R.id.ll_delete);
        img_read = view.findViewById(R.id.img_read);
        img_unread = view.findViewById(R.id.img_unread);
        img_stared = view.findViewById(R.id.img_stared);
        img_unstared = view.findViewById(R.id.img_unstared);
        img_delete = view.findViewById(R.id.img_delete);
        setOptionsEnabled(false);

        // 1 read, 2 unread, 3 starred, 4 unstarred, 5 delete, as OptionForOprationSmail expects.
        LinearLayout[] options = {ll_read, ll_unread, ll_stared, ll_unstared, ll_delete};
        for (int i = 0; i < options.length; i++) {
            // Copied into a final local so each listener keeps its own number; tapping the third
            // row, for example, posts 3 (star).
            final int option = i + 1;
            options[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tag 2 on img_read means a chain is selected and the options are enabled.
                    if ((Integer) img_read.getTag() == 2) {
                        GlobalBus.getBus().post(new Events.OptionForOprationSmail(option));
                    } else {
                        SessionManagement.showToast(mContext, getString(R.string.please_select_at_least_one_smail));
                    }
                }
            });
        }
    }

    /**
     * Shows the child of the tab and stores its "currentpage". The search text of the previous tab
     * is cleared first, so it does not narrow the new one.
     */
    private void showTab(int position) {
        try {
            mSelectedTab = position;
            if (mEtSearch.getText().length() > 0) {
                // Clearing before "currentpage" changes means the empty search is posted while the
                // previous tab is still the current page, so that tab gets its full list back.
                mEtSearch.setText("");
            }
            // PAGES is indexed by tab position; a position outside 0 to 4 throws here and is
            // logged by the catch below.
            SharedPrefsUtils.setStringPreference(mContext, "currentpage", PAGES[position]);
            // The select and filter controls belong to the S-Mail tab (position 4) only. Any tab
            // change also closes the option sheet and puts the select label back to its first
            // step.
            ll_smail_actions.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
            ll_smail_options.setVisibility(View.GONE);
            resetSelect();
            Fragment fragment;
            switch (position) {
                case 1:
                    fragment = new ConnectCallFragment();
                    break;
                case 2:
                    fragment = ConnectChatFragment.newInstance();
                    break;
                case 3:
                    fragment = ConnectTextFragment.newInstance();
                    break;
                case 4:
                    fragment = ConnectEmailFragment.newInstance();
                    break;
                default:
                    fragment = new ConnectAllFragment();
                    break;
            }
            // Each tab replaces the previous child under the PAGES name as its tag. Allowing state
            // loss lets a switch go through even after the activity has saved its state.
            getChildFragmentManager().beginTransaction().replace(R.id.connect_container, fragment, PAGES[position]).commitAllowingStateLoss();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showTab", e);
        }
    }

    private void resetSelect() {
        txtselect.setText(getString(R.string.select));
        txtselect.setTag(1);
    }

    /**
     * The "offline" banner follows the network state.
     */
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkStatus) {
        // The view fields stay null until onCreateView has run, so an early network event is
        // ignored.
        if (mToolbarview != null) {
            mToolbarview.setVisibility(networkStatus.getNetworkStatus() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A child asks to empty the search box, e.g. on an S-Mail folder change or a refresh.
     */
    @Subscribe
    public void clearSearchView(Events.ClearSearchView clearSearchView) {
        // Setting empty text makes the text watcher post an empty SearchFilterMessage, so the
        // current child also drops its filter.
        if (clearSearchView.getSearchView() && mEtSearch != null && mEtSearch.getText().length() > 0) {
            mEtSearch.setText("");
        }
    }

    /**
     * A folder change of the S-Mail tab resets the filter icon.
     */
    @Subscribe
    public void smailFilterOptionStatus(Events.SmailFilterOptionStatus values) {
        // Only a hide resets the icon. A visible status leaves the icon and its tag as they are.
        if (!values.isVisible() && img_smail_filter != null) {
            img_smail_filter.setImageResource(R.drawable.ic_filter_unfilled);
            img_smail_filter.setTag(1);
        }
    }

    /**
     * Shows or hides the S-Mail options. Read/unread are offered in the inbox only, star/unstar in
     * inbox and sent, delete everywhere. Option 1 shows them disabled (nothing selected yet); any
     * other option enables them.
     */
    @Subscribe
    public void smailBottomSheetNavigation(Events.SmailBottomSheetNavigation values) {
        if (ll_smail_options == null) {
            return;
        }
        // Label 1 is the inbox and 2 sent, as the method comment says. Label 2, for example, hides
        // read and unread but shows star and unstar; delete is never hidden here.
        int label = values.getLebelId();
        ll_read.setVisibility(label == 1 ? View.VISIBLE : View.GONE);
        ll_unread.setVisibility(label == 1 ? View.VISIBLE : View.GONE);
        ll_stared.setVisibility(label == 1 || label == 2 ? View.VISIBLE : View.GONE);
        ll_unstared.setVisibility(label == 1 || label == 2 ? View.VISIBLE : View.GONE);
        if (values.isVisible()) {
            ll_smail_options.setVisibility(View.VISIBLE);
            // Option 1 shows the sheet with everything disabled, while 2 (from select all) or any
            // other value enables it.
            setOptionsEnabled(values.getSelectedOption() != 1);
        } else {
            ll_smail_options.setVisibility(View.GONE);
            setOptionsEnabled(false);
            resetSelect();
        }
    }

    private void setOptionsEnabled(boolean enabled) {
        img_read.setImageResource(enabled ? R.drawable.ic_mark_read_enable : R.drawable.ic_mark_read_disable);
        img_unread.setImageResource(enabled ? R.drawable.ic_unread__enable : R.drawable.ic_unread__disable);
        img_stared.setImageResource(enabled ? R.drawable.ic_markstar_enable : R.drawable.ic_markstar_disable);
        img_unstared.setImageResource(enabled ? R.drawable.ic_unstarred_enable : R.drawable.ic_unstarred_disable);
        img_delete.setImageResource(enabled ? R.drawable.ic_delete_enable : R.drawable.ic_delete_disable);
        // The img_read tag doubles as the enabled flag that the option clicks check: 2 when
        // enabled, 1 when disabled.
        img_read.setTag(enabled ? 2 : 1);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides any open keyboard when the screen stops, so it does not stay over the next one.
        Infrastructure.hideSoftKeyboard(getActivity());
    }
}
