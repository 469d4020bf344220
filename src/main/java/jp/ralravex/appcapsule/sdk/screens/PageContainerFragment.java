/*
 * Holds one routed page inside its layout's container view and swaps it on request. onCreateView
 * captures the argument bundle into savedArgs, from saved state when present; onActivityCreated
 * then shows the initial page once per instance, and showPage later replaces the page using the
 * inherited routing.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.PageType;

public class PageContainerFragment extends FragmentStackFragment{
	
	private Bundle savedArgs;
	/**
	 * Not written to the saved state, so a recreated instance shows its initial page again.
	 */
	private Boolean initialized=false;
	
	public PageContainerFragment() {
	}
	/**
	 * Pops one back-stack entry first, so a call replaces the previously pushed page rather than
	 * stacking on it. If the child manager then lists exactly one fragment, the new page replaces
	 * it with no back entry or back button; otherwise it is pushed.
	 */
	public void showPage(Bundle bundle){
		popLastFragment();
		String pageId =bundle.getString("pageId");
		
		Fragment fragment=createFragment(pageId, bundle);
		
		
		if(getChildFragmentManager().getFragments().size()==1){			
			replaceFragment(fragment, ViewIds.containerFL, pageId, false);
		}
		else{
			replaceFragment(fragment, ViewIds.containerFL, pageId, true);			
		}
	}
	/**
	 * Needs savedArgs, so onCreateView must have run with a non-null container first.
	 */
	public void showInitialPage(){
		String pageId =savedArgs.getString("pageId");
		Boolean isTabPage=savedArgs.getBoolean("TAB");
		Boolean isSideMenuPage=savedArgs.getBoolean("SLIDE",false);
		Boolean isInGroupTab=savedArgs.getBoolean("isInGroupTab",false);
		//if tab page is webpage, show a blank page instead
		if(!isSideMenuPage && !isInGroupTab && isTabPage && pageId.length()> 5 && pageId.substring(0, 5).equals(PageType.WEBVIEW.getCode()))
		{
			pageId ="";
		}
		Fragment fragment=createFragment(pageId, savedArgs);
		replaceFragment(fragment, ViewIds.containerFL, pageId, false);
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!initialized) {
			showInitialPage();
			initialized=true;
		}

	}


	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle("bunde_key", savedArgs);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=null;
		if (container != null) {
			if (savedInstanceState != null) {
				savedArgs=savedInstanceState.getBundle("bunde_key");
			}
			else{
				savedArgs = getArguments();	
			}
			v=inflater.inflate(LayoutIds.fragment_container, null);
		}
		return v;
	}

}
