package jp.ralravex.appcapsule.sdk.view;

class HomeTopAutoScroller implements Runnable {
    final HomeTopImage image;

    HomeTopAutoScroller(HomeTopImage view) {
        image = view;
    }

    @Override
    public void run() {

        // advance to the next page, wrapping back to the first one
        if(image.currentPage >= (image.imageUrls.length - 1)) {
            image.currentPage = 0;
        } else {
            image.currentPage++;
        }
        // This only moves the pager; the next run is posted from onPageSelected.
        image.viewPager.setCurrentItem(image.currentPage, true);
    }
}
