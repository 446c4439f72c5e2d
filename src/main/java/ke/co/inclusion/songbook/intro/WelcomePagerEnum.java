/*
 * Ties each intro page to its layout resource id, which getLayoutResourceId returns unchanged.
 */
package ke.co.inclusion.songbook.intro;

import ke.co.inclusion.songbook.R;

/**
 * The intro pages, in the order they are shown.
 */
public enum WelcomePagerEnum {
    WELCOME(R.layout.intro_page_one),
    SEARCH(R.layout.intro_page_two),
    SYNC(R.layout.intro_page_three);

    /**
     * Fixed at construction, so a page's layout cannot change at run time.
     */
    private final int layoutResourceId;

    WelcomePagerEnum(int layoutResourceId) {
        this.layoutResourceId = layoutResourceId;
    }

    public int getLayoutResourceId() {
        return layoutResourceId;
    }
}
