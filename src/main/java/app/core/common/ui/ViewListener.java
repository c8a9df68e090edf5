package app.core.common.ui;

/**
 * What a screen offers its helpers: copying a text for the user (BaseActivity implements it;
 * WebviewActivity's JS bridge calls it).
 */
public interface ViewListener {
    void copyText(CharSequence charSequence);
}
