/*
 * Contract between the hashtag list presenter and its screens. MainView is the activity-level
 * surface the presenter drives: toolbar versus search bar, empty states, keyboard, opening
 * add/edit and returning a pick. ItemView is the per-row surface the adapter rebinds for each
 * position.
 */
package com.rallavan.valvatec.widget.hashtag.list_hashtag;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;

public interface HashtagInterface {
    interface MainView extends IBaseView {

        void setTitle(String title);

        void showSearchBar();

        void hideSearchBar();

        void hideToolbar();

        void showToolbar();

        void showEmptyState(String text);

        void hideEmptyState();

        void showEmptySearch();

        void hideEmptySearch();

        void setTextSearch(String s);

        void upKeyboardForSearch();

        void startAddHashtag(long id, Long custodianProjectUserId, ActivityPageModeEnum mode);

        void notifyChangeData();

        void selectHashtag(Long id);
    }

    interface ItemView {
        void hideMenu();

        void setColor(int colorInt);

        void setTextName(String name);

        void showMenu();
    }
}
