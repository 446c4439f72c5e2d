package ke.co.inclusion.songbook.intro;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the intro screens: once the content view is set, the subclass finds its views and then
 * registers its listeners.
 */
public abstract class CoreActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
        setListeners();
    }

    protected abstract void bindViews();

    protected abstract void setListeners();
}
