/*
 * Delayed task that opens the given sub page through the fragment's openPage2, titled with the
 * fragment's "subPageTitle" argument.
 */
package jp.ralravex.appcapsule.sdk.screens;

class SubPageRunnable implements Runnable {

    final GroupListFragment fragment;
    final String subPageId;

    SubPageRunnable(GroupListFragment fragment, String subPageId) {
        this.fragment = fragment;
        this.subPageId = subPageId;
    }

    @Override
    public void run() {
        fragment.openPage2(subPageId, fragment.arguments.getString("subPageTitle"));
    }
}
