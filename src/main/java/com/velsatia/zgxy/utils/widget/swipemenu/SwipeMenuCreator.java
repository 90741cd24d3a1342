package com.velsatia.zgxy.utils.widget.swipemenu;

/**
 * Builds the menu a row of a {@link SwipeListView} shows when it is swiped open.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu, Object item, int position);
}
