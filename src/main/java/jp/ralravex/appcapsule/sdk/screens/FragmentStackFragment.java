/*
 * Keeps a stack of child fragments, replacing and popping pages in a container while keeping the
 * host CustomActionBarActivity's back button in step. Each operation runs pending transactions at
 * once, so the next call sees the change.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import jp.ralravex.appcapsule.sdk.CustomActionBarActivity;

public class FragmentStackFragment extends PageRouterFragment {

		
	/**
	 * The count is read once and one entry is popped per count, each pop run at once, so the stack
	 * is empty on return.
	 */
	public void clearBackStack(){
		int backStackEntryCount=getChildFragmentManager().getBackStackEntryCount();
		for(int i=backStackEntryCount;i>0;i--){
			getChildFragmentManager().popBackStack();
			getChildFragmentManager().executePendingTransactions();
		}
	}
	public void replaceFragment(Fragment fragment,int container, String tag, boolean addToBackStack){
		FragmentTransaction ft=getChildFragmentManager().beginTransaction();
		// Adding to the back stack also asks the host, cast to CustomActionBarActivity, to show
		// its back button.
		if(addToBackStack){
			ft.addToBackStack(null);
			((CustomActionBarActivity)getActivity()).addBackButton();
		}
		if(tag!=null && !tag.equals("")){
			ft.replace(container, fragment,tag);
		}
		else{
			ft.replace(container, fragment);
		}
		ft.commit();
		getChildFragmentManager().executePendingTransactions();
	}
	
	public boolean popLastFragment(){
		if(getChildFragmentManager().getBackStackEntryCount()>0){
			getChildFragmentManager().popBackStack();
			getChildFragmentManager().executePendingTransactions();
			return true;		
		}else{
			return false;
		}
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		((CustomActionBarActivity)getActivity()).removeBackButton();		
		
	}

		



}
