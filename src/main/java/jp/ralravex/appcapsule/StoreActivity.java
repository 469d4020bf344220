package jp.ralravex.appcapsule;

import android.os.Bundle;

import jp.ralravex.appcapsule.sdk.ThemedActionBarActivity;
import jp.ralravex.appcapsule.sdk.screens.PageContainerFragment;

/**
 * The store (EC), from its own launcher entry: the store home (page EC1) in a page container, as
 * FragmentHostActivity hosts a page; back goes back through the container's pages first.
 */
public class StoreActivity extends ThemedActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            Bundle arguments = new Bundle();
            arguments.putString("pageId", "EC1");
            PageContainerFragment container = new PageContainerFragment();
            container.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, container, "CONTENT").commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (!((PageContainerFragment) getSupportFragmentManager().findFragmentByTag("CONTENT")).popLastFragment()) {
            super.onBackPressed();
        }
    }
}
